/*
 * Shows a titled page whose body is an AgentWeb browser loading the signed-in user's
 * wrong-question list, with user id and token passed in the query string. initView reads the
 * stored user and builds the URL. initWebClients then embeds the web view in linWeb, sends every
 * in-page link to a new AgentWebviewActivity and exposes a JavaScriptInterface to page scripts.
 * Each resume copies the cookies from the shared-preferences cookie store into the web view and
 * reloads. A login-success event reloads the page with the new credentials. onPause, onResume and
 * onDestroyView use agentWeb directly, so they expect initWebClients to have built it.
 */
package com.dranonix.english.module.errCollPage;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.module.fragment.FastTitleFragment;
import com.aries.library.fast.util.FastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.didichuxing.doraemonkit.okgo.cookie.store.SPCookieStore;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.WebViewClient;
import com.dranonix.english.App;
import com.dranonix.english.R;
import com.dranonix.english.constant.EventMsgObject;
import com.dranonix.english.module.homePage.activity.AgentWebviewActivity;
import com.dranonix.english.module.homePage.activity.JavaScriptInterface;
import com.dranonix.english.module.loginPage.entity.UserModelEntity;
import com.dranonix.english.module.loginPage.entity.UserModelHelper;

import java.util.List;

import okhttp3.Cookie;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ErrcolPageFragment extends FastTitleFragment {
    /**
     * Factory that attaches an empty argument bundle; the fragment reads no arguments.
     */
    public static ErrcolPageFragment newInstance() {
        Bundle args = new Bundle();
        ErrcolPageFragment fragment = new ErrcolPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.lin_web)
    LinearLayout linWeb;
    @BindView(R.id.v_bottom)
    View vBottom;

    private AgentWeb agentWeb;
    private UserModelEntity mUserInfo = null;
    /**
     * Base page URL ending in '?', so callers append the query directly, starting with user_id=.
     */
    private String web_head = "https://h5.example/error_ti/yysw/html/wronglist.html?";

    @Override
    public int getContentLayout() {
        return R.layout.fragment_errcol_page;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText(R.string.errcoll_page_title);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mUserInfo = UserModelHelper.getUserModelUtils(mContext);

        // Uses the same query shape that modifyReloadWeb builds after login; keep the two in step
        // when changing parameters.
        initWebClients(web_head + "user_id=" + mUserInfo.getUser_id() + "&token=" + mUserInfo.getToken() + "&app_flag=wronglist&title_name=错题集");
    }

    private void initWebClients(String web_url) {
        WebViewClient mWebViewClient = new WebViewClient() {
            /**
             * 防止加载网页时调起系统浏览器
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true keeps the embedded web view from navigating. Every link the page
                // follows opens in a new AgentWebviewActivity, with the target URL under the key
                // fromUrl, so this page stays on the list.
                String url = request.getUrl()
                        .toString();
                Bundle bundle = new Bundle();
                bundle.putString("fromUrl", url);
                FastUtil.startActivity(mContext, AgentWebviewActivity.class, bundle);

                return true;
            }

            /**
             * 证书错误时取消加载
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling leaves the page unloaded on any certificate error instead of
                // proceeding.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }
        };
        // The web view fills linWeb, and the library's default progress indicator is coloured and
        // sized by the two arguments. Loading of web_url starts at go, before the settings below
        // are applied.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(R.color.color484E64, 1)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(web_url);
        // Wide viewport together with overview mode lays the page out at its declared width and
        // zooms it out to fit the screen.
        agentWeb.getAgentWebSettings()
                .getWebSettings()
                .setUseWideViewPort(true);
        agentWeb.getAgentWebSettings()
                .getWebSettings()
                .setLoadWithOverviewMode(true);
        // Page scripts reach the JavaScriptInterface object under the global name android.
        agentWeb.getJsInterfaceHolder()
                .addJavaObject("android", new JavaScriptInterface(agentWeb, mContext));
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle()
                .onPause();
        super.onPause();
    }

    /**
     * 页面停留时 刷新页面
     */
    @Override
    public void onResume() {
        // Resumes the web view before the fragment's own resume, mirroring the order in onPause.
        agentWeb.getWebLifeCycle()
                .onResume();
        super.onResume();
        // Cookies held by the HTTP client's store are pushed into the web view's cookie manager so
        // the page shares that session. Only name=value is written for each cookie's own domain.
        SPCookieStore store = new SPCookieStore(App.getContext());
        List<Cookie> cookieList = store.getAllCookie();
        if (cookieList != null) {
            for (int i = 0; i < cookieList.size(); i++) {
                Cookie cookie = cookieList.get(i);
                LoggerManager.i("value cookieList " + cookie.name());
                //每个cookie同步到它自己的域名
                AgentWebConfig.syncCookie(cookie.domain(), cookie.name() + "=" + cookie.value());
            }
        }
        // Runs after the cookie sync on every resume, so returning to this tab always refetches
        // the list with current cookies.
        agentWeb.getUrlLoader()
                .reload();
    }

    /**
     * 消息订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyReloadWeb(EventMsgObject msg) {
        // Only login-success messages act; any other message type is ignored.
        switch (msg.getMsg_type()) {
            // Uses loadUrl with a rebuilt URL rather than reload, because the old URL still
            // carries the previous user id and token.
            case E_TYPE_LOGIN_SUCESS:
                //登录刷新页面
                mUserInfo = UserModelHelper.getUserModelUtils(mContext);

                String web_url = web_head + "user_id=" + mUserInfo.getUser_id() + "&token=" + mUserInfo.getToken() + "&app_flag=wronglist&title_name=错题集";
                agentWeb.getUrlLoader()
                        .loadUrl(web_url);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Web and disk caches are cleared before the view goes away. The web view itself is
        // destroyed only after super.onDestroyView.
        agentWeb.clearWebCache();
        AgentWebConfig.clearDiskCache(getContext());
        super.onDestroyView();
        agentWeb.getWebLifeCycle()
                .onDestroy();
    }
}
