/*
 * Shows one web page in an AgentWeb view inside a titled screen, taking its address from the
 * "fromUrl" intent extra. initView reads that extra and builds the web view. Every link tapped in
 * the page opens a new instance of this activity instead of navigating in place, so each screen
 * keeps its own starting page. The title comes from the page's "title_name" query parameter. The
 * activity's pause, resume and destroy events are passed on to the web view, and app cookies are
 * copied into it on each resume.
 */
package com.dranonix.english.module.homePage.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.FastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.didichuxing.doraemonkit.okgo.cookie.store.SPCookieStore;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.WebViewClient;
import com.dranonix.english.App;
import com.dranonix.english.R;
import com.dranonix.english.module.loginPage.entity.UserModelEntity;
import com.dranonix.english.module.loginPage.entity.UserModelHelper;
import com.dranonix.english.utils.WebViewUtil;

import java.util.List;

import okhttp3.Cookie;

public class AgentWebviewActivity extends FastTitleActivity {

    @BindView(R.id.lin_web)
    LinearLayout linWeb;
    @BindView(R.id.v_bottom)
    View vBottom;

    /**
     * Created in initWebClients during initView; the key, title-bar and lifecycle handlers all
     * call it, so they rely on initView having run first.
     */
    private AgentWeb agentWeb;
    /**
     * Loaded in initView; nothing else in this class reads it.
     */
    private UserModelEntity mUserInfo = null;
    private String fromUrl = null;


    @Override
    public int getContentLayout() {
        return R.layout.activity_agent_webview;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        mUserInfo = UserModelHelper.getUserModelUtils(mContext);
        // Null when the extra is absent; the same value is loaded into the web view and used for
        // the title lookup.
        fromUrl = getIntent().getStringExtra("fromUrl");
        LoggerManager.i("AgentWebviewActivity -- " + fromUrl);
        initWebClients(fromUrl);
    }


    /**
     * Builds the AgentWeb with linWeb as its full-size parent, a progress indicator and the client
     * below, then loads the URL. The JavaScript bridge named "android" is attached only when
     * WebViewUtil.isAppPage accepts this starting URL. A page reached by a link is checked again
     * in its own new activity.
     */
    private void initWebClients(String url) {

        WebViewClient webViewClient = new WebViewClient()
        {
            //点击的链接在新的页面中打开，当前页不跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops this web view from loading the link; the URL is passed as
                // "fromUrl" to a fresh AgentWebviewActivity instead. For example, tapping a link
                // to page B on page A stacks a new screen showing B above A.
                String url = request.getUrl().toString();
                Bundle bundle = new Bundle();
                bundle.putString("fromUrl",url);
                FastUtil.startActivity(mContext,AgentWebviewActivity.class,bundle);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            //证书错误时停止加载网页
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // cancel() abandons the load on a certificate error instead of going ahead, so the
                // page stays unloaded.
                handler.cancel();
            }
        };

        //加载的链接地址
        agentWeb =  AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(R.color.color484E64, 1)//设置进度条颜色与高度
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(url);

        //将图片调整到适合webView的大小
        agentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        //缩放至屏幕大小
        agentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
        //设置支持缩放
        agentWeb.getAgentWebSettings().getWebSettings().setSupportZoom(true);
        //只有APP自己的网页可调用android对象
        if (WebViewUtil.isAppPage(url))
            agentWeb.getJsInterfaceHolder().addJavaObject("android",new JavaScriptInterface(agentWeb,mContext));

    }


    /**
     * 设置标题栏
     * @param titlebar 标题栏对象
     */
    @Override
    public void setTitleBar(TitleBarView titlebar) {
        //设置标题内容
        String title_name = WebViewUtil.getParameters(fromUrl).get("title_name");

        // The main title text is the "title_name" query parameter that WebViewUtil.getParameters
        // finds in fromUrl.
        titlebar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        titlebar
                .setTitleMainText(title_name)
                .setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
                .setLeftTextDrawable(R.drawable.nav_back_black)
                .setOnLeftTextClickListener(new View.OnClickListener() {//左边
                    @Override
                    public void onClick(View v) {
                        // back() returns false once the web view has no earlier page to go back
                        // to, and only then is the screen closed.
                        if (!agentWeb.back()) {//回退网页一次
                            finish();//true回退 false 回退完毕 退出当前activity
                        }
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //为了指定keyCode的指定event进行分发
        if ( agentWeb.handleKeyEvent(keyCode, event) ) {
            // handleKeyEvent consumes the key when the web view acts on it, such as a back press
            // with page history; otherwise the default activity handling runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity's own onPause runs.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        //将APP内部的cookie信息同步到WebView中
        List<Cookie> cookieList = new SPCookieStore(App.getContext()).getAllCookie();
        // Cookies are re-synced on every resume, so cookies the app stored while this screen was
        // in the background reach the web view; a null list is skipped.
        if (cookieList!=null) {
            for (int i = 0; i < cookieList.size(); i++) {
                Cookie cookie = cookieList.get(i);
                // Only "name=value" is built, e.g. "session=abc", and it is set for
                // cookie.domain(); attributes such as path and expiry are not passed on.
                String value = cookie.name() + "=" + cookie.value();
                LoggerManager.i("value cookieList " + value);
                //每个cookie同步到它自己的域名
                AgentWebConfig.syncCookie(cookie.domain(), value);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The web view is torn down first, then AgentWeb's disk cache is cleared, and only then
        // does super.onDestroy run.
        agentWeb.getWebLifeCycle().onDestroy();
        //清理磁盘缓存
        AgentWebConfig.clearDiskCache(this);

        super.onDestroy();
    }
}
