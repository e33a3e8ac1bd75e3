/*
 * Drives the account flows of the game's login UI end to end: phone-code, account, quick and auto
 * login, the saved-login drop-down, password change, phone and card binding, logout, and refused
 * or failing requests. Each test begins with start(), which loads the game page and asks the page
 * hook for the login UI. Helpers then find views by resource name, type and click, and wait on the
 * main looper and the network. A login counts only when the page is handed a new
 * javascript:ktSdk.jsLogin(...) URL naming the user and its token. Dialogs are found by fragment
 * tag, and verification codes are read back from the server by phone number.
 */
package com.fensarex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fensarex.game.h5sdk.KtMainActivity;
import com.fensarex.game.mobile.FensarexAPI;
import com.fensarex.game.mobile.base.KtBaseInfo;
import com.fensarex.game.mobile.entity.LoginInfo;
import com.fensarex.game.mobile.utils.KtLoginUtil;
import com.fensarex.game.mobile.utils.KtUtils;
import com.fensarex.game.mobile.utils.Ktsp;
import com.fensarex.game.sdk.KtSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

public class LoginTest extends GameHarness {

    /**
     * Seed taken from the clock modulo 10,000,000 and shared by name() and phone(), so no two
     * calls in one run give the same value. With n = 1234567, name() gives u1234567, eight
     * characters and inside the 6-to-12 length rule, and the next phone() gives 13901234568.
     */
    private static long n = System.currentTimeMillis() % 10000000;
    /**
     * The main screen of the running test, set by start(); autoLogin reassigns it after recreate
     * so that later dialog lookups search the new activity.
     */
    private KtMainActivity game;

    @Test // first login by phone code; token to the page, then the bind-card prompt
    public void phoneCodeLogin() throws Exception {
        start();
        String phone = phone();
        // phoneLogin returns only after the page receives a jsLogin URL with this phone as uname,
        // so the dialog checks below see the state after the server reply.
        phoneLogin(dialog("loginDialog"), phone);
        assertNull(dialog("loginDialog"));
        assertNotNull(dialog("bindCardDialog"));
    }

    @Test // account register from the first-login dialog, then a later account login
    public void registerThenAccountLogin() throws Exception {
        start();
        String name = register();
        assertNull(dialog("loginDialog"));
        assertNotNull(dialog("bindPhoneDialog"));
        // accountView logs out and comes back through the switch dialog; the account field must
        // already hold the name just registered.
        View d = accountView();
        assertEquals(name, text(d, "fensarex_et_account"));
        // The same account now logs in with the saved password pass123, and the name must appear
        // as uname in the new jsLogin URL.
        login(() -> click(d, "fensarex_btn_login"), name);
        assertNull(dialog("loginDialog"));
    }

