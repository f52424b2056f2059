/*
 * Shows the user's profile and totals screen and sends its taps to other screens. On each resume
 * it reloads the stored user through UserModelHelper, and only when GlobalVarConstants.isLogin is
 * true it requests page info; a successful reply replaces userModelEntity and fills the name,
 * mobile, avatar and four counters. Taps on the bound rows send a logged-out user to login,
 * otherwise they open messages, sharing, the about page or the account center. The EventBus
 * handler changes the nickname or avatar in place, or resets the labels and opens login on logout.
 */
package com.dranonix.english.module.minePage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.fragment.FastTitleFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.ui.view.title.TitleBarView;
import com.dranonix.english.R;
import com.dranonix.english.base.BasisEntity;
import com.dranonix.english.constant.EventMsgObject;
import com.dranonix.english.constant.GlobalVarConstants;
import com.dranonix.english.module.homePage.activity.AgentWebviewActivity;
import com.dranonix.english.module.homePage.activity.MessageListActivity;
import com.dranonix.english.module.loginPage.LoginPageActivity;
import com.dranonix.english.module.loginPage.entity.UserModelEntity;
import com.dranonix.english.module.loginPage.entity.UserModelHelper;
import com.dranonix.english.module.minePage.activity.AccountCenterActivity;
import com.dranonix.english.module.minePage.entity.MyPageInfoEntity;
import com.dranonix.english.retrofit.repository.TTFApiRepository;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的界面
 */
