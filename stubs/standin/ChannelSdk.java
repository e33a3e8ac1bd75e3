// Stand-in for another channel's SDK adapter (not a real channel SDK): a user and pay plugin that
// reports plain answers back through KtSDK. Its sign-in gives a channel user, its billing answers
// unpaid, and it logs the activity events it is handed.
package standin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.fensarex.game.mobile.net.utils.JsonUtil;
import com.fensarex.game.sdk.KtActivityCallback;
import com.fensarex.game.sdk.KtPay;
import com.fensarex.game.sdk.KtPayParams;
import com.fensarex.game.sdk.KtSDK;
import com.fensarex.game.sdk.KtUser;
import com.fensarex.game.sdk.KtUserExtraData;
import com.fensarex.game.sdk.utils.Arrays;
import com.fensarex.game.sdk.verify.KtRealNameInfo;

import java.util.UUID;

public class ChannelSdk implements KtUser, KtPay, KtActivityCallback {

    private static final String TAG = "ChannelSdk";

    public ChannelSdk(Activity activity) {
        Log.i(TAG, "created for " + activity.getClass().getSimpleName());
        // Registers itself as KtSDK's activity callback when built, so the activity events below
        // reach it.
        KtSDK.getInstance().setActivityCallback(this);
    }

    @Override
    public boolean isSupportMethod(String funcName) {
        return Arrays.contain(new String[]{"login", "logout", "queryAntiAddiction", "realNameRegister",
                "exit", "submitExtraData", "pay"}, funcName);
    }

    @Override
    public void login() {
        Log.i(TAG, "login");
        // Answers at once, with no sign-in step, passing the fixed values 90001 and channel_user
        // and a new random UUID on each call.
        KtSDK.getInstance().onLoginResult(JsonUtil.getThirdLoginParam("90001", "channel_user", UUID.randomUUID().toString()));
    }

    @Override
    public void logout() {
        Log.i(TAG, "logout");
        KtSDK.getInstance().onResult(8, "channel logout");
    }

    @Override
    public void queryAntiAddiction() {
        Log.i(TAG, "queryAntiAddiction");
        KtSDK.getInstance().onRealNameResult(new KtRealNameInfo());
    }

    @Override
    public void realNameRegister() {
        Log.i(TAG, "realNameRegister");
        KtSDK.getInstance().onRealNameResult(new KtRealNameInfo());
    }

    @Override
    public void exit() {
        Log.i(TAG, "exit");
        KtSDK.getInstance().onResult(36, "channel exit");
    }

    @Override
    public void submitExtraData(KtUserExtraData extraData) {
        Log.i(TAG, "submitExtraData " + extraData.getDataType() + " " + extraData.getRoleName());
    }

    @Override
    public void pay(KtPayParams params) {
        Log.i(TAG, "pay " + params.getOrderID() + " unpaid");
        // Every order is answered at once as unpaid, so no payment succeeds through this stub.
        KtSDK.getInstance().onResult(11, "channel pay unpaid");
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate");
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        Log.i(TAG, "onConfigurationChanged");
    }

    @Override
    public void onRestart() {
        Log.i(TAG, "onRestart");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged " + hasFocus);
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
