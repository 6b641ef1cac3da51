package com.example.sdklibrary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.sdklibrary.base.LeLanSDK;
import com.jaltanex.gatgp.dev.Host;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.SdkServer;

/** J7 change password and J8 bind e-mail, both from the user centre of a device-logged-in player. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private static final String EMAIL = "player@example.com";
    private Host host;
    /**
     * The server's live record for the logged-in player, read after requests to see the stored
     * password and e-mail.
     */
    private SdkServer.Account me;

    @Before
    public void loginAndOpenUserCenter() throws Exception {
        host = Host.start();
        host.login();
        me = host.server.account(LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        openUserCenter();
    }

    @After
    public void stop() {
        host.stop();
    }

    private void openUserCenter() {
        host.game().Usercenter();
        // Waits rather than asserting at once, because the screen opens through the main looper.
        host.until(() -> host.current() instanceof UserCenter);
    }

    /**
     * Field ids are the layout names on ModifyPasswordActivity: old, new and confirmation, then
     * the submit button.
     */
    private void changePassword(String old, String now, String confirm) {
        host.type("old_psw_ed", old);
        host.type("new_psw_ed", now);
        host.type("newpsw_ed", confirm);
        host.click("account_password_findbtn");
    }

    private void openBinding() {
        host.click("binding_account");
        host.until(() -> host.current() instanceof BindingAccountActivity);
    }

    /**
     * Reads the SDK's cached login data, not the server, so it shows whether the client updated
     * itself after binding.
     */
    private String loginEmail() {
        return LeLanSDK.getInstance().getLoginData().getData().getEmail();
    }

    @Test
    public void changePasswordThenLogsInWithTheNewOne() {
        host.click("modify_pwd");
        host.until(() -> host.current() instanceof ModifyPasswordActivity);
        // Drains toasts raised while opening the screen, so the later contains check sees only the
        // change's own toasts.
        host.newToasts();
        changePassword("anything", "newpass1", "newpass1");
        // Two logins: the one from setup plus the re-login the SDK makes with the new password.
        host.until(() -> host.logins() == 2);
        assertEquals("newpass1", me.password);
        // A single account/login call over the whole test, which is the re-login after the change.
        assertEquals(1, host.server.requests("account/login"));
        // The newest callback must be a success for this same account, e.g. "onLoginSuccess[0,
        // <id>, ...".
        assertTrue(host.callbacks.get(host.callbacks.size() - 1).startsWith("onLoginSuccess[0, " + me.id + ","));
        assertTrue(host.newToasts().contains(Host.lang("syhw_password_modify_success")));
        assertFalse(host.current() instanceof ModifyPasswordActivity);
    }

    @Test
    public void changePasswordChecksEmptyThenLengthThenMatch() {
        host.click("modify_pwd");
        host.until(() -> host.current() instanceof ModifyPasswordActivity);
        host.newToasts();
        // Each of the three submits trips a different check, in the order they run: an empty new
        // password, then the 5-character old "12345" failing the length check, then a confirmation
        // that differs.
        changePassword("12345", "", "newpass1");
        changePassword("12345", "newpass1", "newpass1");
        changePassword("oldpass1", "newpass1", "newpass2");
        assertEquals(List.of(Host.lang("syhw_password_null_remind"), Host.lang("syhw_password_length_remind"),
                Host.lang("syhw_password_input_not_fit")), host.newToasts());
        // All three are refused on the device, so the server never receives a change request.
        assertEquals(0, host.server.requests("account/changePwd"));
    }

    @Test
    public void bindEmailWithTheMailedCode() {
        openBinding();
        host.type("phone_ed", EMAIL);
        host.click("btn_getsmscode");
        host.until(() -> host.server.lastCode(EMAIL) != null);
        host.type("smscode_ed", host.server.lastCode(EMAIL));
        host.newToasts();
        host.click("binding");
        // The binding screen closes once the server accepts.
        host.until(() -> !(host.current() instanceof BindingAccountActivity));
        assertEquals(List.of(Host.lang("syhw_account_binding_success")), host.newToasts());
        assertEquals(EMAIL, me.email);
        assertEquals(EMAIL, loginEmail());

        openUserCenter();
        host.click("binding_account");
        // With an e-mail bound, tapping the row again shows a toast built from two language
        // strings around the address and stays on the user centre.
        assertEquals(List.of(Host.lang("syhw_have_binding") + EMAIL + Host.lang("syhw_email")), host.newToasts());
        assertTrue(host.current() instanceof UserCenter);
    }

    @Test
    public void bindEmailNeedsBothFieldsAndTheRightCode() {
        openBinding();
        host.newToasts();
        host.click("btn_getsmscode");
        host.type("smscode_ed", "123456");
        host.click("binding");
        host.type("phone_ed", EMAIL);
        host.type("smscode_ed", "");
        host.click("binding");
        assertEquals(List.of(Host.lang("syhw_email_input_null_remind"), Host.lang("syhw_message_input_null_remind"),
                Host.lang("syhw_message_input_null_remind")), host.newToasts());

        host.click("btn_getsmscode");
        host.until(() -> host.server.lastCode(EMAIL) != null);
        // Types a code sure to differ from the mailed one: 111111 if the mailed code happens to be
        // 000000, else 000000.
        host.type("smscode_ed", host.server.lastCode(EMAIL).equals("000000") ? "111111" : "000000");
        host.newToasts();
        host.click("binding");
        host.until(() -> host.server.requests("mail/bind") == 1);
        // The request has arrived but its answer still has to be handled on the main looper before
        // the toast exists.
        host.settle();
        // The server's error text is shown as the toast.
        assertEquals(List.of("wrong verification code"), host.newToasts());
        assertTrue(host.current() instanceof BindingAccountActivity);
        assertEquals("", me.email);
        assertFalse(EMAIL.equals(loginEmail()));
    }
}