public class MinePageFragment extends FastTitleFragment {
    /**
     * These views are filled by MinePageFragment_ViewBinding and become null after its unbind, so
     * fragment code must not touch them once the view is released.
     */
    @BindView(R.id.iv_header_mine)
    ImageView ivHeaderMine;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.iv_sexs)
    ImageView ivSexs;
    @BindView(R.id.tv_real_mobile)
    TextView tvRealMobile;
    @BindView(R.id.tv_ljxxkc_value)
    TextView tvLjxxkcValue;
    @BindView(R.id.tv_ljcwcs_value)
    TextView tvLjcwcsValue;
    @BindView(R.id.tv_ljdtcs_value)
    TextView tvLjdtcsValue;
    @BindView(R.id.tv_ljhdjf_value)
    TextView tvLjhdjfValue;
    @BindView(R.id.ll_tops_black)
    LinearLayout llTopsBlack;
    /*
     * 存放用户对象信息
     */
    private UserModelEntity userModelEntity;
    /**
     * Rewritten with the same link on every share tap and null until the first one.
     */
    private String shareUrl;	//分享的下载地址

    /**
     * 返回实例化此Fragment
     */
    public static MinePageFragment newInstance() {
        Bundle bundle = new Bundle();
        MinePageFragment fragment = new MinePageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The login check runs before the switch, so while isLogin is false every listed tap,
     * including share and about, only opens the login screen.
     */
    @OnClick({R.id.ll_mine_msg, R.id.ll_mine_share, R.id.ll_mine_aboutus, R.id.ll_mine_sysseting, R.id.iv_tops_next, R.id.rl_tops_next})
    public void onViewClicked(View view) {
        if(!GlobalVarConstants.isLogin){
            FastUtil.startActivity(mContext, LoginPageActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.ll_mine_msg:
                //消息列表
                String fromUrl = "https://h5.app.example/da_ti/Thought/html/index.html?title_name=\u6211\u7684\u6d88\u606f"
                        +"&token="+userModelEntity.getToken()+"&user_id="+userModelEntity.getUser_id();
                // userModelEntity is set in onResume and may be replaced by the page-info reply,
                // so the URL built above uses the token and user id from whichever was assigned
                // last.
                Bundle bundle = new Bundle();
                bundle.putString("fromUrl",fromUrl);
                FastUtil.startActivity(mContext,MessageListActivity.class,bundle);
                break;
            case R.id.ll_mine_share:
                //分享app
                shareUrl = "http://h5.app.example/da_ti/Thought/html/download.html?title_name=\u4e0b\u8f7d";
                // Builds a web-link share card from the app name and logo; the panel offers only
                // the two WeChat targets listed, and shareListener ignores every outcome.
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(getString(R.string.app_name));//标题
                web.setThumb(new UMImage(mContext, R.mipmap.logo));  //缩略图
                web.setDescription(getString(R.string.app_name));//描述
                new ShareAction(mContext).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .open();

                break;
            case R.id.ll_mine_aboutus:
                //关于我们
                Bundle bundle1 = new Bundle();
                bundle1.putString("fromUrl","https://h5.app.example/error_ti/yysw/html/aboutme.html?title_name=\u5173\u4e8e\u6211\u4eec");
                FastUtil.startActivity(mContext,AgentWebviewActivity.class,bundle1);
                break;
            case R.id.ll_mine_sysseting:
                //系统设置
                FastUtil.startActivity(mContext,AccountCenterActivity.class);
                break;


            // These ids open the same AccountCenterActivity as the system settings row.
            case R.id.tv_nick_name:
            case R.id.iv_tops_next:
            case R.id.rl_tops_next:
                //个人中心
                FastUtil.startActivity(mContext,AccountCenterActivity.class);
                break;


        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, before the login check, so the request and click handlers use
        // the latest stored user id and token; with nothing stored each field is an empty string.
        userModelEntity = UserModelHelper.getUserModelUtils(mContext);
        if(GlobalVarConstants.isLogin){
            requestMyPageInfo();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Placeholder text stays until a successful page-info reply or a nickname event overwrites
        // it, and logout restores the same two values.
        tvNickName.setText("未登录");
        tvRealMobile.setText("---");
    }

    //请求我的页面信息
    private void requestMyPageInfo(){
        // The request is bound to the DESTROY event so its callbacks stop once the fragment is
        // destroyed; errors only pass on to FastObserver's own handling.
        TTFApiRepository.getInstance()
                .getMyPageInfo(userModelEntity.getUser_id(),userModelEntity.getToken())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<MyPageInfoEntity>>() {
                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                    }
                    @Override
                    public void _onNext(BasisEntity<MyPageInfoEntity> entity) {
                        // Only result_code "0" counts as success; any other code leaves both the
                        // screen and userModelEntity unchanged.
                        if (entity.result_code.equals("0")){
                            // The reply entity replaces the stored copy in memory but is not saved
                            // back through UserModelHelper, so the next onResume starts again from
                            // storage.
                            userModelEntity = entity.result_info.getMy_page_info();
                            tvNickName.setText(userModelEntity.getNike_name());
                            tvRealMobile.setText(userModelEntity.getMobile());
                            //头像
                            GlideManager.loadCircleImg(userModelEntity.getHead_image_url(), ivHeaderMine,
                                    R.drawable.ic_setting_head);
                            // The four counters are shown exactly as the entity returns them, with
                            // no formatting.
                            tvLjxxkcValue.setText(userModelEntity.getLesson_total());
                            tvLjcwcsValue.setText(userModelEntity.getError_total());
                            tvLjdtcsValue.setText(userModelEntity.getAnswer_total());
                            tvLjhdjfValue.setText(userModelEntity.getIntegral_total());
                        }

                    }

                });

    }



    @Override
    public int getContentLayout() {
        return R.layout.fragment_mine_page;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText(R.string.mine_page_title);
    }

    /*
     * 订阅事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyUserStatusInfo(EventMsgObject msgObject) {
        // Runs on the main thread as declared, so views can be changed directly; message types
        // other than these three are ignored.
        switch (msgObject.getMsg_type()) {
            case E_TYPE_UPDATE_NICKNAME:
                //更改昵称显示
                String nickName = (String) msgObject.getObject();
                tvNickName.setText(nickName);
                break;
            case E_TYPE_UPDATE_HEAD:
                //头像
                GlideManager.loadCircleImg((String)msgObject.getObject(),
                        ivHeaderMine,R.drawable.ic_setting_head);
                break;
            // Logout only resets the two labels and removes the username_login key before opening
            // login; the avatar, counters and the keys saved by UserModelHelper are left as they
            // are.
            case E_TYPE_LOGIN_OUT:
                // 退出登录，清除用户登录成功信息
                tvNickName.setText("未登录");
                tvRealMobile.setText("---");
                SPUtil.remove(mContext, "username_login");
                FastUtil.startActivity(mContext,LoginPageActivity.class);
                break;
        }
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 友盟分享回调类
     */
    private UMShareListener shareListener = new UMShareListener() {
        // All four callbacks are empty, so a share's start, success, failure and cancel give the
        // user no feedback.
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

}
