/*
 * Hosts a WebView that opens a payment page whose URL comes from the launching Intent's pay_url
 * extra. onCreate looks up the layout by name and records whether the apps behind the weixin and
 * alipay schemes are installed, then builds the WebView. A WebViewClient intercepts each
 * navigation. App-scheme links are sent to an external app through ACTION_VIEW, usually closing
 * this activity. Ordinary links are reloaded in place with an added Referer header.
 */
package com.fensarex.game.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fensarex.game.mobile.utils.KtUtils;
import com.fensarex.game.mobile.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class KtWebActivity extends Activity {
    private WebView mWebView;
    private String mPath;

    private boolean isWinxin;
    private boolean isAliPay;
    private final String PAY_URL = "pay_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addRInfo resolves resources by type and name at runtime, so the layout and the
        // baize_wb_pay id must exist under exactly those names.
        setContentView(KtUtils.addRInfo("layout", "fensarex_webview_pay"));
        mPath = getIntent().getStringExtra(PAY_URL);
        Log.d("fensarex", "url: " + mPath);
        // The install checks run once here. The URL handler uses these stored flags and never
        // rechecks them.
        isWinxin = KtUtils.isWxInstall(this);
        isAliPay = KtUtils.checkAliPayInstalled(this);
        initWebView();
    }

    private void initWebView() {
        mWebView = findViewById(KtUtils.addRInfo("id", "baize_wb_pay"));
        //支持js
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.loadUrl(mPath);
        // 支付链接交给对应的应用处理，其余链接带Referer在页面内加载
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("fensarex", "url: " + url);
                if (url.startsWith("weixin:")) {
                    // Without the app the user gets a toast instead. The activity finishes in both
                    // branches, so the page is not shown again.
                    if (isWinxin) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        finish();
                    } else {
                        ToastUtil.showShort(KtWebActivity.this, "请安装微信后再尝试支付");
                        finish();
                    }

                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // The intent is launched even when isAliPay is false. If no app can handle it,
                    // startActivity throws, the exception is caught and logged, and the activity
                    // stays open with the page still usable.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        if (isAliPay) {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("upwrp://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        // Returning false lets the WebView try to load the upwrp URL itself when
                        // no app can take it.
                        return false;
                    }
                } else {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "https://pay.example");
                    // The URL is loaded here by hand and the method then returns true, so the
                    // WebView does not also load it without the header.
                    view.loadUrl(url, extraHeaders);
                }
                // True on every handled branch tells the WebView not to load the original URL
                // itself.
                return true;
            }
        });
    }
}
