/*
 * Exercises payment, pay-page link handling, role reporting, ad-platform logging, the exit dialog,
 * channel-plugin delegation, lifecycle forwarding, crash posting and the loading dialog against a
 * running game. Orders and role reports are sent as JSON through the page's JSHook, just as the
 * page would send them. Results are read back from the URL loaded into the game page, from the
 * requests the server recorded, and from log lines the configured plugins write. Tests for another
 * channel call channel() before startPlaying(), so the manifest metadata it edits is in place when
 * the game starts.
 */
package com.fensarex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmdnx.tt.a.R;
import com.fensarex.game.h5sdk.KtH5GameApplication;
import com.fensarex.game.h5sdk.KtMainActivity;
import com.fensarex.game.mobile.FensarexAPI;
import com.fensarex.game.mobile.activity.KtWebActivity;
import com.fensarex.game.mobile.base.KtBaseInfo;
import com.fensarex.game.mobile.connect.KtControlCenter;
import com.fensarex.game.mobile.dialog.KtLoadingDialog;
import com.fensarex.game.mobile.log.CrashHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class PayReportTest extends GameHarness {

    /**
     * Order JSON in the shape the page sends. pay_money 6.00 must show in the pay dialog as 6.0元,
     * and role_name Hero as the role.
     */
    private static final String ORDER = "{\"pay_money\":\"6.00\",\"role_id\":\"r1\",\"role_name\":\"Hero\",\"level\":3,"
            + "\"cp_server_id\":\"1860\",\"cp_server_name\":\"S1\",\"product_id\":\"p1\",\"product_name\":\"Gem\","
            + "\"product_desc\":\"60 gems\",\"cp_order_id\":\"cp1\",\"vip_lv\":\"1\",\"ext\":\"x\"}";

    /**
     * Role report JSON in which only rtype varies; level 12 and role_name Hero are the values the
     * AppLog lines are checked for.
     */
    private static String role(String type) {
        return "{\"rtype\":\"" + type + "\",\"cp_server_id\":\"1860\",\"cp_server_name\":\"S1\",\"role_id\":\"r1\","
                + "\"role_name\":\"Hero\",\"level\":\"12\",\"gold\":5,\"create_ts\":\"0\",\"vip_lv\":\"1\",\"gender\":1,"
                + "\"power\":\"9\",\"part_id\":\"\",\"part_name\":\"\",\"part_leader_id\":\"\",\"part_leader_name\":\"\","
                + "\"profession_id\":\"\",\"profession_name\":\"\"}";
    }

    /**
     * Quick login through the login dialog's quick button; it finishes as soon as the page
     * receives a jsLogin call.
     */
    private void login(KtMainActivity game) throws Exception {
        game.new JSHook().showLogin();
        waitFor(() -> game.getFragmentManager().findFragmentByTag("loginDialog") != null);
        ((DialogFragment) game.getFragmentManager().findFragmentByTag("loginDialog")).getDialog()
                .findViewById(R.id.fensarex_btn_phone_quick).performClick();
        waitFor(() -> loadedUrl(game).startsWith("javascript:ktSdk.jsLogin"));
    }

    /**
     * Switches the manifest to channel 90001 and names ChannelSdk for both plugin slots, so
     * account and pay calls go to that class. It has to run before the game starts.
     */
    private void channel() throws Exception {
        metaData().putInt("FENSAREX_CHANNEL_ID", 90001);
        metaData().putString("FENSAREX_PLUGIN_1", "standin.ChannelSdk");
        metaData().putString("FENSAREX_PLUGIN_2", "standin.ChannelSdk");
    }

    /**
     * Collects log messages tag by tag, each prefixed with its tag, so every line of the first tag
     * comes before the lines of the next.
     */
    private static List<String> logs(String... tags) {
        List<String> logs = new ArrayList<>();
        for (String tag : tags) {
            ShadowLog.getLogsForTag(tag).forEach(l -> logs.add(tag + ": " + l.msg));
        }
        return logs;
    }

    /**
     * Sends ORDER and checks the pay dialog's role, amount and two payment rows, waiting until
     * both row icons have loaded. It then picks the second row, presses pay and returns the intent
     * the game started for result, which carries pay_url.
     */
    private Intent pay(KtMainActivity game) throws Exception {
        game.new JSHook().doGenOrder(ORDER);
        waitFor(() -> game.getFragmentManager().findFragmentByTag("payDialog") != null);
        View dialog = ((DialogFragment) game.getFragmentManager().findFragmentByTag("payDialog")).getDialog()
                .getWindow().getDecorView();
        assertEquals("Hero", ((TextView) dialog.findViewById(R.id.fensarex_tv_pay_role)).getText().toString());
        assertEquals("6.0元", ((TextView) dialog.findViewById(R.id.fensarex_tv_pay_money)).getText().toString());
        ListView list = dialog.findViewById(R.id.fensarex_lv_pay);
        waitFor(() -> list.getChildCount() == 2
                && ((ImageView) list.getChildAt(0).findViewById(R.id.fensarex_iv_pay)).getDrawable() != null
                && ((ImageView) list.getChildAt(1).findViewById(R.id.fensarex_iv_pay)).getDrawable() != null);
        assertEquals("微信支付", ((TextView) list.getChildAt(0).findViewById(R.id.fensarex_tv_pay)).getText().toString());
        assertEquals("支付宝", ((TextView) list.getChildAt(1).findViewById(R.id.fensarex_tv_pay)).getText().toString());
        // Selects row 1; the order URL built afterwards carries paytype=alipay.
        list.performItemClick(list.getChildAt(1), 1, 1);
        dialog.findViewById(R.id.fensarex_btn_pay).performClick();
        // Taking the for-result intent lets the test later feed a result back through
        // receiveResult.
        return shadowOf(game).getNextStartedActivityForResult().intent;
    }

    private static WebView webView(KtWebActivity web) {
        return web.findViewById(R.id.baize_wb_pay);
    }

    /**
     * Builds a pay page for a fixed pay_url and hands link to its WebViewClient. The assertion
     * requires the client to take over every kind of link tested here, returning true.
     */
    private static KtWebActivity follow(String link) {
        KtWebActivity web = Robolectric.buildActivity(KtWebActivity.class,
                new Intent().putExtra("pay_url", "https://pay.example/order/pay")).setup().get();
        assertTrue(shadowOf(webView(web)).getWebViewClient().shouldOverrideUrlLoading(webView(web), link));
        return web;
    }

    // Pay dialog, pay page and order state to the page.
    @Test
    public void payOrdersShowsChannelsOpensPayPageAndReportsTheOrderState() throws Exception {
        KtMainActivity game = startPlaying();
        login(game);
        // An order carrying only pay_money leaves no pay params in KtControlCenter, so the full
        // ORDER is needed for the dialog.
        game.new JSHook().doGenOrder("{\"pay_money\":\"6.00\"}");
        assertNull(KtControlCenter.getInstance().getPayParams());
        Intent first = pay(game);
        String url = first.getStringExtra("pay_url");
        // For example .../order/pay?paytype=alipay&order_id=O123: the second entry chosen in pay()
        // gives paytype=alipay, and the order id is O followed by digits.
        assertTrue(url, url.matches(".*/order/pay\\?paytype=alipay&order_id=O\\d+"));
        KtWebActivity web = Robolectric.buildActivity(KtWebActivity.class, first).setup().get();
        assertEquals(url, shadowOf(webView(web)).getLastLoadedUrl());
        // Returning from the pay page while the server still holds the order unpaid makes the page
        // receive jsPay('11').
        shadowOf(game).receiveResult(first, Activity.RESULT_OK, null);
        waitFor(() -> "javascript:ktSdk.jsPay('11')".equals(loadedUrl(game)));
        Intent second = pay(game);
        // The order id is cut from the URL after order_id= and marked paid on the server; after
        // that, the same return gives jsPay('10').
        server.markPaid(second.getStringExtra("pay_url").replaceFirst(".*order_id=", ""));
        shadowOf(game).receiveResult(second, Activity.RESULT_OK, null);
        waitFor(() -> "javascript:ktSdk.jsPay('10')".equals(loadedUrl(game)));
    }

    // A switch_pay other than 2 without a pay plugin.
    @Test
    public void ownChannelWithoutPayDialogSwitchTellsThePageNothing() throws Exception {
        // With switch_pay 1 on the own channel and no pay plugin, the order is stored, but no pay
        // dialog opens and the page URL stays as it was.
        server.switchPay = 1;
        KtMainActivity game = startPlaying();
        login(game);
        String before = loadedUrl(game);
        game.new JSHook().doGenOrder(ORDER);
        // The stored order is the sign that the hook call has been handled, so the two checks
        // below are not made too early.
        waitFor(() -> KtControlCenter.getInstance().getOrder() != null);
        assertNull(game.getFragmentManager().findFragmentByTag("payDialog"));
        assertEquals(before, loadedUrl(game));
    }

    // KtWebActivity link handling.
    @Test
    public void payPageHandsPayLinksToTheirAppsAndLoadsOthersWithReferer() throws Exception {
        startPlaying();
        KtWebActivity web = follow("https://pay.example/next");
        assertEquals("https://pay.example/next", shadowOf(webView(web)).getLastLoadedUrl());
        assertEquals("https://pay.example", shadowOf(webView(web)).getLastAdditionalHttpHeaders().get("Referer"));
        // An alipays link is handed on as the data of a started intent, and the pay page stays
        // open.
        web = follow("alipays://platformapi/pay");
        assertEquals("alipays://platformapi/pay", shadowOf(web).getNextStartedActivity().getDataString());
        assertFalse(web.isFinishing());
        // A upwrp link also starts an ACTION_VIEW intent, but it closes the pay page.
        web = follow("upwrp://pay");
        assertEquals(Intent.ACTION_VIEW, shadowOf(web).getNextStartedActivity().getAction());
        assertTrue(web.isFinishing());
        // A weixin link ends in the install toast, checked verbatim, and the pay page finishing.
        web = follow("weixin://wap/pay");
        assertEquals("请安装微信后再尝试支付", ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());
    }

    // Role report.
    @Test
    public void roleReportsReachTheAdReporterAndTheServerWithTheUser() throws Exception {
        // Platform 1 adds the AppLog reporter alongside the server report.
        metaData().putInt("FENSAREX_SDK_PLATFORM", 1);
        KtMainActivity game = startPlaying();
        login(game);
        String uid = KtBaseInfo.gUser.getUid();
        // One report per rtype: AppLog must log create_gamerole Hero and update_level 12.
        for (String type : new String[]{"create", "lvup", "enter"}) {
            game.new JSHook().doReportLog(role(type));
        }
        assertTrue(logs("AppLog").containsAll(List.of("AppLog: create_gamerole Hero", "AppLog: update_level 12")));
        // Server requests are matched by uid, so only reports carrying the logged-in user count,
        // and all three rtypes must arrive; the wait absorbs their order and timing.
        waitFor(() -> server.requests("role/report").stream().filter(r -> uid.equals(r.get("uid")))
                .map(r -> r.get("rtype")).collect(Collectors.toSet()).equals(Set.of("create", "lvup", "enter")));
    }

    /**
     * Clears logs, sets the platform, then starts and pauses a fresh game, returning AppLog lines
     * followed by TurboAgent lines.
     */
    private List<String> adLogs(int platform) throws Exception {
        ShadowLog.clear();
        metaData().putInt("FENSAREX_SDK_PLATFORM", platform);
        startGame();
        main.pause();
        return logs("AppLog", "TurboAgent");
    }

    // Ad reporting by FENSAREX_SDK_PLATFORM.
    @Test
    public void adReportingGoesToTheConfiguredPlatform() throws Exception {
        // Platform 1 logs init, resume and pause only under AppLog, platform 2 only under
        // TurboAgent, and platform 0 under neither. Comparing whole lists also proves that the
        // other tag stayed silent.
        assertEquals(List.of("AppLog: init appId=0 channel=fensarex", "AppLog: onResume KtMainActivity",
                "AppLog: onPause KtMainActivity"), adLogs(1));
        assertEquals(List.of("TurboAgent: init appId=0 appName=fensarex oaid=",
                "TurboAgent: onPageResume KtMainActivity", "TurboAgent: onPagePause KtMainActivity"), adLogs(2));
        assertEquals(List.of(), adLogs(0));
    }

    // Exit dialog.
    @Test
    public void backOpensTheExitDialogWhoseButtonsKeepOrEndTheGame() throws Exception {
        KtMainActivity game = startPlaying();
        game.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button dismisses the dialog and leaves the game running.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
        game.onBackPressed();
        // A second back press must build a new dialog rather than reuse the dismissed one.
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit != dialog && exit.isShowing());
        SecurityManager before = System.getSecurityManager();
        // The neutral button ends the process through System.exit. A SecurityManager that allows
        // every permission but throws on exit turns that call into a SecurityException carrying
        // the status, so the test keeps running and can check status 0.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        // The status is checked only if the exception reaches this frame; either way, the activity
        // must be finishing afterwards.
        try {
            exit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally, so later tests run under the previous manager.
            System.setSecurityManager(before);
        }
        assertTrue(game.isFinishing());
    }

    // Another channel.
    @Test
    public void anotherChannelHandsAccountCallsAndPayToItsPlugin() throws Exception {
        // Channel 90001 with switch_pay 1: login, pay, role report, real-name, anti-addiction,
        // exit and logout must all be forwarded to ChannelSdk.
        channel();
        server.switchPay = 1;
        KtMainActivity game = startPlaying();
        KtMainActivity.JSHook hook = game.new JSHook();
        hook.showLogin();
        waitFor(() -> loadedUrl(game).startsWith("javascript:ktSdk.jsLogin"));
        // The jsLogin payload names 90001 and channel_user, and after the escaped token\":\" it
        // carries 36 characters of lowercase hex digits and dashes.
        assertTrue(loadedUrl(game), loadedUrl(game).matches(".*90001.*channel_user.*token\\\\\":\\\\\"[0-9a-f-]{36}.*"));
        hook.doGenOrder(ORDER);
        // The plugin's pay leaves the order unpaid, and the page gets jsPay('11').
        waitFor(() -> "javascript:ktSdk.jsPay('11')".equals(loadedUrl(game)));
        hook.doReportLog(role("enter"));
        FensarexAPI.getInstance().realNameRegister(game);
        FensarexAPI.getInstance().queryAntiAddiction(game);
        game.onBackPressed();
        // Besides the exit dialog showing, the logs must contain the plugin's exit line.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        hook.logout();
        List<String> logs = logs("ChannelSdk");
        assertTrue(logs.toString(), logs.containsAll(List.of("ChannelSdk: login", "ChannelSdk: submitExtraData enter Hero",
                "ChannelSdk: realNameRegister", "ChannelSdk: queryAntiAddiction", "ChannelSdk: exit", "ChannelSdk: logout")));
        // The pay line carries an order id of O plus digits, followed by the word unpaid.
        assertTrue(logs.stream().anyMatch(l -> l.matches("ChannelSdk: pay O\\d+ unpaid")));
    }

    // Activity and application lifecycle.
    @Test
    public void gameAndApplicationEventsReachTheChannelPlugin() throws Exception {
        channel();
        // Also names ChannelApplication as the application listener, whose events are checked
        // under the ChannelSdk tag with an application prefix.
        metaData().putString("FENSAREX_APPLICATION_LISTENER", "standin.ChannelApplication");
        KtMainActivity game = startPlaying();
        // Startup logs are dropped, so only the events below are compared.
        ShadowLog.clear();
        main.pause().resume();
        // RESULT_OK is -1 on Android, hence onActivityResult 5 -1 in the expected lines.
        shadowOf(game).callOnActivityResult(5, Activity.RESULT_OK, null);
        main.newIntent(new Intent());
        Configuration landscape = new Configuration(game.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        main.configurationChange(landscape);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED.
        game.onRequestPermissionsResult(7, new String[]{"p"}, new int[]{0});
        main.pause().stop().destroy();
        // A second KtH5GameApplication is built and driven by hand, so the application callbacks
        // fire after the activity ones.
        KtH5GameApplication app2 = new KtH5GameApplication();
        app2.attachBaseContext(app.getBaseContext());
        app2.onCreate();
        app2.onConfigurationChanged(landscape);
        // distinct() drops repeated lines and keeps first-seen order. For example, the second
        // onPause, from the final pause(), is removed, leaving each event once.
        assertEquals(List.of("ChannelSdk: onPause", "ChannelSdk: onResume", "ChannelSdk: onActivityResult 5 -1",
                "ChannelSdk: onNewIntent", "ChannelSdk: onConfigurationChanged", "ChannelSdk: onRequestPermissionsResult 7",
                "ChannelSdk: onStop", "ChannelSdk: onDestroy",
                "ChannelSdk: application attachBaseContext", "ChannelSdk: application onCreate",
                "ChannelSdk: application onConfigurationChanged"), logs("ChannelSdk").stream().distinct().collect(Collectors.toList()));
    }

    // Crash log.
    @Test
    public void uncaughtExceptionIsPostedToTheServerThenHandedOn() throws Exception {
        startPlaying();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new CopyOnWriteArrayList<>();
        String msg = "crash " + System.nanoTime();
        try {
            // The CrashHandler singleton is cleared, so init sets up a fresh handler after the
            // collecting one is installed.
            setStatic(CrashHandler.class, "instance", null);
            // The collecting handler goes in before init, and the exception handed on must reach
            // it.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
            CrashHandler.getInstance().init(app);
            Thread thread = new Thread(() -> {
                throw new IllegalStateException(msg);
            });
            thread.start();
            // join returns only after the thread's uncaught handler has run, so handedOn is filled
            // before the assertion.
            thread.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            setStatic(CrashHandler.class, "instance", null);
        }
        assertEquals(msg, handedOn.get(0).getMessage());
        // The post to sdk/log may finish later, so it is awaited; the nanoTime in the message
        // tells this crash apart from others.
        waitFor(() -> server.requests("sdk/log").stream().anyMatch(r -> r.get("msg").contains(msg)));
    }

    // Loading dialog.
    @Test
    public void loadingDialogShowsItsMessageUntilCancelled() throws Exception {
        KtMainActivity game = startPlaying();
        // showDialogForLoading returns the dialog it shows. The cancel call takes no dialog
        // argument, yet it must close this one.
        Dialog dialog = KtLoadingDialog.showDialogForLoading(game, "正在下单", true);
        assertTrue(dialog.isShowing());
        assertEquals("正在下单", ((TextView) dialog.findViewById(R.id.fensarex_tv_loadview_msg)).getText().toString());
        KtLoadingDialog.cancelDialogForLoading();
        assertFalse(dialog.isShowing());
    }
}
