/*
 * Opens a payment page from the "linkurl" extra in a WebView, mirrors the page title into the
 * header, and makes Back step through the WebView history first. The "pay" extra picks how links
 * are handled. For the Alipay source, any non-HTTP scheme is handed to an outside app. Otherwise,
 * only WeChat pay links are taken out of the WebView, and after a successful handoff the activity
 * closes itself.
 */
package com.valvovio.pelvalia.recharge.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvovio.pelvalia.comment.activity.BaseActivity;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.comment.widgets.ui.LoadingDialog;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.recharge.R;
import com.valvovio.pelvalia.recharge.pay.AlipayRecharge;

import org.json.JSONObject;

public class RechargeWebViewActivity extends BaseActivity {
    WebView webView;
    HeadBar headBar;
    /**
     * Read from the "pelvalia.pay.url" system property, falling back to a built-in default; it is
     * the base URL of the bootstrap page, so the first navigation starts from that origin.
     */
    private String homeUrl = System.getProperty("pelvalia.pay.url", "https://m.bookhost.example");
    LoadingDialog loadingDialog;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_recharge_webview);
        webView = (WebView)findViewById(R.id.wv_main);
        headBar = (HeadBar)findViewById(R.id.headBar);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {
        // JavaScript is required because initData navigates to the payment link from a script.
        webView.getSettings().setJavaScriptEnabled(true);
        String pay = getIntent().getStringExtra("pay");

        // Any "pay" value other than AlipayRecharge.PAY_SOURCE, including a missing one, takes the
        // WeChat branch.
        if (!AlipayRecharge.PAY_SOURCE.equals(pay)){
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.d("weixin","========================:>"+url);
                    // Returning false for every other URL lets the WebView load it itself.
                    boolean isUrlMatched = false;
                    // 微信支付链接交给微信客户端处理
                    if (url.startsWith("weixin://wap/pay?"))
                    {
                        isUrlMatched = true;
                        loadingDialog.show();
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            // After handing the link to WeChat, the WebView is destroyed and the
                            // activity finishes, so the user goes back to the previous screen on
                            // return.
                            view.destroy();
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            finish();
                        } catch (ActivityNotFoundException ex) {
                            loadingDialog.dismiss();
                            ToastUtils.show("请安装微信最新版！");
                        }
                    }
                    return isUrlMatched;
                }
            });
        }else {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                            // 非http链接交给外部应用打开
                            if (!url.startsWith("http:")
                                    && !url.startsWith("https:")) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(url));
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                                // true is returned even when no app can open the link, so the
                                // WebView never tries to load a custom scheme itself.
                                return true;
                            }
                            return false;
                }
            });
        }

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Replaces the "支付" placeholder set in initData once the page reports its own
                // title.
                headBar.setTitle(title);
            }

        });
    }

    @Override
    protected void initData() {
        String linkUrlStr = getIntent().getStringExtra("linkurl");
        // JSONObject.quote escapes the link into a JavaScript string literal, so quotes or
        // backslashes in it cannot end the script early.
        webView.loadDataWithBaseURL(homeUrl,"<script>window.location.href="+JSONObject.quote(linkUrlStr)+";</script>", "text/html" , "utf-8", null);
        headBar.setTitle("支付");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS payment page load HTTP resources; the setting only exists from API 21.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager mCookieManager = CookieManager.getInstance();
            // From API 21 WebView blocks third-party cookies by default; enabling them keeps
            // cookies from payment pages on other domains.
            mCookieManager.setAcceptThirdPartyCookies(webView, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when there is no earlier
        // page.
        if(webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading is stopped before destroy so no page work runs after the activity is gone.
        webView.stopLoading();
        webView.destroy();
    }
}
