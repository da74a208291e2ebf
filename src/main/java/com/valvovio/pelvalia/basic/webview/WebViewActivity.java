/*
 * Hosts an embedded web page whose address arrives in the "linkurl" extra, with JavaScript turned
 * on. Every link the page follows passes through shouldOverrideUrlLoading. That method sends
 * certain addresses to native screens (home, share dialog, book detail, recharge, APK download)
 * and loads the rest in the same view. The page title fills the header bar, and back walks through
 * web history before leaving. A finished share reloads the page and reports the share to the
 * server. finish also reopens the splash screen when the activity was started with a "source"
 * extra.
 */
package com.valvovio.pelvalia.basic.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.activity.HomeActivity;
import com.valvovio.pelvalia.activity.SplashActivity;
import com.valvovio.pelvalia.comment.activity.BaseActivity;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.comment.http.RetrofitCreate;
import com.valvovio.pelvalia.comment.update.ApkDownloader;
import com.valvovio.pelvalia.comment.widgets.ui.HeadBar;
import com.valvovio.pelvalia.utils.NetworkUtils;
import com.valvovio.pelvalia.share.ShareDialog;
import com.valvovio.pelvalia.share.ShareInfo;
import com.valvovio.pelvalia.whole.CBApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：内嵌网页
 */
public class WebViewActivity extends BaseActivity implements ShareDialog.ShareListener {

    WebView webView;
    HeadBar headBar;
    private ShareDialog shareDialog;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.wv_main);
        headBar = findViewById(R.id.headBar);
    }

    @Override
    protected void initEvent() {
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //如果当前的url为主页
                if (url.equals("https://m.site.example/")) {
                    startActivity(new Intent(WebViewActivity.this,
                            HomeActivity.class));
                    WebViewActivity.this.finish();
                }
                //如果是分享按钮
                else if (url.equals("https://m.site.example/Other/share")) {
                    // The dialog is built on the first share tap and reused afterwards. onDestroy
                    // drops the reference.
                    if (shareDialog == null) {
                        ShareInfo info = new ShareInfo();
                        info.setTitle(getString(R.string.task_share));
                        info.setType(1);
                        shareDialog = new ShareDialog(WebViewActivity.this, info);
                        shareDialog.setShareListener(WebViewActivity.this);
                    }
                    shareDialog.show();
                }
                //如果是直接跳转到小说详情的
                else if (url.contains("http://m.novel.example")) {
                    // Drops as many leading characters as the novel-site prefix has. The rest is
                    // the path that isBookUrl and getBookId examine.
                    String spliturl = url.substring("http://m.novel.example"
                            .length(), url.length());
                    if (NetworkUtils.isBookUrl(spliturl)) {
                        String ss = NetworkUtils.getBookId(spliturl);
                        // Integer.valueOf throws on a non-numeric id. An id of zero or less
                        // matches no branch, so nothing loads and the page stays as it is.
                        int bookid = Integer.valueOf(ss);
                        if (bookid > 0) {
                            openBookDetail(ss);
                            finish();
                        }
                    } else {
                        view.loadUrl(url);
                    }
                } else if (url.contains("pay")) {
                    openRecharge();
                    finish();
                } else if (url.contains("download") && url.startsWith(siteOrigin())) {
                    ApkDownloader downManager = new ApkDownloader();
                    downManager.download(WebViewActivity.this, url, getString(R.string.down_client));
                    finish();
                } else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView the app has handled the navigation. That is why
                // the fallback branches load the address themselves with loadUrl.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                headBar.setTitle(title);
            }
        });
    }

    @Override
    protected void initData() {
        // start() puts the address under this same key.
        final String linkUrlStr = getIntent()
                .getStringExtra("linkurl");
        webView.loadUrl(linkUrlStr);
    }

    public static void start(Context context,
                             String linkUrl) {
        final Intent intent = new Intent(context,
                WebViewActivity.class);
        intent.putExtra("linkurl", linkUrl);
        context.startActivity(intent);
    }

    @Override
    /**
     * 重写返回键事件
     */
    public void onBackPressed() {
        // Back first goes through the web history. It leaves the activity only when there is no
        // page left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 跳转到小说详情
     */
    private void openBookDetail(String bookid) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("xgscheme://com.xg.push/book_detail"));
        intent.putExtra("bookid", bookid);
        startActivity(intent);
    }

    /** The app's own site (scheme://host[:port]/ of the web url setting): the only origin a client download comes from. */
    private static String siteOrigin() {
        // The property is read on every call, and the default address applies when it is unset.
        // Only the scheme, the authority (including any port) and a trailing slash are kept, so a
        // setting with path /Other/ matches every path on that host.
        Uri site = Uri.parse(System.getProperty("pelvalia.web.url", "https://m.site.example/Other/"));
        return site.getScheme() + "://" + site.getAuthority() + "/";
    }

    /**
     * 支付跳转
     */
    private void openRecharge() {
        final Intent intent = new Intent("android.intent.action.fylook_recharge_way");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Drops the dialog reference as the activity is torn down.
        if (shareDialog != null) {
            shareDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onShared() {
        // Reloads the page first, then reports the share to the server.
        webView.reload();
        reportShare();
    }

    @Override
    public void finish() {
        // super.finish runs first. Then, if a "source" extra was passed with any value, the splash
        // screen starts in a new task. The branches above that call finish go through this as
        // well.
        super.finish();
        String issplash = getIntent().getStringExtra("source");
        if (issplash != null) {
            startActivity(new Intent(this, SplashActivity.class).setFlags
                    (Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * 向服务器上报分享结果
     */
    private void reportShare() {
        // A new client is built on each call against the same web url setting siteOrigin reads.
        // The sign is made from the user id plus a fixed suffix, and "1" is passed as given.
        RetrofitCreate r = new RetrofitCreate(System.getProperty("pelvalia.web.url", "https://m.site.example/Other/"));
        WebViewApi postsApi = r.getApi(WebViewApi.class);
        Call<HttpResult<Object>> call = postsApi.reportShare(CBApplication.getCurrentUserId(), NetworkUtils.getSign
                (CBApplication.getCurrentUserId() + "SIGN_SALT_PLACEHOLDER"), "1");
        // Both callbacks are empty, so neither success nor failure of the report changes anything
        // on screen.
        call.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {

            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {

            }
        });
    }
}
