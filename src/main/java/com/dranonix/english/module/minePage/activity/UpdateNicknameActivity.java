/*
 * Lets the signed-in user change their nickname. initView loads the cached user model and puts the
 * current nickname in the input box. The button handler rejects empty input, then
 * requestBindNickname sends the user id, token, mobile and new text to the repository. On result
 * code "0", the new name is saved to shared preferences, posted as a sticky EventBus message and
 * the screen closes. requestBindNickname reads userModelEntity, so initView must have set it
 * first.
 */
package com.dranonix.english.module.minePage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.dranonix.english.R;
import com.dranonix.english.base.BasisEntity;
import com.dranonix.english.constant.EventMsgObject;
import com.dranonix.english.constant.EventMsgTypeEnum;
import com.dranonix.english.module.loginPage.entity.UserModelEntity;
import com.dranonix.english.module.loginPage.entity.UserModelHelper;
import com.dranonix.english.retrofit.repository.TTFApiRepository;
import com.trello.rxlifecycle3.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 更改用户昵称
 */
public class UpdateNicknameActivity extends FastTitleActivity {

    @BindView(R.id.et_username_input)
    EditText etUsernameInput;

    /**
     * Set in initView; supplies the user id, token and mobile that requestBindNickname sends with
     * the new name.
     */
    private UserModelEntity userModelEntity;

    @OnClick(R.id.btn_bind_nickname)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_bind_nickname) {
            // Only zero length is refused, so text made only of spaces, such as "  " with length
            // 2, is still sent.
            if (etUsernameInput.getText().toString().length() == 0) {
                ToastUtil.show("请输入要修改的昵称");
                return;
            }
            requestBindNickname();
        }
    }

    private void requestBindNickname() {

        TTFApiRepository.getInstance()
                .modifyNickname(userModelEntity.getUser_id(),userModelEntity.getToken(),userModelEntity.getMobile(),etUsernameInput.getText().toString())
                .compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    protected void _onNext(BasisEntity basisEntity) {

                        // Any other code does nothing: the screen stays open with the typed text
                        // and shows no message.
                        if (basisEntity.result_code.equals("0")) {
                            SPUtil.put(mContext, "nike_name", etUsernameInput.getText().toString());

                            EventMsgObject msgObject = new EventMsgObject();
                            msgObject.setMsg_type(EventMsgTypeEnum.E_TYPE_UPDATE_NICKNAME);
                            msgObject.setObject(etUsernameInput.getText().toString());
                            msgObject.setMsg_desc("更新昵称");
                            // Sticky posting keeps this message in EventBus, so a subscriber that
                            // registers after this screen closes still receives the new nickname.
                            EventBus.getDefault().postSticky(msgObject);

                            // Closes the screen only on success; the event and the saved value are
                            // already in place by then.
                            finish();
                        }

                    }

                    @Override
                    protected void _onError(Throwable throwable) {
                        super._onError(throwable);

                    }
                });

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The returned model is kept for the request and gives the starting text of the input box.
        userModelEntity = UserModelHelper.getUserModelUtils(mContext);
        etUsernameInput.setText(userModelEntity.getNike_name());
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_update_nickname;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // Hides the right-hand title bar item, so the bind button is the only action on this
        // screen.
        titleBar.setRightVisible(false);
        titleBar.setTitleMainText(R.string.mine_nickname_set);
        titleBar.setLeftTextDrawable(R.drawable.nav_back_black);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
