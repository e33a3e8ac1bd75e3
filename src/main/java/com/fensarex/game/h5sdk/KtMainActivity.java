/*
 * Hosts the H5 game in an X5 WebView and bridges it to the native game SDK in both directions.
 * onCreate stores the saved state, then initView configures the WebView, exposes JSHook to page
 * script as kt_android and starts SDK initialisation; the game page is loaded only after the SDK
 * reports init code 1. Page script calls JSHook to log in, log out, report role data and place
 * orders, and those methods turn the page's JSON into SDK objects. The SDK's login and pay results
 * go back into the page as javascript: URLs calling ktSdk.jsLogin and ktSdk.jsPay. The remaining
 * lifecycle, focus, configuration, intent, permission and activity-result callbacks are forwarded
 * to the FensarexAPI singleton.
 */
package com.fensarex.game.h5sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cmdnx.tt.a.R;
import com.fensarex.game.h5sdk.util.FensarexUtils;
import com.fensarex.game.mobile.FensarexAPI;
import com.fensarex.game.mobile.base.KtBaseInfo;
import com.fensarex.game.sdk.KtInitListener;
import com.fensarex.game.sdk.KtPayParams;
import com.fensarex.game.sdk.KtUserExtraData;
import com.fensarex.game.sdk.verify.KtRealNameInfo;
import com.fensarex.game.sdk.verify.KtToken;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class KtMainActivity extends Activity {
    /**
     * Kept only so initSDK, reached later through initView, can hand the creation bundle to the
     * SDK.
     */
    private Bundle mSavedInstanceState;
    private WebView mWebView;
    private ImageView splashIv;
    private FrameLayout rootView;
    private View background;

    private static final String GAME_URL="https://h5sdk.game.example/index.php/enter/play/dunwangh/1860";

    private boolean isLogout = true;
    private boolean isStop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be assigned before initView, because initView calls initSDK, which reads this
        // field.
        mSavedInstanceState = savedInstanceState;
        initView();
    }

    private void initView(){
        setContentView(R.layout.activity_main);
        mWebView = (WebView) findViewById(R.id.fensarex_wv_game);
        // A plain WebViewClient keeps links the page opens inside this WebView instead of handing
        // them to another app.
        mWebView.setWebViewClient(new WebViewClient());
        // 设置与Js交互的权限
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 设置允许JS弹窗
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Overview mode with a wide viewport scales the page to the screen width, and text zoom
        // 100 stops the system font-size setting from rescaling the game.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Page script reaches the JSHook methods below as kt_android.showLogin(),
        // kt_android.doGenOrder(json) and so on; renaming this string breaks every such call in
        // the page.
        mWebView.addJavascriptInterface(new JSHook(), "kt_android");

        // DOM storage is enabled so the page can use localStorage and sessionStorage.
        mWebView.getSettings().setDomStorageEnabled(true);

        //初始化sdk
        initSDK();
    }

    private void initSDK(){
        // The listener is the SDK's only way to report back; its login and pay callbacks feed
        // results into the page.
        FensarexAPI.getInstance().initSDK(this, mSavedInstanceState, new KtInitListener() {
            @Override
            public void onInitResult(int code) {
                Log.d("fensarex", "init success");
                // Only code 1 loads the game; any other code leaves the WebView empty, although
                // the log line above runs for every code. The URL comes from the SDK's global
                // data.
                if (code == 1) {
                    mWebView.loadUrl(KtBaseInfo.gData.getH5_url());
                }
            }

            @Override
            public void onLoginResult(int code,KtToken mtoken) {
                // Only code 4 forwards the token to the page; every other login code is ignored.
                if(code==4){
                    uploadLogin(mtoken);
                }
            }

            @Override
            public void onRealNameResult(KtRealNameInfo realNameInfo) {
            }

            @Override
            public void onLogoutResult(int code) {
            }

            @Override
            public void onExitSDK(int code) {
                // The dialog's positive button only dismisses it, so the game continues.
                AlertDialog.Builder builder = new AlertDialog.Builder(KtMainActivity.this);
                builder.setTitle("退出游戏");
                builder.setMessage("是否退出游戏");
                builder.setCancelable(true);
                builder.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        KtMainActivity.this.finish();
                        // After finishing this activity, System.exit(0) ends the whole process, so
                        // no further SDK callbacks run.
                        System.exit(0);
                    }
                });

                builder.show();
            }

            @Override
            public void onPayResult(int code) {
                // Every pay result code is forwarded, whether or not the payment succeeded.
                uploadPay(code);
            }
        });
    }

    private void uploadLogin(KtToken token) {
        // The page receives a string, not an object: JSONObject.quote turns {"uid":"7"} into
        // "{\"uid\":\"7\"}", so ktSdk.jsLogin must parse its argument itself.
        String json = FensarexUtils.getThirdLoginParam(token.getUid(), token.getUname(), token.getAccess_token());
        Log.d("fensarex", "json: " + json);
        // Pass the value as an escaped JS string literal
        mWebView.loadUrl("javascript:ktSdk.jsLogin("+ JSONObject.quote(json) +")");
    }

    private void uploadPay(int code) {
        Log.d("fensarex", "code: " + code);
        // The code is wrapped in single quotes, so a result of 1 arrives in script as the string
        // '1', not a number.
        mWebView.loadUrl("javascript:ktSdk.jsPay('"+ code +"')");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // The back key starts the SDK exit flow, which can end in onExitSDK's dialog.
            FensarexAPI.getInstance().exit(KtMainActivity.this);
        }
        // false is returned for every key, so no key is reported as consumed here.
        return false;
    }

    public class JSHook {
        @JavascriptInterface
        public void showLogin() {
            Log.d("fensarex", "Login fensarex sdk ");
            FensarexAPI.getInstance().login(KtMainActivity.this);
        }

        @JavascriptInterface
        public void logout() {
            Log.d("fensarex", "logout fensarex sdk ");
            FensarexAPI.getInstance().logout(KtMainActivity.this);
        }

        @JavascriptInterface
        public void javaAlert(String msg) {
            // Only logs the message; nothing is shown to the user.
            Log.d("fensarex", "javaAlert json: " + msg);
        }

        /**
         * Expects every listed key; without one nothing is reported. cp_server_id must be a decimal
         * integer string such as "1860", and gold and gender are read as ints.
         */
        @JavascriptInterface
        public void doReportLog(String json) {
            Log.d("fensarex", "extraData json: " + json);
            KtUserExtraData extraData = new KtUserExtraData();
            try {
                JSONObject obj = new JSONObject(json);
                extraData.setDataType(obj.getString("rtype"));
                // A non-numeric cp_server_id throws NumberFormatException, which the JSONException
                // handler below does not catch.
                extraData.setServerID(Integer.parseInt(obj.getString("cp_server_id")));
                extraData.setServerName(obj.getString("cp_server_name"));
                extraData.setRoleID(obj.getString("role_id"));
                extraData.setRoleName(obj.getString("role_name"));
                // getString also accepts numbers, so a level sent as 30 is stored as "30"; getInt
                // likewise accepts numeric strings such as "500".
                extraData.setRoleLevel(obj.getString("level"));
                extraData.setMoneyNum(obj.getInt("gold"));
                extraData.setRoleCreateTime(obj.getString("create_ts"));
                extraData.setVip(obj.getString("vip_lv"));
                extraData.setRoleGender(obj.getInt("gender"));
                extraData.setPower(obj.getString("power"));
                extraData.setPartyID(obj.getString("part_id"));
                extraData.setPartyName(obj.getString("part_name"));
                extraData.setPartyMasterID(obj.getString("part_leader_id"));
                extraData.setPartyMasterName(obj.getString("part_leader_name"));
                extraData.setProfessionID(obj.getString("profession_id"));
                extraData.setProfessionName(obj.getString("profession_name"));
            } catch (JSONException e) {
                e.printStackTrace();
                // On any missing or mistyped key the method returns here, so partly filled data is
                // never submitted.
                return;
            }
            FensarexAPI.getInstance().submitExtendData(extraData);
        }

        @JavascriptInterface
        public void doGenOrder(String json) {
            Log.d("fensarex", "order json: " + json);
            KtPayParams payParams = new KtPayParams();
            try {
                JSONObject obj = new JSONObject(json);
                // pay_money is read as a string and parsed, so "6.00" becomes 6.0f; a non-numeric
                // value throws NumberFormatException, which this catch does not handle.
                payParams.setPrice(Float.parseFloat(obj.getString("pay_money")));
                payParams.setRoleId(obj.getString("role_id"));
                payParams.setRoleName(obj.getString("role_name"));
                // Unlike doReportLog, level is read as an int here, and cp_server_id below stays a
                // string instead of being parsed.
                payParams.setRoleLevel(obj.getInt("level"));
                payParams.setServerId(obj.getString("cp_server_id"));
                payParams.setServerName(obj.getString("cp_server_name"));
                payParams.setProductId(obj.getString("product_id"));
                payParams.setProductName(obj.getString("product_name"));
                payParams.setProductDesc(obj.getString("product_desc"));
                payParams.setOrderID(obj.getString("cp_order_id"));
                payParams.setVip(obj.getString("vip_lv"));
                payParams.setExtension(obj.getString("ext"));
            } catch (JSONException e) {
                e.printStackTrace();
                // Returns before pay, so a malformed order never reaches the SDK.
                return;
            }
            Log.d("fensarex", "params: " + payParams.toString());
            FensarexAPI.getInstance().pay(KtMainActivity.this, payParams);
        }
    }

    /**
     * Each of these lifecycle callbacks runs the framework step first and then forwards to the SDK
     * singleton with this activity.
     */
    protected void onStart() {
        super.onStart();
        FensarexAPI.getInstance().onStart(this);
    }

    protected void onResume() {
        super.onResume();
        FensarexAPI.getInstance().onResume(this);
    }

    protected void onPause() {
        super.onPause();
        FensarexAPI.getInstance().onPause(this);
    }

    protected void onStop() {
        super.onStop();
        FensarexAPI.getInstance().onStop(this);
    }

    protected void onRestart() {
        super.onRestart();
        FensarexAPI.getInstance().onRestart(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        FensarexAPI.getInstance().onDestroy(this);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the intent is passed on, not this activity.
        FensarexAPI.getInstance().onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes the activity directly; leaving
        // goes through the SDK exit flow.
        FensarexAPI.getInstance().exit(KtMainActivity.this);
        FensarexAPI.getInstance().onBackPressed();
    }


    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FensarexAPI.getInstance().onWindowFocusChanged(hasFocus);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FensarexAPI.getInstance().onConfigurationChanged(newConfig);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FensarexAPI.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded together with this activity so the SDK can match it to its own
        // permission request.
        FensarexAPI.getInstance().onRequestPermissionResult(this,requestCode, permissions, grantResults);
    }
}
