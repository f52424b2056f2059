/*
 * Lets the user view and replace their avatar. On start, it reads the saved avatar URL from shared
 * preferences, loads it with Glide as a bitmap, and scales it to fit the screen before showing it.
 * Tapping the title bar's right text opens the image picker, and the picker's result comes back
 * through onActivityResult. The chosen file is uploaded by uploadHeadImg, which stores the
 * returned URL in head_img_url. updateUserInfo then sends that URL to the server, and on success
 * saves it locally, posts an E_TYPE_UPDATE_HEAD event and closes the screen.
 */
package com.dranonix.english.module.minePage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dranonix.english.R;
import com.dranonix.english.base.BasisEntity;
import com.dranonix.english.constant.EventMsgObject;
import com.dranonix.english.constant.EventMsgTypeEnum;
import com.dranonix.english.helper.ImagePickerHelper;
import com.dranonix.english.module.loginPage.entity.UserModelEntity;
import com.dranonix.english.module.loginPage.entity.UserModelHelper;
import com.dranonix.english.retrofit.repository.TTFApiRepository;
import com.dranonix.english.utils.ImageUtil;
import com.dranonix.english.utils.aliyunOss.OSSUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

public class SettingHeaderimgActivity extends FastTitleActivity {

    @BindView(R.id.iv_head_img)
    ImageView ivHeadImg;
    private ImagePickerHelper mImagePickerHelper;
    /**
     * Holds the last uploaded URL; the success callback in updateUserInfo reads this field, not
     * its own parameter.
     */
    private String head_img_url ="";
    private UserModelEntity userModelEntity;

    @Override
    public void initView(Bundle savedInstanceState) {
        mImagePickerHelper = new ImagePickerHelper(mContext);
        SimpleTarget<Bitmap> headImgTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                //按图片宽高比缩放后显示
                int window_width = ScreenUtils.getScreenWidth(mContext);
                int max_width = 1;  //最大宽度为屏幕宽度
                int min_width = 2;  //最小宽度为屏幕2/3宽度
                int current_width = window_width * max_width;
                int current_height = 0;
                int bwidth = resource.getWidth();
                int bheight = resource.getHeight();
                // Tall and square images fill the full screen width; only images wider than they
                // are tall get two thirds of it.
                if (bheight >= bwidth ) {//当图片是竖比较长的长图时，将图片宽度设置为屏幕宽度显示
                    current_width = window_width * max_width;
                    current_height = current_width*bheight/bwidth;
                    Bitmap scaledBitmap = ImageUtil.scale(resource,current_width,current_height);
                    ivHeadImg.setImageBitmap(scaledBitmap);
                } else {
                    current_width = window_width*min_width/3;
                    current_height = current_width*bheight/bwidth;
                    Bitmap scaledBitmap = ImageUtil.scale(resource,current_width,current_height);
                    ivHeadImg.setImageBitmap(scaledBitmap);
                }
            }
        };

        // Reads the same "head_image_url" key that the success path in updateUserInfo writes, with
        // an empty string as the default.
        String head_image_url = (String) SPUtil.get(this, "head_image_url", "");
        Glide.with(mContext).asBitmap().apply(getRequestOptions()).load(head_image_url).into(headImgTarget);
    }

    /**
     * Requests a centre-cropped bitmap at high priority and caches it on disk in every form Glide
     * keeps.
     */
    private RequestOptions getRequestOptions(){
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        return options;
    }
    /**
     * Reloads the user model so the id and token used for the update are current, then uploads the
     * file and keeps the returned URL in the field.
     */
    public void uploadHeadImg(String fileName) {
        userModelEntity = UserModelHelper.getUserModelUtils(mContext);
        head_img_url = OSSUtils.getInstance(mContext).uploadMultImages(fileName,null);

        // An empty URL from the upload skips the server update entirely, and the screen stays
        // open.
        if (!head_img_url.equals("")) {
            updateUserInfo(head_img_url);
        }
    }

    /**
     * The request is disposed on DESTROY, so leaving the screen before the reply arrives discards
     * the result.
     */
    public void updateUserInfo(String head_img_url) {
        TTFApiRepository.getInstance()
                .updateHeadImageUrl(userModelEntity.getUser_id(), userModelEntity.getToken(), head_img_url)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity bEntity) {
                        ToastUtil.show("头像修改成功");
                        //修改本地存储的头像
                        SPUtil.put(mContext, "head_image_url", SettingHeaderimgActivity.this.head_img_url);

                        //发送更新头像消息
                        EventMsgObject eventMsg = new EventMsgObject();
                        eventMsg.setMsg_type(EventMsgTypeEnum.E_TYPE_UPDATE_HEAD);
                        eventMsg.setObject(SettingHeaderimgActivity.this.head_img_url);
                        eventMsg.setMsg_desc("更新头像");
                        // Sticky posting lets AccountCenterActivity pick up the new URL in
                        // modifyHeaderImage even if it registers after the post.
                        EventBus.getDefault().postSticky(eventMsg);

                        //跳转至上一页面
                        SettingHeaderimgActivity.this.finish();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                    }
                });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker helper uses this hook to deliver its result to the callback passed to
        // selectPictureHeadImg; the null check covers results that arrive before initView has
        // created it.
        if (mImagePickerHelper != null)
            mImagePickerHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies light status bar mode each time focus changes, so the dark status icons stay
        // on top of the white title bar.
        StatusBarUtil.setStatusBarLightMode(mContext);
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        titleBar.setTitleMainText(R.string.mine_header_imgedit).setTextColor(ContextCompat.getColor(mContext, R.color.color000000))
                .setLeftTextDrawable(R.drawable.nav_back_black)
                .setRightText(R.string.mine_edit_header)
                .setRightTextColor(ContextCompat.getColor(mContext, R.color.color000000))
                .setOnRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选择本地头像
                        mImagePickerHelper.selectPictureHeadImg(
                                1000, (requestCode, result) -> {
                                    //用户取消或权限未允许
                                    if (result == null || result.size() == 0) return;
                                    // Request code 1000 matches the code passed in just above;
                                    // only the first selected path is uploaded, and an empty or
                                    // null result returns early.
                                    if (requestCode == 1000) {
                                        uploadHeadImg(result.get(0));
                                    }
                                });
                    }
                });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_setting_headerimg;
    }
}
