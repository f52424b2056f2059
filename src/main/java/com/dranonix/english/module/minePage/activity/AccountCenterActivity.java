/*
 * Shows the account settings screen: the user's avatar, the installed app version, and rows that
 * open other screens, web pages, a version check or a logout prompt. initView reads the stored
 * user model once and keeps it in userModelEntity, which the feedback link reuses later. A click
 * on any bound row goes through onViewClicked, which picks the action by view id. The version row
 * calls the server and, on a mismatch, shows an update dialog with a download link.
 * modifyHeaderImage reloads the avatar when an E_TYPE_UPDATE_HEAD event arrives, such as the one
 * SettingHeaderimgActivity posts after a successful upload.
 */
package com.dranonix.english.module.minePage.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.dranonix.english.R;
import com.dranonix.english.base.BasisEntity;
import com.dranonix.english.constant.EventMsgObject;
import com.dranonix.english.constant.EventMsgTypeEnum;
import com.dranonix.english.constant.GlobalVarConstants;
import com.dranonix.english.module.homePage.activity.AgentWebviewActivity;
import com.dranonix.english.module.loginPage.BindMobileActivity;
import com.dranonix.english.module.loginPage.entity.UserModelEntity;
import com.dranonix.english.module.loginPage.entity.UserModelHelper;
import com.dranonix.english.module.minePage.entity.VersionEntity;
import com.dranonix.english.module.minePage.entity.VersionListEntity;
import com.dranonix.english.retrofit.repository.TTFApiRepository;
import com.dranonix.english.widget.CustomDialogAlert;
import com.trello.rxlifecycle3.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountCenterActivity extends FastTitleActivity {

    @BindView(R.id.iv_header_img)
    ImageView ivHeaderImg;
    @BindView(R.id.rjxx_version_code)
    TextView rjxxVersionCode;
    private UserModelEntity userModelEntity;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Caches the user model for later use; the feedback case builds its URL from this same
        // object, so it must be set before any click arrives.
        userModelEntity = UserModelHelper.getUserModelUtils(mContext);
        GlideManager.loadCircleImg(userModelEntity.getHead_image_url(), ivHeaderImg, R.drawable.ic_setting_head);

        //设置当前应用版本
        rjxxVersionCode.setText("v" + get_app_version());
    }

    /**
     * Reads versionName from the package manager for this app's own package; if the lookup fails
     * it returns an empty string, and a null versionName becomes the text "null" through the
     * string concatenation on return.
     */
    private String get_app_version() {//获取版本号
        String versionname = "";
        PackageManager pm = getPackageManager();
        String pName = getPackageName();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(pName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi != null) {
            versionname = pi.versionName;
        }
        return versionname+"";
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setRightVisible(false);
        titleBar.setTitleMainText(R.string.mine_account_set);
        titleBar.setLeftTextDrawable(R.drawable.nav_back_black);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_account_center;
    }

    /**
     * Runs on the main thread because it touches the ImageView; only E_TYPE_UPDATE_HEAD is handled
     * and every other event type falls through without effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyHeaderImage(EventMsgObject msgObject) {
        switch (msgObject.getMsg_type()) {
            case E_TYPE_UPDATE_HEAD:
                // For this event type the payload is expected to be the new avatar URL as a
                // String; the cast fails on any other payload type.
                String head_img_url = (String) msgObject.getObject();
                GlideManager.loadCircleImg(head_img_url, ivHeaderImg, R.drawable.ic_setting_head);
                break;
        }
    }

    @OnClick({ R.id.ll_mine_accrjxx, R.id.ll_mine_accpasswd, R.id.ll_mine_nickname,  R.id.ll_mine_acczcxy, R.id.ll_mine_accysxy,
            R.id.ll_mine_accaboutus, R.id.btn_update_headerimg, R.id.btn_exit_user, R.id.ll_mine_bindmobile, R.id.ll_mine_accyjfk})
    public void onViewClicked(View view) {
        Bundle bundle;
        // Each case matches one id listed in the @OnClick annotation above; an id added there
        // without a case here does nothing.
        switch (view.getId()) {
            case R.id.ll_mine_nickname://昵称
                FastUtil.startActivity(mContext, UpdateNicknameActivity.class);
                break;
            case R.id.ll_mine_accrjxx://软件信息
                app_check_version();
                break;
            case R.id.ll_mine_accpasswd://修改密码
                bundle = new Bundle();
                bundle.putString("fromUrl","https://h5.app.example/error_ti/yysw/html/aboutme.html?title_name=关于我们");
                FastUtil.startActivity(mContext, AgentWebviewActivity.class, bundle);
                break;
            case R.id.ll_mine_acczcxy://注册协议
                bundle = new Bundle();
                bundle.putString("fromUrl","https://h5.app.example/error_ti/yysw/html/registration.html?title_name=注册协议");
                FastUtil.startActivity(mContext, AgentWebviewActivity.class, bundle);
                break;
            case R.id.ll_mine_accysxy://隐私协议
                bundle = new Bundle();
                bundle.putString("fromUrl","https://h5.app.example/error_ti/yysw/html/privacy.html?title_name=隐私协议");
                FastUtil.startActivity(mContext, AgentWebviewActivity.class, bundle);
                break;
            case R.id.ll_mine_accaboutus: //关于我们
                bundle = new Bundle();
                bundle.putString("fromUrl","https://h5.app.example/error_ti/yysw/html/aboutme.html?title_name=关于我们");
                FastUtil.startActivity(mContext, AgentWebviewActivity.class, bundle);
                break;
            case R.id.ll_mine_accyjfk://意见反馈
                // Unlike the other web pages, this URL carries the current token and user id taken
                // from the model cached in initView.
                String url = "https://h5.app.example/error_ti/yysw/html/submate.html?title_name=意见反馈"+
                        "&token="+userModelEntity.getToken()+"&user_id="+userModelEntity.getUser_id();
                bundle = new Bundle();
                bundle.putString("fromUrl",url);
                FastUtil.startActivity(mContext, AgentWebviewActivity.class, bundle);
                break;
            case R.id.btn_update_headerimg://修改头像
                FastUtil.startActivity(mContext, SettingHeaderimgActivity.class);
                break;
            case R.id.btn_exit_user://退出登录
                new CustomDialogAlert(mContext)
                        .setCancel("取消")
                        .setSure("确定")
                        .setTitle("提示")
                        .setMessage("确定退出当前账号？")
                        .setOnClickBottomListener(new CustomDialogAlert.OnClickBottomListener() {
                            // Marks the app as logged out, broadcasts the logout, then closes this
                            // screen; the event is sticky, so subscribers that register after the
                            // post still receive it.
                            @Override
                            public void onSureClick() {
                                //修改登录状态
                                GlobalVarConstants.isLogin = false;
                                //发送用户登出消息
                                EventMsgObject eventMsg = new EventMsgObject();
                                eventMsg.setMsg_type(EventMsgTypeEnum.E_TYPE_LOGIN_OUT);
                                eventMsg.setObject(null);
                                eventMsg.setMsg_desc("登出");
                                EventBus.getDefault().postSticky(eventMsg);

                                AccountCenterActivity.this.finish();
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        }).show();
                break;
            case R.id.ll_mine_bindmobile://绑定手机号
                bundle = new Bundle();
                // Passes "1" as typebind so BindMobileActivity can tell which flow opened it.
                bundle.putString("typebind", "1");
                FastUtil.startActivity(mContext, BindMobileActivity.class, bundle);
                break;
        }
    }

    /**
     * 检查是否需要更新app
     */
    private void app_check_version() {
        // Requests version info with type "1"; bindUntilEvent(DESTROY) disposes the request when
        // the activity is destroyed, so the callback never runs against a dead screen.
        TTFApiRepository.getInstance()
                .getSoftwareVersionInfo("1")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<VersionListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<VersionListEntity> bEntity) {
                        // Only a result_code of "0" is acted on; any other code is silently
                        // ignored, and errors go to the base observer's default handling.
                        if (bEntity.result_code.equals("0")) {
                            String app_version = get_app_version();
                            VersionEntity vEntity = bEntity.result_info.getVersion_info();
                            String cur_version = vEntity.getApplication_version_id();
                            //如果线上版本号与本地版本号不一致，则弹出更新提示框
                            if (!cur_version.equals(app_version)) {
                                showNormalMoreButtonDialog(vEntity.getApplication_update_desc(), vEntity.getApplication_down_url());
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                    }
                });
    }

    /**
     * 弹出更新提示框
     */
    private void showNormalMoreButtonDialog(String description, final String downUrl) {
        // The positive button hands the download URL to the system with ACTION_VIEW, and the
        // neutral button simply dismisses; downUrl is final so the listener can capture it.
        AlertDialog.Builder builder = new AlertDialog.Builder(AccountCenterActivity.this);
        builder.setTitle("提示");
        builder.setMessage(description);
        builder.setPositiveButton("去更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse(downUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
