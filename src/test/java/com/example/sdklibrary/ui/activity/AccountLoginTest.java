/*
 * Drives the account login screens through Host, which starts the game, answers SDK requests
 * through its server object and records callbacks as strings. Each test begins after one login, so
 * an account is already saved. A later showLoginView then opens AccountAuto, whose switch button
 * leads to AccountLogin. Tests type into views and click them by resource name, then wait with
 * host.until. Login counts and per-endpoint request counts show whether an action reached the
 * server.
 */
package com.example.sdklibrary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.jaltanex.gatgp.dev.Host;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** J18 account login screen and auto-login countdown, J20 forgotten password by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    /**
     * Created anew for each test in loginOnce and stopped in stop.
     */
    private Host host;

    @Before
    public void loginOnce() throws Exception {
        host = Host.start();
        // This first login makes logins() start at 1, so a test that waits for logins() == 2 is
        // waiting for its own login.
        host.login();
    }

    @After
    public void stop() {
        host.stop();
    }

    private boolean loggedInAs(String accountId) {
        // Only the newest callback is read. Its second item is the account id, and the trailing
        // comma keeps id "1" from matching a callback for id "12".
        return host.callbacks.get(host.callbacks.size() - 1).startsWith("onLoginSuccess[0, " + accountId + ",");
    }

    /** A later login() call with a saved account: AccountAuto, whose switch button leads to AccountLogin. */
    private void openAccountLogin() {
        host.game().showLoginView();
        host.until(() -> host.current() instanceof AccountAuto);
        host.click("switch_account_btn");
        host.until(() -> host.current() instanceof AccountLogin);
    }

    private void logIn(String name, String password) {
        host.type("login_account_ed", name);
        host.type("account_login_psw", password);
        host.click("promptly_login");
    }

    /**
     * Reads the "selectphone" list of saved accounts from shared preferences and keeps only the
     * names.
     */
    private List<String> savedNames() {
        List<String> names = new ArrayList<>();
        for (SelectPhone p : SharedPreferencesUtils.getSelectBean(host.game(), "selectphone")) {
            names.add(p.getName());
        }
        return names;
    }

    @Test
    public void autoLoginCountsDownAndLogsInWithTheSavedToken() {
        host.game().showLoginView();
        host.until(() -> host.current() instanceof AccountAuto);
        // Moving the clock forward 4000 ms lets the auto-login countdown run out with no click.
        // The test then expects exactly one loginByToken request, a second login and AccountAuto
        // no longer on top.
        host.advance(4000);
        assertEquals(2, host.logins());
        assertEquals(1, host.server.requests("account/loginByToken"));
        assertFalse(host.current() instanceof AccountAuto);
    }

    @Test
    public void switchOpensAccountLoginWhichLogsInByNameAndPassword() {
        // Storage is marked as mounted so that the file checks below show the saved-account copy
        // goes to the app's files directory even when shared storage is available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with shared storage
        String id = host.server.addAccount("alice", "secret1").id;
        openAccountLogin();
        AccountLogin screen = (AccountLogin) host.current();
        logIn("alice", "secret1");
        host.until(() -> host.logins() == 2);
        assertTrue(loggedInAs(id));
        assertTrue(screen.isFinishing());
        // A name-and-password login must not also send a token login.
        assertEquals(0, host.server.requests("account/loginByToken"));
        // the copy of the saved account (name and password) stays in the app's own files
        assertFalse(new File(Environment.getExternalStorageDirectory(), "hwjohn.data").exists());
        assertTrue(new File(host.game().getFilesDir(), "hwjohn.data").exists());
    }

    @Test
    public void googleSignInOnTheLoginScreenLogsInAndClosesItsProgressDialog() {
        // These properties supply the id and name that the Google sign-in returns in this setup;
        // finally clears them so that no other test sees them.
        System.setProperty("standin.google.id", "g-42");
        System.setProperty("standin.google.name", "Gail");
        try {
            openAccountLogin();
            host.click("google_login");
            host.until(() -> host.logins() == 2);
        } finally {
            System.clearProperty("standin.google.id");
            System.clearProperty("standin.google.name");
        }
        // The second ", "-separated item of the last callback is the account id; the server must
        // have recorded a Google sign-in as userType "5".
        String id = host.callbacks.get(host.callbacks.size() - 1).split(", ")[1];
        assertEquals("5", host.server.account(id).userType);
        // Every dialog shown during the test, including the sign-in progress dialog, must be
        // closed by now.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void savedAccountDropDownAndAutoLoginToggle() {
        host.server.addAccount("alice", "secret1");
        openAccountLogin();
        host.click("look_psw_image");
        host.click("automaticlogin_rl");
        logIn("alice", "secret1");
        host.until(() -> host.logins() == 2);
        // Clicking automaticlogin_rl turns auto-login off, which is stored as "flag" false; true
        // is only the default passed for a missing key.
        assertEquals(false, SharedPreferencesUtils.getParam(host.game(), "flag", true));

        // With auto-login off, the next login() opens AccountLogin directly instead of
        // AccountAuto.
        host.game().showLoginView();
        host.until(() -> host.current() instanceof AccountLogin);
        host.type("login_account_ed", "");
        host.type("account_login_psw", "");
        host.click("select_loginaccount_rl");
        // The row is found by its text and then climbed until its parent is the ListView, because
        // performItemClick needs the row view that the list holds.
        View row = host.view("alice");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // Only this one saved account appears in the drop-down.
        assertEquals(1, list.getCount());
        list.performItemClick(row, 0, 0);
        host.settle();
        assertEquals("alice", host.text("login_account_ed"));
        assertEquals("secret1", host.text("account_login_psw"));

        // Deleting from the reopened drop-down removes the account from the saved list and clears
        // the name field.
        host.click("select_loginaccount_rl");
        host.click("delete_account_image");
        assertFalse(savedNames().contains("alice"));
        assertEquals("", host.text("login_account_ed"));
    }

    @Test
    public void loginRejectsEmptyFieldsAndShowsTheServersWrongPasswordMessage() {
        host.server.addAccount("alice", "secret1");
        openAccountLogin();
        // Calling newToasts here discards earlier toasts, so the later call returns only the
        // toasts from the three attempts below.
        host.newToasts();
        // Both empty-field attempts show syhw_password_null_remind, whichever field is empty, and
        // send nothing. Only the third attempt reaches account/login, and its toast is the
        // server's own text.
        logIn("alice", "");
        logIn("", "secret1");
        logIn("alice", "wrong11");
        host.until(() -> host.server.requests("account/login") == 1);
        host.settle();
        assertEquals(List.of(Host.lang("syhw_password_null_remind"), Host.lang("syhw_password_null_remind"),
                "wrong account name or password"), host.newToasts());
        assertTrue(host.current() instanceof AccountLogin);
        // Still 1: the rejected attempts add no login.
        assertEquals(1, host.logins());
    }

    @Test
    public void forgottenPasswordIsResetByMailAndLogsIn() {
        String id = host.server.addAccount("bob", "oldpass1").id;
        host.server.account("bob").email = "bob@example.com";
        openAccountLogin();
        host.type("login_account_ed", "bob");
        host.click("forget_password_rl");
        host.until(() -> host.current() instanceof InputAccountActivity);
        // The name typed on the login screen is carried into InputAccountActivity.
        assertEquals("bob", host.text("phone_ed"));
        host.click("account_next_step");
        host.until(() -> host.current() instanceof ForgetActivity);
        // ForgetActivity shows the e-mail address the server holds for that name.
        assertEquals("bob@example.com", host.text("phone_ed"));
        host.click("btn_getsmscode");
        host.until(() -> host.server.lastCode("bob@example.com") != null);
        // lastCode returns the code the server sent to that address, which the test types back.
        host.type("smscode_ed", host.server.lastCode("bob@example.com"));
        host.type("newpsw_ed", "newpass2");
        host.newToasts();
        host.click("account_password_findbtn");
        host.until(() -> host.logins() == 2);
        assertTrue(loggedInAs(id));
        assertTrue(host.newToasts().contains(Host.lang("syhw_look_for_password")));
        assertEquals("newpass2", host.server.account("bob").password);
        assertFalse(host.current() instanceof ForgetActivity);
        // The new password must appear in no log message.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, log.msg.contains("newpass2"));
        }
    }

    @Test
    public void forgottenPasswordNeedsAnAccountNameAndA6To20CharacterPassword() {
        // addAccount returns the account itself, so its e-mail can be set in the same statement.
        host.server.addAccount("bob", "oldpass1").email = "bob@example.com";
        openAccountLogin();
        host.type("login_account_ed", "");
        host.click("forget_password_rl");
        host.until(() -> host.current() instanceof InputAccountActivity);
        host.newToasts();
        host.click("account_next_step");
        // An empty name stops at the device check: one toast and no mail/check request.
        assertEquals(List.of(Host.lang("syhw_account_input_null_remind")), host.newToasts());
        assertEquals(0, host.server.requests("mail/check"));

        host.type("phone_ed", "bob");
        host.click("account_next_step");
        host.until(() -> host.current() instanceof ForgetActivity);
        host.type("smscode_ed", "123456");
        host.newToasts();
        // The passwords have 5 and 21 characters, one below and one above the 6 to 20 range. Each
        // gets the length message, and no reset request is sent.
        host.type("newpsw_ed", "12345");
        host.click("account_password_findbtn");
        host.type("newpsw_ed", "123456789012345678901");
        host.click("account_password_findbtn");
        assertEquals(List.of(Host.lang("syhw_password_length_remind"), Host.lang("syhw_password_length_remind")),
                host.newToasts());
        assertEquals(0, host.server.requests("account/resetPwdByMail"));
    }
}
