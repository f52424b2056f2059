/*
 * Exposes methods to page JavaScript, and the web activities register it under the name "android".
 * Pages can read the stored user as a JSON string, close the hosting screen, or bring up the login
 * screen when the GlobalVarConstants.isLogin flag is false. The context given to the constructor
 * is used to start activities and, in popView, as the Activity to finish.
 */
package com.dranonix.english.module.homePage.activity;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.aries.library.fast.util.FastUtil;
import com.didichuxing.doraemonkit.kit.loginfo.util.StringUtil;
import com.just.agentweb.AgentWeb;
import com.dranonix.english.constant.GlobalVarConstants;
import com.dranonix.english.module.loginPage.LoginPageActivity;
import com.dranonix.english.module.loginPage.entity.UserModelEntity;
import com.dranonix.english.module.loginPage.entity.UserModelHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptInterface{

    /**
     * Must be an Activity for popView to work, because popView casts it before calling finish().
     */
    private Context mContext;
    private AgentWeb agent;

    public JavaScriptInterface(AgentWeb agent, Context context) {
        this.agent = agent;
        this.mContext = context;
    }

    @JavascriptInterface
    public String getUserModel() {
        /*检测是否登录*/
        if (GlobalVarConstants.isLogin){
            // Each field goes in under a fixed key, with null turned into an empty string, e.g. a
            // missing gender gives "gender":"". If a put throws JSONException, the keys added so
            // far are still returned.
            UserModelEntity mUserInfo = UserModelHelper.getUserModelUtils(mContext);
            JSONObject object = new JSONObject();
            try {
                object.put("user_id", StringUtil.nullToEmpty(mUserInfo.getUser_id()));
                object.put("gender", StringUtil.nullToEmpty(mUserInfo.getGender()));
                object.put("mobile", StringUtil.nullToEmpty(mUserInfo.getMobile()));
                object.put("nike_name", StringUtil.nullToEmpty(mUserInfo.getNike_name()));
                object.put("real_name", StringUtil.nullToEmpty(mUserInfo.getReal_name()));
                object.put("head_image_url", StringUtil.nullToEmpty(mUserInfo.getHead_image_url()));
                object.put("state", StringUtil.nullToEmpty(mUserInfo.getState()));
                object.put("create_time", StringUtil.nullToEmpty(mUserInfo.getCreate_time()));
                object.put("operation_time", StringUtil.nullToEmpty(mUserInfo.getOperation_time()));
                object.put("last_login_time", StringUtil.nullToEmpty(mUserInfo.getLast_login_time()));
                object.put("token", StringUtil.nullToEmpty(mUserInfo.getToken()));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return object.toString();
        }else {
            FastUtil.startActivity(mContext, LoginPageActivity.class);
            // Opens the login screen and returns fixed plain text instead of JSON, so page code
            // has to handle a reply that is not JSON.
            return "未登录";
        }
    }

    @JavascriptInterface
    public void popView() {
        ((Activity) mContext).finish();
    }

    @JavascriptInterface
    public void JumpToRequestRoadShows() {
        /*检测是否登录*/
        if (!GlobalVarConstants.isLogin){
            // When the user is logged in, this method and JumpToRequestFinacings do nothing.
            FastUtil.startActivity(mContext, LoginPageActivity.class);
        }
    }

    @JavascriptInterface
    public void JumpToRequestFinacings() {
        /*检测是否登录*/
        if (!GlobalVarConstants.isLogin){
            FastUtil.startActivity(mContext, LoginPageActivity.class);
        }
    }
}
