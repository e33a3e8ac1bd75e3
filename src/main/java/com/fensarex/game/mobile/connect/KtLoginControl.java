/*
 * Drives the SDK login flow for an Activity. If a stored flag allows it, login starts a timed
 * auto-login dialog; otherwise it shows a switch-account or login dialog, chosen by a stored
 * first-login flag. The auto-login path and quick log in through KtLoginAPI and store the returned
 * user in KtBaseInfo.gUser. They then report the result to KtSDK, toast a welcome and call isBind,
 * which may chain into the phone or identity binding dialogs. One lazily created instance holds
 * the two login dialogs, so later calls to login reuse them instead of building new ones.
 */
package com.fensarex.game.mobile.connect;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.fensarex.game.media.UpdateUtil;
import com.fensarex.game.mobile.base.KtBaseInfo;
import com.fensarex.game.mobile.dialog.KtAutoLoginDialog;
import com.fensarex.game.mobile.dialog.KtBindCardDialog;
import com.fensarex.game.mobile.dialog.KtBindPhoneDialog;
import com.fensarex.game.mobile.dialog.KtLoginDialog;
import com.fensarex.game.mobile.dialog.KtQuickLoginDialog;
import com.fensarex.game.mobile.dialog.KtSwitchLoginDialog;
import com.fensarex.game.mobile.dialog.callback.KtSwiAccountCallback;
import com.fensarex.game.mobile.net.api.KtLoginAPI;
import com.fensarex.game.mobile.net.bean.LoginBean;
import com.fensarex.game.mobile.net.bean.LoginData;
import com.fensarex.game.mobile.net.callback.BzHttpCallback;
import com.fensarex.game.mobile.net.utils.JsonUtil;
import com.fensarex.game.mobile.utils.Constants;
import com.fensarex.game.mobile.utils.KtAccountUtils;
import com.fensarex.game.mobile.utils.Ktsp;
import com.fensarex.game.mobile.utils.ToastUtil;
import com.fensarex.game.sdk.KtSDK;

public class KtLoginControl {

    /**
     * Created on the first getInstance call; the dialogs below live as long as it does.
     */
    private static KtLoginControl instance;
    /**
     * Created together with switchLoginDialog on the first non-auto login. The reuse branch of
     * login relies on both being non-null once this one is.
     */
    private KtLoginDialog loginDialog;
    private KtSwitchLoginDialog switchLoginDialog;
    /**
     * Result of the last lookup for the "loginDialog" tag, refreshed each time login reuses the
     * dialogs.
     */
    private Fragment prev;

    public static KtLoginControl getInstance() {
        if (instance == null) {
            instance = new KtLoginControl();
        }
        return instance;
    }

