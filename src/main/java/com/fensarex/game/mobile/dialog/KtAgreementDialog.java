/*
 * Shows the user agreement page in a WebView inside a dialog, with layout and view ids looked up
 * by resource name through KtUtils.addRInfo; the back image closes it.
 */
package com.fensarex.game.mobile.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fensarex.game.mobile.utils.KtUtils;

/**
 * 用户协议界面
 */
public class KtAgreementDialog extends BaseDialogFragment {
    private ImageView back;
    private WebView mWebView;
    @Override
    public void initView(View view) {
        back = (ImageView)view.findViewById(KtUtils.addRInfo("id", "fensarex_agreement_iv_back"));
        mWebView = (WebView) view.findViewById(KtUtils.addRInfo("id", "fensarex_agreement_webview"));
        // The fixed page is requested as soon as initView runs, before the dialog is visible.
        mWebView.loadUrl("https://agreement.example/sdk/agreement");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public String getLayoutId() {
        return "fensarex_dialog_agreement";
    }
}
