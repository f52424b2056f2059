/*
 * Collects a phone number and SMS code and submits them in one of three ways, chosen by the
 * "typebind" intent extra: "2" calls bindQqLogin, "3" calls bindWxLogin, and anything else updates
 * the stored user's mobile number. initView must run first. It loads the saved user and, for types
 * 2 and 3, the social profile extras that the bind requests send. The send-code button requests an
 * SMS and, on result code "0", starts a 60-second countdown that disables it. A successful social
 * bind saves the returned user, sets the push alias, marks the global login flag and posts a
 * sticky login event before closing.
 */
package com.dranonix.english.module.loginPage;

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

import org.greenrobot.eventbus.EventBus;

public class BindMobileActivity extends FastTitleActivity {

    @BindView(R.id.et_username_input)
    EditText etUserNameInput;
    @BindView(R.id.et_msgcode_input)
    EditText etMsgcodeInput;
    @BindView(R.id.btn_msg_send)
    Button btnMsgSend;

    /**
     * Social profile values, filled only when type is "2" or "3"; for other types they stay null
     * and are not sent.
     */
    private String openId, gender, name, iconurl;
    /**
     * The saved user whose id and token authenticate the mobile update in requestLoginApp.
     */
    private UserModelEntity userModelEntity;
    /**
     * The default "1" is replaced in initView by the intent extra.
     */
    private String type = "1";