    /**
     * Handles three cases: the auto-login flag is set; this is the first call and the dialogs are
     * not built yet; or a later call reuses them. The stored flags are read again on every call.
     */
    public void login(final Activity activity, boolean hideSwitchAccountBtn, final String gameOrientation) {
        // 判断自动登录
        if (isAutoLogin(activity)) {
            initAutoLogin(activity);
        } else if (loginDialog == null) {
            loginDialog = new KtLoginDialog();
            switchLoginDialog = new KtSwitchLoginDialog();
            Bundle bundle = new Bundle();


            // 第一次进入登录
            if (isFirstLogin(activity)) {
                switchLoginDialog.show(activity.getFragmentManager(), "switchLoginDialog");
            } else {
                //重复登录
                bundle.putInt("first", 3);
                loginDialog.setArguments(bundle);
                loginDialog.show(activity.getFragmentManager(), "loginDialog");
            }
        } else {
            // If a fragment tagged "loginDialog" is still attached, this call acts as a toggle and
            // dismisses it rather than showing anything.
            prev = activity.getFragmentManager().findFragmentByTag("loginDialog");
            if (prev == null) {
                Bundle bundle = new Bundle();
                // Showing a DialogFragment that is already added throws, so nothing is shown while
                // either reused dialog is still attached.
                if (!(loginDialog.isAdded() || switchLoginDialog.isAdded())) {
                    if (isFirstLogin(activity)) {
                        switchLoginDialog.show(activity.getFragmentManager(), "switchLoginDialog");
                    } else {
                        bundle.putInt("first", 3);
                        loginDialog.setArguments(bundle);
                        loginDialog.show(activity.getFragmentManager(), "loginDialog");
                    }
                }
            } else {
                // dismissAllowingStateLoss avoids the exception plain dismiss raises once the
                // activity has saved its state.
                loginDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Shows KtAutoLoginDialog with the stored account name. When its countdown ends it calls
     * timeOutLogin, which logs in with the stored account and password; a switch-account tap opens
     * a fresh KtSwitchLoginDialog instead.
     */
    private void initAutoLogin(final Activity activity) {
        KtAutoLoginDialog dialog = new KtAutoLoginDialog(new KtSwiAccountCallback() {
            @Override
            public void timeOutLogin() {
                String account = Ktsp.getStringKeyForValue(activity, Constants.FENSAREX_ACCOUNT);
                String password = Ktsp.getStringKeyForValue(activity, Constants.FENSAREX_PASSWORD);

                KtLoginAPI.oauthLogin(activity, account, password, new BzHttpCallback<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean data) {
                        // Any code other than 200 counts as failure. The server message is toasted
                        // and KtSDK gets result 5, the same result onFailed reports.
                        if (data.getCode() != 200) {
                            ToastUtil.showShort(activity, data.getMsg());
                            KtSDK.getInstance().onResult(5, "fensarex sdk login fail");
                            return;
                        }
                        // gUser must be set before isBind runs, because KtBindPhoneDialog reads it
                        // later to decide on the identity dialog.
                        KtBaseInfo.gUser = data.getData();
                        UpdateUtil.getInstance().uploadLogin();
                        //回调登录信息
                        KtSDK.getInstance().onLoginResult(JsonUtil.getThirdLoginParam(data.getData().getUid(), data.getData().getUname(), data.getData().getToken()));
                        //展示欢迎
                        show(activity, data.getData().getUname());
                        // 检查绑定
                        isBind(activity, data.getData());
                    }

                    @Override
                    public void onFailed(String message) {
                        Log.e("fensarex", "error: " + message);
                        KtSDK.getInstance().onResult(5, "fensarex sdk login fail");
                    }
                });
            }

            @Override
            public void swiAccount() {
                new KtSwitchLoginDialog().show(activity.getFragmentManager(), "switchLoginDialog");
            }
        }, Ktsp.getStringKeyForValue(activity, Constants.FENSAREX_ACCOUNT));
        // Added through a transaction committed with state loss allowed, tagged with the
        // activity's simple class name, so no exception is raised if the activity has already
        // saved its state.
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        ft.add(dialog, activity.getClass().getSimpleName());
        ft.commitAllowingStateLoss();
    }

    /**
     * Dismisses the login dialog if login has created one; before that it does nothing.
     */
    public void startFloatViewService(final Activity activity, String account, String password, boolean autoLogin) {

        if (loginDialog != null) {
            loginDialog.dismiss();
        }

    }

    /**
     * Reads the stored flag that sends login down the timed auto-login path.
     */
    public boolean isAutoLogin(Context context) {
        return Ktsp.getStringKeyForBoolValue(context, Constants.FENSAREX_AUTO_LOGIN);
    }

    /**
     * Reads the stored first-login flag; true makes login show the switch-account dialog instead
     * of the login dialog.
     */
    public boolean isFirstLogin(Context context) {
        return Ktsp.getStringKeyForBoolValue(context, Constants.FENSAREX_FIRST_LOGIN);
    }

    /**
     * On a 200 code the login result always goes to KtSDK first, and the branch then depends on
     * getExists. The caller's dialog is passed in so it can be closed on success.
     */
    public void quick(final Activity activity, final DialogFragment dialogFragment) {
        KtLoginAPI.quickLogin(activity, new BzHttpCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean data) {
                if (data.getCode() == 200) {
                    KtSDK.getInstance().onLoginResult(JsonUtil.getThirdLoginParam(data.getData().getUid(), data.getData().getUname(), data.getData().getToken()));
                    // A getExists value of 0 takes the new-account path: it saves the returned
                    // name and password locally, shows KtQuickLoginDialog and reports result 39
                    // with the uid. Any other value gets the welcome toast and the bind check.
                    if (data.getData().getExists() == 0) {

                        KtBaseInfo.gUser = data.getData();
                        UpdateUtil.getInstance().uploadRes();
                        //保存账号信息
                        KtAccountUtils.saveLoginInfo(activity, data.getData().getUname(), data.getData().getPwd());

                        //展示提示
                        new KtQuickLoginDialog().show(activity.getFragmentManager(), "quickLoginDialog");
                        KtSDK.getInstance().onResult(39, data.getData().getUid());
                        // dialogFragment is closed only on success, so after any failure it stays
                        // open for another attempt.
                        dialogFragment.dismiss();
                    } else {

                        UpdateUtil.getInstance().uploadLogin();
                        KtBaseInfo.gUser = data.getData();
                        //展示欢迎
                        show(activity, data.getData().getUname());
                        // 检查绑定
                        isBind(activity, data.getData());
                        dialogFragment.dismiss();

                    }
                }else{
                    // A non-200 code reports results 5 and then 40, in the same order onFailed
                    // uses.
                    KtSDK.getInstance().onResult(5, "fensarex sdk login fail");
                    KtSDK.getInstance().onResult(40, "fensarex sdk register failed");
                }
            }

            @Override
            public void onFailed(String message) {
                Log.e("fensarex", "error: " + message);
                KtSDK.getInstance().onResult(5, "fensarex sdk login fail");
                KtSDK.getInstance().onResult(40, "fensarex sdk register failed");
            }
        });
    }

    /**
     * Toasts the user name followed by a fixed welcome text.
     */
    public void show(Context context, String name) {
        ToastUtil.showShort(context, name + "," + "欢迎进入游戏");
    }

    /**
     * 显示实名认证界面或绑定手机界面
     */
    public void isBind(Activity activity, LoginData data) {
        // The phone check comes first: when both fields are 2 only the phone dialog opens here,
        // and KtBindPhoneDialog opens the card dialog itself afterwards. Any other values show
        // nothing.
        if (data.getBind_phone() == 2) {
            //显示绑定手机界面
            new KtBindPhoneDialog().show(activity.getFragmentManager(), "bindPhoneDialog");
        } else if (data.getId_card() == 2) {
            //显示实名认证界面
            new KtBindCardDialog().show(activity.getFragmentManager(), "bindCardDialog");
        }
    }
}