    @Test // quick login as a new device (quick dialog, then save-screenshots) and as a known one
    public void quickLogin() throws Exception {
        start();
        View d = dialog("loginDialog");
        click(d, "fensarex_btn_phone_quick");
        waitFor(() -> dialog("quickLoginDialog") != null);
        // The server chooses the guest name, so it is read from KtBaseInfo.gUser after the quick
        // login and then looked for in the page URL and in the dialog.
        String guest = KtBaseInfo.gUser.getUname();
        assertTrue(loadedUrl(game).startsWith("javascript:ktSdk.jsLogin(") && loadedUrl(game).contains(guest));
        assertEquals(guest, text(dialog("quickLoginDialog"), "fensarex_tv_quick_account"));
        click(dialog("quickLoginDialog"), "fensarex_btn_enter_game");
        assertNull(dialog("quickLoginDialog"));
        assertNotNull(dialog("saveScreensDialog"));
        // each dialog saved a picture of the screen; the second shows the save dialog's icon
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "fensarex");
        // Each of the two dialogs writes one picture into this folder, and the wait ends once
        // exactly two are there.
        waitFor(() -> pictures.list().length == 2);
        String[] names = pictures.list();
        // Sorting makes the pick of names[1] independent of the order in which list() returns the
        // files.
        Arrays.sort(names);
        BufferedImage shot = ImageIO.read(new File(pictures, names[1]));
        // The pixel at (24, 24) of the app icon is the colour that the saved picture must contain.
        int icon = ImageIO.read(new File("src/main/res/drawable/app_icon.png")).getRGB(24, 24);
        // Walks every pixel in row-major order: index i maps to x = i % width and y = i / width,
        // so in a 100-pixel-wide shot i = 250 is (50, 2).
        assertTrue(IntStream.range(0, shot.getWidth() * shot.getHeight())
                .anyMatch(i -> shot.getRGB(i % shot.getWidth(), i / shot.getWidth()) == icon));
        logout();
        // Clears earlier toasts so that the welcome check reads the toast from this login.
        ShadowToast.reset();
        login(() -> click(dialog("switchLoginDialog"), "fensarex_btn_switch_quick_login"), guest);
        assertEquals(guest + ",欢迎进入游戏", ShadowToast.getTextOfLatestToast());
        assertNull(dialog("quickLoginDialog"));
        assertNull(dialog("switchLoginDialog"));
        // leaving the game before the save dialog's 6 s are out
        main.pause().saveInstanceState(new Bundle()).stop();
        // idleFor advances the main looper's clock by 6 s without sleeping, which runs any timer
        // the save dialog posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(dialog("saveScreensDialog"));
    }

    @Test // auto-login after a saved login (3 s, then login), and switching account from it
    public void autoLogin() throws Exception {
        start();
        String name = register();
        // With a saved login, showLogin opens the auto-login dialog, which is tagged
        // KtMainActivity; its account text must be the registered name.
        showLogin();
        View auto = dialog("KtMainActivity");
        assertEquals(name, text(auto, "fensarex_tv_auto_account"));
        // The empty action is enough: the auto-login dialog starts the login by itself, and
        // login() only waits for the page to receive it.
        login(() -> { }, name);
        assertNull(dialog("KtMainActivity"));
        // A wrong saved password makes the next auto-login fail on the server, and the wrong
        // password toast reports it.
        Ktsp.setSharePreferences(game, "fensarex_password", "wrong99");
        showLogin();
        waitFor(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        showLogin();
        // After the refused attempt, a fresh showLogin brings the auto-login dialog back, and its
        // switch button replaces it with switchLoginDialog.
        click(dialog("KtMainActivity"), "fensarex_btn_switch");
        assertNull(dialog("KtMainActivity"));
        assertNotNull(dialog("switchLoginDialog"));
        showLogin();
        // recreate() builds a new activity, and the auto-login dialog shown just before must not
        // reappear in its fragment manager.
        game = main.recreate().get();
        assertNull(dialog("KtMainActivity"));
    }

    @Test // switch-login history drop-down: choose an entry, delete another, log in
    public void switchLoginHistory() throws Exception {
        start();
        String a = register();
        View d = accountView();
        // The register button brings the register fields back on the same dialog, so a second
        // account, b, is created there.
        click(d, "fensarex_btn_account_register");
        String b = register(d);
        logout();
        View s = dialog("switchLoginDialog");
        // The switch dialog shows b, the latest login.
        assertEquals(b, text(s, "fensarex_tv_switch_account"));
        click(s, "fensarex_iv_drop_down");
        // The drop-down is a popup whose content is a ListView with one row per saved login, here
        // a and b.
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        Adapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        // Rows are built straight from the adapter. In each row, child 0 selects the entry and
        // child 1 wraps the delete control.
        ViewGroup first = (ViewGroup) adapter.getView(0, null, list);
        ViewGroup second = (ViewGroup) adapter.getView(1, null, list);
        // Row 1 holds a, so choosing it puts a into the switch dialog; row 0 holds b.
        second.getChildAt(0).performClick();
        assertEquals(a, text(s, "fensarex_tv_switch_account"));
        ((ViewGroup) first.getChildAt(1)).getChildAt(0).performClick();
        // Deleting b drops it from the adapter and from the list that KtLoginUtil reads back,
        // which leaves a alone.
        assertEquals(1, adapter.getCount());
        assertEquals(a, KtLoginUtil.getLoginInfo(game).get(0).getU());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "fensarex.txt").exists());
        login(() -> click(s, "fensarex_btn_switch_login"), a);
        List<LoginInfo> saved = KtLoginUtil.getLoginInfo(game);
        // Logging in as a again does not add a second entry for it.
        assertEquals(1, saved.size());
        assertEquals(a, saved.get(0).getU());
    }

    @Test // modify password from the login dialog's help, then log in with the new one
    public void modifyPassword() throws Exception {
        start();
        String phone = phone();
        phoneLogin(dialog("loginDialog"), phone);
        View d = accountView();
        click(d, "fensarex_iv_help");
        View h = dialog("helpDialog");
        // Waits until the help dialog is laid out, because the width checks below need measured
        // views.
        waitFor(() -> h.getWidth() > 0);
        assertNull(h.getRootView().findViewById(android.R.id.title));
        // Each help control sits in a parent whose second child is its label. The label text must
        // equal the control's content description, be shown, and be no wider than the control.
        for (String id : new String[]{"fensarex_iv_back", "fensarex_iv_modify", "fensarex_iv_service", "fensarex_iv_make_phone"}) {
            View control = h.findViewById(KtUtils.addRInfo("id", id));
            TextView word = (TextView) ((ViewGroup) control.getParent()).getChildAt(1);
            assertEquals(control.getContentDescription(), word.getText().toString());
            assertTrue(word.isShown() && control.getWidth() >= word.getWidth());
        }
        click(h, "fensarex_iv_modify");
        View m = dialog("modifyDialog");
        type(m, "fensarex_et_modify_phone_number", phone);
        type(m, "fensarex_et_modify_phone_code", code(m, "fensarex_btn_modify_phone_getcode", phone));
        type(m, "fensarex_et_modify_pwd", "newpass1");
        click(m, "fensarex_btn_modify_login");
        waitFor(() -> "password changed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dialog("modifyDialog"));
        // d was taken before the change and is reused here: the phone number serves as the account
        // name, with the new password.
        type(d, "fensarex_et_account", phone);
        type(d, "fensarex_et_password", "newpass1");
        login(() -> click(d, "fensarex_btn_login"), phone);
    }

    @Test // bind phone, then bind card; the server then answers both bound
    public void bindPhoneThenCard() throws Exception {
        start();
        String name = register();
        String phone = phone();
        View p = dialog("bindPhoneDialog");
        type(p, "fensarex_et_bind_phone_number", phone);
        type(p, "fensarex_et_bind_phone_code", code(p, "fensarex_btn_bind_phone_getcode", phone));
        click(p, "fensarex_btn_bind_phone");
        // Binding the phone leads to bzBindCardDialog, which has a different tag from the
        // bindCardDialog shown after a phone login.
        waitFor(() -> dialog("bzBindCardDialog") != null);
        assertNull(dialog("bindPhoneDialog"));
        bindCard("bzBindCardDialog");
        logout();
        // A fresh login reads the bind flags back from the server. Values of 1 therefore show that
        // both bindings were stored, and neither bind dialog is offered again.
        login(() -> click(dialog("switchLoginDialog"), "fensarex_btn_switch_login"), name);
        assertEquals(1, KtBaseInfo.gUser.getBind_phone());
        assertEquals(1, KtBaseInfo.gUser.getId_card());
        assertNull(dialog("bindPhoneDialog"));
        assertNull(dialog("bindCardDialog"));
    }

    @Test // logout turns auto-login off, clears the user, sends code 8; next login is not automatic
    public void logoutClearsTheUser() throws Exception {
        start();
        register();
        // Logout is called through the JS hook as the page would call it; waitFor(() -> true) runs
        // the main looper once.
        game.new JSHook().logout();
        waitFor(() -> true);
        assertFalse(Ktsp.getStringKeyForBoolValue(game, "fensarex_auto_login"));
        assertNull(KtSDK.getInstance().getUser());
        assertNull(KtBaseInfo.gUser);
        // The result code is checked through the log line that the SDK writes under tag fensarex.
        assertTrue(ShadowLog.getLogsForTag("fensarex").stream().anyMatch(l -> l.msg.startsWith("onResult: 8 ")));
        showLogin();
        // With auto-login off, repeated showLogin calls lead to the switch-login dialog and never
        // to the auto-login dialog tagged KtMainActivity.
        showLogin();
        assertNotNull(dialog("switchLoginDialog"));
        assertNull(dialog("KtMainActivity"));
    }

    @Test // real-name register binds the logged-in user's id card on the own channel
    public void realNameRegister() throws Exception {
        start();
        register();
        // On the own channel this opens bindCardDialog for the logged-in user.
        FensarexAPI.getInstance().realNameRegister(game);
        bindCard("bindCardDialog");
        // requests gives each sdk/cbind request the server received as a parameter map. The last
        // one is this bind, and it must carry the user's uid.
        List<Map<String, String>> sent = server.requests("sdk/cbind");
        assertEquals(KtBaseInfo.gUser.getUid(), sent.get(sent.size() - 1).get("uid"));
    }

    @Test // errors: an empty field, a wrong-length name, an unticked agreement, a wrong password
    public void refusedInput() throws Exception {
        start();
        View d = dialog("loginDialog");
        click(d, "fensarex_btn_phone_login");
        // The toast is checked right after the click with no wait, so the empty phone number is
        // refused on the click itself.
        assertEquals("手机号不能为空或者不合法", ShadowToast.getTextOfLatestToast());
        click(d, "fensarex_rb_account_login");
        // abc has 3 characters, which is too short for a user name.
        type(d, "fensarex_et_register_account", "abc");
        type(d, "fensarex_et_register_password", "pass123");
        click(d, "fensarex_btn_register");
        assertEquals("用户名不能少于6位或者大于12位", ShadowToast.getTextOfLatestToast());
        type(d, "fensarex_et_register_account", name());
        // The agreement box starts ticked, so this click unticks it and the next click ticks it
        // back.
        click(d, "fensarex_register_cb_agreement");
        click(d, "fensarex_btn_register");
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());
        click(d, "fensarex_register_cb_agreement");
        register(d);
        View a = accountView();
        // The account view already holds the registered name, so only the password is wrong here.
        type(a, "fensarex_et_password", "wrong99");
        click(a, "fensarex_btn_login");
        waitFor(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login keeps loginDialog open.
        assertNotNull(dialog("loginDialog"));
    }

    @Test // errors: with the server not answering, each dialog's request failure reaches the user
    public void serverNotAnswering() throws Exception {
        start();
        register();
        View p = dialog("bindPhoneDialog");
        type(p, "fensarex_et_bind_phone_number", phone());
        // With the API base moved to elsewhere/ on the same server, the get-code reply fails to
        // parse, and the toast names JsonSyntaxException.
        System.setProperty("fensarex.api", server.url() + "elsewhere/");
        click(p, "fensarex_btn_bind_phone_getcode");
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("JsonSyntaxException"));
        // Nothing is expected to listen on loopback port 9, so every request from here on fails to
        // connect, and fails() can look for ConnectException.
        System.setProperty("fensarex.api", "http://127.0.0.1:9/");
        type(p, "fensarex_et_bind_phone_code", "123456");
        fails(p, "fensarex_btn_bind_phone_getcode");
        fails(p, "fensarex_btn_bind_phone");
        // Each remaining dialog is reached while the API stays unreachable: card binding, account
        // login, password change, registration and phone login.
        FensarexAPI.getInstance().realNameRegister(game);
        View c = dialog("bindCardDialog");
        type(c, "fensarex_et_bind_card_name", "张三");
        type(c, "fensarex_et_bind_card_number", "110101199001011234");
        fails(c, "fensarex_btn_bind_card");
        View d = accountView();
        fails(d, "fensarex_btn_login");
        click(d, "fensarex_iv_help");
        click(dialog("helpDialog"), "fensarex_iv_modify");
        View m = dialog("modifyDialog");
        type(m, "fensarex_et_modify_phone_number", phone());
        type(m, "fensarex_et_modify_phone_code", "123456");
        type(m, "fensarex_et_modify_pwd", "newpass1");
        fails(m, "fensarex_btn_modify_phone_getcode");
        fails(m, "fensarex_btn_modify_login");
        // The account register button switches the same account view to its register fields; the
        // phone login radio button later switches it to the phone fields.
        click(d, "fensarex_btn_account_register");
        type(d, "fensarex_et_register_account", name());
        type(d, "fensarex_et_register_password", "pass123");
        fails(d, "fensarex_btn_register");
        click(d, "fensarex_rb_phone_login");
        type(d, "fensarex_et_phone_number", phone());
        type(d, "fensarex_et_phone_code", "123456");
        fails(d, "fensarex_btn_phone_getcode");
        fails(d, "fensarex_btn_phone_login");
    }

    /**
     * Every test starts here, so game is set and the login UI has been requested before any dialog
     * lookup.
     */
    private void start() throws Exception {
        game = startPlaying();
        showLogin();
    }

    /**
     * Runs the main looper once after the hook call, so the fragment transactions it posted are
     * done before the next lookup.
     */
    private void showLogin() throws Exception {
        game.new JSHook().showLogin();
        waitFor(() -> true);
    }

    /**
     * After a logout, showLogin brings up switchLoginDialog, which the callers then use.
     */
    private void logout() throws Exception {
        game.new JSHook().logout();
        showLogin();
    }

    /**
     * Enters account login through the switch dialog, then checks that the login-control container
     * holds a single child in this mode.
     */
    private View accountView() throws Exception {
        logout();
        click(dialog("switchLoginDialog"), "fensarex_btn_switch_account_login");
        View d = dialog("loginDialog");
        assertEquals(1, ((ViewGroup) d.findViewById(KtUtils.addRInfo("id", "fensarex_ll_login_control"))).getChildCount());
        return d;
    }

    /**
     * Picks the account tab first; register(View) is used directly when the dialog already shows
     * the register fields.
     */
    private String register() throws Exception {
        View d = dialog("loginDialog");
        click(d, "fensarex_rb_account_login");
        return register(d);
    }

    /**
     * Every account gets the password pass123, which the later account logins type or rely on.
     */
    private String register(View d) throws Exception {
        String name = name();
        type(d, "fensarex_et_register_account", name);
        type(d, "fensarex_et_register_password", "pass123");
        login(() -> click(d, "fensarex_btn_register"), name);
        return name;
    }

    private void phoneLogin(View d, String phone) throws Exception {
        type(d, "fensarex_et_phone_number", phone);
        type(d, "fensarex_et_phone_code", code(d, "fensarex_btn_phone_getcode", phone));
        login(() -> click(d, "fensarex_btn_phone_login"), phone);
    }

    private void bindCard(String tag) throws Exception {
        View c = dialog(tag);
        type(c, "fensarex_et_bind_card_name", "张三");
        type(c, "fensarex_et_bind_card_number", "110101199001011234");
        click(c, "fensarex_btn_bind_card");
        waitFor(() -> "id card bound".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dialog(tag));
    }

    /**
     * Clears toasts so that an earlier code sent toast cannot end the wait early. The code itself
     * is read from the server by phone number, not from the UI.
     */
    private String code(View root, String button, String phone) throws Exception {
        ShadowToast.reset();
        click(root, button);
        waitFor(() -> "code sent".equals(ShadowToast.getTextOfLatestToast()));
        return server.code(phone);
    }

    /**
     * Keeps the URL from before as a string, where a null URL becomes "null", so the wait ends
     * only on a new URL. The JSON sits inside the javascript: call with escaped quotes, so for
     * uname u1234567 the URL must contain \"uname\":\"u1234567\". The token is compared with the
     * one KtBaseInfo.gUser holds after the login.
     */
    private void login(Runnable action, String uname) throws Exception {
        String before = String.valueOf(loadedUrl(game));
        action.run();
        waitFor(() -> !before.equals(loadedUrl(game)));
        assertTrue(loadedUrl(game).startsWith("javascript:ktSdk.jsLogin("));
        assertTrue(loadedUrl(game).contains("\\\"uname\\\":\\\"" + uname + "\\\""));
        assertTrue(loadedUrl(game).contains("\\\"access_token\\\":\\\"" + KtBaseInfo.gUser.getToken() + "\\\""));
    }

    /**
     * Clears toasts, then waits for one naming ConnectException, which each request gives while
     * the API points at the closed port.
     */
    private void fails(View root, String button) throws Exception {
        ShadowToast.reset();
        click(root, button);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ConnectException"));
    }

    /**
     * Runs pending fragment transactions first so that a dialog just shown or dismissed is seen. A
     * fragment that is found but no longer added counts as absent and yields null.
     */
    private View dialog(String tag) {
        game.getFragmentManager().executePendingTransactions();
        Fragment f = game.getFragmentManager().findFragmentByTag(tag);
        return f == null || !f.isAdded() ? null : f.getView();
    }

    private static String name() {
        return String.format("u%07d", n++);
    }

    private static String phone() {
        return String.format("139%08d", n++);
    }

    /**
     * Ids are resolved by name through KtUtils.addRInfo; a view missing from root ends the test
     * with a NullPointerException here.
     */
    private static void click(View root, String id) {
        root.findViewById(KtUtils.addRInfo("id", id)).performClick();
    }

    private static void type(View root, String id, String text) {
        ((EditText) root.findViewById(KtUtils.addRInfo("id", id))).setText(text);
    }

    private static String text(View root, String id) {
        return ((TextView) root.findViewById(KtUtils.addRInfo("id", id))).getText().toString();
    }
}