    @OnClick({R.id.btn_bind_mobile, R.id.btn_msg_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_msg_send:
                requestMsgCode();
                break;
            case R.id.btn_bind_mobile:
                // Any type other than "2" or "3", including "1", falls through to the plain mobile
                // update.
                if (type.equals("2")){
                    requestQqLoginApp();
                }else if (type.equals("3")){
                    requestWxLoginApp();
                }else {
                    requestLoginApp();
                }
                break;
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_bind_mobile;
    }

    private void requestMsgCode() {
        String phone = etUserNameInput.getText().toString();
        // Only an empty field is rejected; the number is not checked in any other way before
        // sending.
        if (phone.length() == 0) {
            ToastUtil.show("请输入手机号");
            return;
        }
        // This local "2" is the type argument passed to sendSms. It shadows the activity's bind
        // type field and does not depend on it.
        String type = "2";
        String mobile = etUserNameInput.getText().toString();
        TTFApiRepository
                .getInstance()
                .sendSms(type, mobile)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<AnyIdSucessEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<AnyIdSucessEntity> basisEntity) {
                        if (basisEntity.result_code.equals("0")) {
                            // The countdown starts only when result_code is "0"; the server's
                            // err_msg is shown in either case.
                            timer.start();
                        }
                        ToastUtil.show(basisEntity.err_msg);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                    }
                });
    }

    //更新绑定手机号
    private void requestLoginApp() {
        // Requires both fields to be non-empty. The request uses the id and token of the user
        // loaded in initView.
        String phone = etUserNameInput.getText().toString();
        if (phone.length() == 0) {
            ToastUtil.show("请输入手机号");
            return;
        }
        String smscode = etMsgcodeInput.getText().toString();
        if (smscode.length() == 0) {
            ToastUtil.show("请输入验证码");
            return;
        }
        String mobile = etUserNameInput.getText().toString();
        String vcode = etMsgcodeInput.getText().toString();
        // Loading starts only after validation, so an early return never leaves the dialog up.
        // Both the success and error callbacks end it.
        KhudUtils.startLoading(mContext, "绑定中...", null);
        TTFApiRepository
                .getInstance()
                .updateMobile(this.userModelEntity.getUser_id(), this.userModelEntity.getToken(), mobile, vcode)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity basisEntity) {
                        KhudUtils.endLoading(mContext);
                        if (basisEntity.result_code.equals("0")) {
                            ToastUtil.show("绑定成功");
                        } else {
                            ToastUtil.show(basisEntity.err_msg);
                        }
                        // The screen closes after any server reply, accepted or not; only a
                        // transport error keeps it open.
                        finish();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // The dialog is dismissed before the base error handling runs, so it does
                        // not stay on screen after a failure.
                        KhudUtils.endLoading(mContext);
                        super._onError(e);
                    }
                });
    }

    //QQ绑定注册
    private void requestQqLoginApp() {
        // Same input checks as requestLoginApp. The request carries the profile values from the
        // intent instead of the stored user's token.
        String phone = etUserNameInput.getText().toString();
        if (phone.length() == 0) {
            ToastUtil.show("请输入手机号");
            return;
        }
        String smscode = etMsgcodeInput.getText().toString();
        if (smscode.length() == 0) {
            ToastUtil.show("请输入验证码");
            return;
        }
        String mobile = etUserNameInput.getText().toString();
        String vcode = etMsgcodeInput.getText().toString();
        KhudUtils.startLoading(mContext, "绑定中...", null);

        TTFApiRepository
                .getInstance()
                .bindQqLogin(iconurl, openId, mobile, vcode, gender, name)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<UserModelListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<UserModelListEntity> basisEntity) {
                        KhudUtils.endLoading(mContext);
                        if (basisEntity.result_code.equals("0")) {
                            // On "0" the returned user replaces the saved one, so later reads of
                            // the user model get the new id and token.
                            UserModelEntity userModelEntity = basisEntity.result_info.getUser_info();
                            UserModelHelper.setUserModelUtils(mContext, userModelEntity);
                            // The push alias becomes the new user id, with sequence number 1.
                            JPushInterface.setAlias(mContext, 1, userModelEntity.getUser_id());
                            GlobalVarConstants.isLogin = true;
                            EventMsgObject msgObject = new EventMsgObject();
                            msgObject.setMsg_type(EventMsgTypeEnum.E_TYPE_LOGIN_SUCESS);
                            msgObject.setObject(null);
                            msgObject.setMsg_desc("绑定成功");
                            // Posted as sticky, so a subscriber that registers after this screen
                            // finishes still receives the login event.
                            EventBus.getDefault().postSticky(msgObject);
                            finish();
                        } else {
                            // On a non-"0" reply the screen stays open, so the number or code can
                            // be corrected and resent.
                            ToastUtil.show(basisEntity.err_msg);
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        KhudUtils.endLoading(mContext);
                        super._onError(e);
                    }
                });
    }

    /**
     * Follows requestQqLoginApp step for step, but calls bindWxLogin; the two success paths are
     * identical.
     */
    private void requestWxLoginApp() {
        String phone = etUserNameInput.getText().toString();
        if (phone.length() == 0) {
            ToastUtil.show("请输入手机号");
            return;
        }
        String smscode = etMsgcodeInput.getText().toString();
        if (smscode.length() == 0) {
            ToastUtil.show("请输入验证码");
            return;
        }
        String mobile = etUserNameInput.getText().toString();
        String vcode = etMsgcodeInput.getText().toString();
        KhudUtils.startLoading(mContext, "绑定中...", null);

        TTFApiRepository
                .getInstance()
                .bindWxLogin(iconurl, openId, mobile, vcode, gender, name)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<UserModelListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<UserModelListEntity> basisEntity) {
                        KhudUtils.endLoading(mContext);
                        if (basisEntity.result_code.equals("0")) {
                            UserModelEntity userModelEntity = basisEntity.result_info.getUser_info();
                            UserModelHelper.setUserModelUtils(mContext, userModelEntity);
                            JPushInterface.setAlias(mContext, 1, userModelEntity.getUser_id());
                            GlobalVarConstants.isLogin = true;
                            EventMsgObject msgObject = new EventMsgObject();
                            msgObject.setMsg_type(EventMsgTypeEnum.E_TYPE_LOGIN_SUCESS);
                            msgObject.setObject(null);
                            msgObject.setMsg_desc("绑定成功");
                            EventBus.getDefault().postSticky(msgObject);
                            finish();
                        } else {
                            ToastUtil.show(basisEntity.err_msg);
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        KhudUtils.endLoading(mContext);
                        super._onError(e);
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        userModelEntity = UserModelHelper.getUserModelUtils(mContext);
        type = getIntent().getStringExtra("typebind");
        // Profile extras are read only for the two social bind types.
        if (type.equals("2") || type.equals("3")){
            openId = getIntent().getStringExtra("uid");
            gender = getIntent().getStringExtra("gender");
            name = getIntent().getStringExtra("name");
            iconurl = getIntent().getStringExtra("iconurl");
        }
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setRightVisible(false);
        titleBar.setTitleMainText(R.string.bind_mobile_hint);
        titleBar.setLeftTextDrawable(R.drawable.nav_back_black);
    }

    /**
     * Runs 60000 ms in 1000 ms ticks. Each tick keeps the send button disabled and shows the
     * remaining seconds. onFinish re-enables the button.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnMsgSend.setEnabled(false);
            // Integer division truncates, so 59400 ms remaining shows 59.
            btnMsgSend.setText("已发送(" + (millisUntilFinished / 1000) + ")");
        }

        @Override
        public void onFinish() {
            btnMsgSend.setEnabled(true);
            btnMsgSend.setText("重新获取");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any pending tick from updating the button after the activity is
        // destroyed.
        timer.cancel();
        timer = null;
    }
}
