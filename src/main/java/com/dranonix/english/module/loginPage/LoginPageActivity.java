/*
 * Runs the login screen, which offers phone plus SMS-code login and QQ or WeChat login. `initView`
 * fills in the last phone number saved. The send button calls `sendSms` and, on result code "0",
 * starts a 60-second countdown. The login button validates both fields and calls `doUserLogin`
 * with type "1". The QQ/WeChat rows ask `UMShareAPI` for the platform profile, which arrives in
 * `authListener` and leads to a `doUserLogin` call with type "2" or "3". Every success path stores
 * the user, sets the push alias and the global login flag, posts a sticky login event and
 * finishes.
 */
package com.dranonix.english.module.loginPage;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.dranonix.english.R;
import com.dranonix.english.base.AnyIdSucessEntity;
import com.dranonix.english.base.BasisEntity;
import com.dranonix.english.constant.EventMsgObject;
import com.dranonix.english.constant.EventMsgTypeEnum;
import com.dranonix.english.constant.GlobalVarConstants;
import com.dranonix.english.module.loginPage.entity.UserModelEntity;
import com.dranonix.english.module.loginPage.entity.UserModelHelper;
import com.dranonix.english.module.loginPage.entity.UserModelListEntity;
import com.dranonix.english.retrofit.repository.TTFApiRepository;
import com.dranonix.english.utils.KhudUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginPageActivity extends FastTitleActivity {
    /**
     * Filled in by `LoginPageActivity_ViewBinding` before `initView` runs and cleared again by its
     * `unbind`.
     */
    @BindView(R.id.et_username_input)
    EditText etUserNameInput;
    @BindView(R.id.et_msgcode_input)
    EditText etMsgcodeInput;
    @BindView(R.id.btn_msg_send)
    Button btnMsgSend;

    @Override
    public int getContentLayout() {
        return R.layout.activity_login_page;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // "username_login" is written only by the SMS login success path, so after a QQ/WeChat
        // login or a first launch this stays at the empty default.
        String userName = (String) SPUtil.get(mContext, "username_login", "");
        etUserNameInput.setText(userName);
    }

    @Override
    public void setTitleBar(TitleBarView titleView) {
        titleView.setRightVisible(false);
        titleView.setTitleMainText("");
        titleView.setLeftTextDrawable(R.drawable.nav_back_black);
    }

    /**
     * Counts down 60 s in 1 s ticks while keeping the button disabled. Integer division drops the
     * fraction, so 42,300 ms left shows 已发送(42). It is started only after a successful `sendSms`.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnMsgSend.setEnabled(false);
            btnMsgSend.setText("已发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Re-enabling the button here is what allows another code request after the 60 s.
            btnMsgSend.setEnabled(true);
            btnMsgSend.setText("重新获取");
        }
    };

    /**
     * The binding class routes every one of these four views here. The QQ and WeChat branches
     * differ only in platform and toast text.
     */
    @OnClick({R.id.btn_msg_send, R.id.btn_login_in, R.id.rl_qq, R.id.rl_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_msg_send:
                requestMsgCode();
                break;
            case R.id.btn_login_in:
                requestLoginApp();
                break;
            case R.id.rl_qq:
                // Checks that the QQ client is installed before requesting its profile. The answer
                // comes back through `authListener` and depends on `onActivityResult` forwarding
                // to `UMShareAPI`.
                mShareAPI = UMShareAPI.get(this.mContext);
                boolean hasInstalledQQOrNot = mShareAPI.isInstall(LoginPageActivity.this, SHARE_MEDIA.QQ);
                if (hasInstalledQQOrNot) {
                    mShareAPI.getPlatformInfo(LoginPageActivity.this, SHARE_MEDIA.QQ, authListener);
                } else {
                    ToastUtil.show("请安装并登陆QQ");
                }
                break;
            case R.id.rl_wechat:
                mShareAPI = UMShareAPI.get(this.mContext);
                boolean hasInstalledWeixinOrNot = mShareAPI.isInstall(LoginPageActivity.this, SHARE_MEDIA.WEIXIN);
                if (hasInstalledWeixinOrNot) {
                    mShareAPI.getPlatformInfo(LoginPageActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    ToastUtil.show("请安装并登陆微信");
                }
                break;
        }
    }

    /**
     * 获取手机验证码
     */
    private void requestMsgCode() {
        // Only an empty field is rejected; any other text is sent to the server as typed.
        if (etUserNameInput.getText().toString().length() == 0) {
            ToastUtil.show("请输入手机号");
            return;
        }
        String phone = etUserNameInput.getText().toString();
        // `bindUntilEvent(DESTROY)` ends the subscription when the activity is destroyed, so these
        // callbacks stop touching views after that.
        TTFApiRepository.getInstance()
                .sendSms("1",phone)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<AnyIdSucessEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<AnyIdSucessEntity> entity) {
                        // Result code "0" counts as success and starts the countdown. The server's
                        // `err_msg` is toasted either way, so failures surface only as that
                        // message.
                        if (entity.result_code.equals("0")) {
                            timer.start();
                        }
                        ToastUtil.show(entity.err_msg);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                    }
                });
    }

    /**
     * 登录app
     */
    private void requestLoginApp() {
        if (etUserNameInput.getText().toString().length() == 0) {
            ToastUtil.show("请输入手机号");
            return;
        }

        if (etMsgcodeInput.getText().toString().length() == 0) {
            ToastUtil.show("请输入验证码");
            return;
        }

        String phone = etUserNameInput.getText().toString();
        String msgCode = etMsgcodeInput.getText().toString();
        // The loading dialog opened here is closed in both `_onNext` and `_onError`, so every
        // response path must keep an `endLoading` call.
        KhudUtils.startLoading(mContext, "登录中...", null);
        // Type "1" carries the phone and SMS code. The same call is reused with "2" and "3" and an
        // empty code for QQ and WeChat.
        TTFApiRepository.getInstance()
                .doUserLogin("1",phone,msgCode)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<UserModelListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<UserModelListEntity> entity) {
                        KhudUtils.endLoading(mContext);
                        if (entity.result_code.equals("0")) {
                            //存储用户相关信息
                            UserModelEntity userModel = entity.result_info.getUser_info();
                            // On success it stores the user model, remembers the phone, sets the
                            // JPush alias to the user id, sets `isLogin`, posts the event and only
                            // then finishes.
                            UserModelHelper.setUserModelUtils(mContext, userModel);
                            // Saved here so `initView` can prefill this number on the next visit.
                            SPUtil.put(mContext, "username_login", phone);
                            //设置极光推送别名
                            JPushInterface.setAlias(mContext, 1, userModel.getUser_id());
                            // Set before the event is posted, so a subscriber that reads the flag
                            // on receipt already sees the logged-in state.
                            GlobalVarConstants.isLogin = true;
                            EventMsgObject msgObject = new EventMsgObject();
                            msgObject.setMsg_type(EventMsgTypeEnum.E_TYPE_LOGIN_SUCESS);
                            msgObject.setObject(null);
                            msgObject.setMsg_desc("登录成功");
                            // A sticky post is kept by `EventBus` and delivered to subscribers
                            // that register after this activity has finished.
                            EventBus.getDefault().postSticky(msgObject);
                            LoginPageActivity.this.finish();
                        }
                        ToastUtil.show(entity.err_msg);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        KhudUtils.endLoading(mContext);
                        super._onError(e);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a countdown still running so `onTick` or `onFinish` will not touch the destroyed
        // button.
        timer.cancel();
        timer = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // `UMShareAPI` needs this activity result from the QQ/WeChat authorization in order to
        // call back into `authListener`.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reassigned on every QQ or WeChat click from `UMShareAPI.get`.
     */
    private UMShareAPI mShareAPI;
    /**
     * Receives the platform profile requested in `onViewClicked`. Only `onComplete` acts; it opens
     * the loading dialog and logs in with the platform uid.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //开始回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //在回调方法中获取获取用户信息
            final String uid = data.get("uid");
            String sex = data.get("gender");
            final String name = data.get("name");
            final String iconurl = data.get("iconurl");
            // "男" maps to "1", "女" maps to "2", and any other value maps to "0". For example, a
            // profile gender of "女" reaches `BindMobileActivity` as "2".
            final String gender;
            if (sex.equals("男")) {
                gender = "1";
            } else if (sex.equals("女")) {
                gender = "2";
            } else {
                gender = "0";
            }
            KhudUtils.startLoading(mContext, "登录中...", null);
            // QQ logs in with type "2". Any other platform, which from this screen is only WeChat,
            // uses type "3".
            if (platform == SHARE_MEDIA.QQ) {
                TTFApiRepository.getInstance()
                        .doUserLogin("2",uid,"")
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new FastObserver<BasisEntity<UserModelListEntity>>() {
                            @Override
                            public void _onNext(BasisEntity<UserModelListEntity> entity) {
                                KhudUtils.endLoading(mContext);
                                if (entity.result_code.equals("0")) {
                                    // Even when `result_code` is "0", an inner code of "-1404"
                                    // means no account is linked yet. In that case
                                    // `BindMobileActivity` opens with `typebind` "2" and the
                                    // profile extras instead of completing login, and `err_msg` is
                                    // still toasted.
                                    if (entity.result_info.getCode().equals("-1404")) {
                                        Bundle bundleQQ = new Bundle();
                                        bundleQQ.putString("typebind", "2");
                                        bundleQQ.putString("uid", uid);
                                        bundleQQ.putString("gender", gender);
                                        bundleQQ.putString("name", name);
                                        bundleQQ.putString("iconurl", iconurl);
                                        FastUtil.startActivity(mContext, BindMobileActivity.class, bundleQQ);
                                        // This screen is closed in both outcomes, whether binding
                                        // continues elsewhere or login completes.
                                        LoginPageActivity.this.finish();
                                    } else {
                                        //存储用户相关信息
                                        UserModelEntity userModel = entity.result_info.getUser_info();
                                        // Unlike the SMS path, this path does not save the phone
                                        // under "username_login".
                                        UserModelHelper.setUserModelUtils(mContext, userModel);
                                        //设置极光推送别名
                                        JPushInterface.setAlias(mContext, 1, userModel.getUser_id());
                                        GlobalVarConstants.isLogin = true;
                                        EventMsgObject msgObject = new EventMsgObject();
                                        msgObject.setMsg_type(EventMsgTypeEnum.E_TYPE_LOGIN_SUCESS);
                                        msgObject.setObject(null);
                                        msgObject.setMsg_desc("登录成功");
                                        EventBus.getDefault().postSticky(msgObject);
                                        LoginPageActivity.this.finish();
                                    }
                                }
                                ToastUtil.show(entity.err_msg);
                            }

                            @Override
                            public void _onError(Throwable e) {
                                KhudUtils.endLoading(mContext);
                                super._onError(e);
                            }
                        });
            } else {
                // Mirrors the QQ branch with type "3", inner code "-1405" for an unlinked account,
                // and `typebind` "3".
                TTFApiRepository.getInstance()
                        .doUserLogin("3",uid,"")
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new FastObserver<BasisEntity<UserModelListEntity>>() {
                            @Override
                            public void _onNext(BasisEntity<UserModelListEntity> entity) {
                                KhudUtils.endLoading(mContext);
                                if (entity.result_code.equals("0")) {
                                    if (entity.result_info.getCode().equals("-1405")) {
                                        Bundle bundleWX = new Bundle();
                                        bundleWX.putString("typebind", "3");
                                        bundleWX.putString("uid", uid);
                                        bundleWX.putString("gender", gender);
                                        bundleWX.putString("name", name);
                                        bundleWX.putString("iconurl", iconurl);
                                        FastUtil.startActivity(mContext, BindMobileActivity.class, bundleWX);
                                        LoginPageActivity.this.finish();
                                    } else {
                                        //存储用户相关信息
                                        UserModelEntity userModel = entity.result_info.getUser_info();
                                        UserModelHelper.setUserModelUtils(mContext, userModel);
                                        //设置极光推送别名
                                        JPushInterface.setAlias(mContext, 1, userModel.getUser_id());
                                        GlobalVarConstants.isLogin = true;
                                        EventMsgObject msgObject = new EventMsgObject();
                                        msgObject.setMsg_type(EventMsgTypeEnum.E_TYPE_LOGIN_SUCESS);
                                        msgObject.setObject(null);
                                        msgObject.setMsg_desc("登录成功");
                                        EventBus.getDefault().postSticky(msgObject);
                                        LoginPageActivity.this.finish();
                                    }
                                }
                                ToastUtil.show(entity.err_msg);
                            }

                            @Override
                            public void _onError(Throwable e) {
                                KhudUtils.endLoading(mContext);
                                super._onError(e);
                            }
                        });
            }
        }

        // The loading dialog opens only in `onComplete`, so an error or cancel here leaves nothing
        // to dismiss.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };
}
