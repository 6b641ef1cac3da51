/*
 * Covers the registration screens that open as the SDK's first page, chosen by the server setting
 * first_page: "login" opens AccountLogin, "account_reg" AccountRegister, "phone_reg" PhoneRegister
 * and "code_login" SMSRegister. openFirstPage and smsLogin are static and package-visible, so
 * PostLoginScreensTest reuses them. Success tests look up the new account on the server and find
 * its onLoginSuccess callback ending in ", true]". Field-check tests compare the collected toasts
 * and expect no requests to the matching endpoints.
 */
package com.example.sdklibrary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.webkit.WebView;

import com.android.vending.billing.InAppBillingStandInService;
import com.jaltanex.gatgp.dev.Host;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.SdkServer;

/** J19 registration: AccountRegister, PhoneRegister, SMSRegister and the agreement page. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    /**
     * Starts the program and calls login() twice: the second call comes before the first (device)
     * login has saved an account, so the SDK opens the first page the server names.
     */
    static Host openFirstPage(SdkServer server, String firstPage) throws Exception {
        // setting returns the server, so first_page is added in the same expression that starts
        // the host.
        Host host = Host.start(server.setting("first_page", firstPage), InAppBillingStandInService.class);
        host.game().showLoginView();
        host.game().showLoginView();
        // Waits for the first login to finish; the page opened by the second call is the one left
        // on top.
        host.until(() -> host.callbacks.toString().contains("onLoginSuccess"));
        // Clearing the list leaves only the callbacks that the test itself causes, which loginOf
        // and smsLogin then search.
        host.callbacks.clear();
       
        return host;
    }

    /** Registers the phone number on SMSRegister with the code the server texted. */
    static void smsLogin(Host host, String phone) {
        host.type("sms_phone_ed", phone);
        host.click("get_smscode_btn");
        // The code arrives only after the send request completes, so the test waits for it before
        // typing it.
        host.until(() -> host.server.lastCode(phone) != null);
        host.type("sms_code_edittext", host.server.lastCode(phone));
        host.click("smscode_login_btn");
        host.until(() -> host.callbacks.toString().contains("onLoginSuccess"));
    }

    /**
     * Searches every callback, not just the newest, for the prefix "onLoginSuccess[0, <id>,"; if
     * none matches, the test fails and the message lists all callbacks.
     */
    private String loginOf(SdkServer.Account a) {
        for (String c : host.callbacks) {
            if (c.startsWith("onLoginSuccess[0, " + a.id + ",")) {
                return c;
            }
        }
        throw new AssertionError("no login of " + a.id + " in " + host.callbacks);
    }

    @Test
    public void accountRegisterCreatesLogsInAndShowsTheCredentials() throws Exception {
        host = openFirstPage(new SdkServer(), "login");
        assertEquals(AccountLogin.class, host.current().getClass());
        host.click("account_register");
        // AccountRegister fills in a name and a password before any typing. The test reads both
        // and expects the same values on the success screen and in the server's account.
        String name = host.text("register_account"), password = host.text("register_psw");
        host.click("promptly_registerbtn");
        host.until(() -> host.current() instanceof AccountRegesterSuccess);
        assertEquals(name, host.text("account_regester_name_text"));
        assertEquals(password, host.text("account_regester_psw_text"));
        SdkServer.Account a = host.server.account(name);
        assertEquals(password, a.password);
        assertTrue(loginOf(a).endsWith(", true]"));
        // The focus events are sent by hand: first focus gained, then lost and regained as after a
        // dialog. The Pictures directory must then hold exactly one file, and its listing is
        // printed on failure.
        host.stack.get(host.stack.size() - 1).windowFocusChanged(true); // Android focuses the new window
        host.stack.get(host.stack.size() - 1).windowFocusChanged(false).windowFocusChanged(true); // a dialog came and went
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertEquals(Arrays.toString(pictures.list()), 1, pictures.list().length);
        // The login button on the success screen must leave the game on top.
        host.click("account_regester_login_btn");
        assertEquals(host.game(), host.current());
    }

    @Test
    public void accountRegisterChecksAgreementEmptyFieldsAndPasswordLength() throws Exception {
        host = openFirstPage(new SdkServer(), "account_reg");
        assertEquals(AccountRegister.class, host.current().getClass());
        host.newToasts();
        // agree_image toggles the agreement. The first click unticks it, so registering gives the
        // protocol message; the second ticks it again. An empty password then gives the null
        // message, and the 5-character "abc12" gives the length message.
        host.click("agree_image");
        host.click("promptly_registerbtn");
        host.click("agree_image");
        host.type("register_psw", "");
        host.click("promptly_registerbtn");
        host.type("register_psw", "abc12");
        host.click("promptly_registerbtn");
        assertEquals(Arrays.asList(Host.lang("syhw_please_agree_protocol"), Host.lang("syhw_password_null_remind"),
                Host.lang("syhw_password_length_remind")), host.newToasts());
        assertEquals(0, host.server.requests("account/create"));
    }

    @Test
    public void agreementPageLoadsTheAgreementForTheLanguage() throws Exception {
        // With language "en", the loaded agreement URL contains the "en" path segment.
        host = openFirstPage(new SdkServer().setting("language", "en"), "account_reg");
        host.click("account_useragreement");
        assertEquals(UseragreementActivity.class, host.current().getClass());
        WebView web = (WebView) host.view("agreement_webview");
        assertEquals("https://agreement.example/sdk/en/user_agreement.html", shadowOf(web).getLastLoadedUrl());
    }

    private void phoneRegister(SdkServer server) throws Exception {
        // Shared by two tests: registers the number on PhoneRegister with the texted code and the
        // password "secret77", then waits for the login callback.
        host = openFirstPage(server, "phone_reg");
        assertEquals(PhoneRegister.class, host.current().getClass());
        host.type("phone_register_ed", "13800138000");
        host.click("phone_register_smscode_getbtn");
        // The code is read only after the success toast confirms that the server sent it.
        host.until(() -> Host.lang("syhw_get_phone_code_success").equals(ShadowToast.getTextOfLatestToast()));
        host.type("phone_register_smscode_ed", host.server.lastCode("13800138000"));
        host.type("phone_register_psw_ed", "secret77");
        host.click("phone_register_btn");
        host.until(() -> host.callbacks.toString().contains("onLoginSuccess"));
    }

    @Test
    public void phoneRegisterRegistersWithTheTextedCode() throws Exception {
        phoneRegister(new SdkServer());
        SdkServer.Account a = host.server.account("13800138000");
        assertEquals("secret77", a.password);
        assertTrue(loginOf(a).endsWith(", true]"));
        assertEquals(host.game(), host.current());
    }

    @Test
    public void phoneRegisterClosesWhenInitNamesNoRealNameRule() throws Exception {
        // With an empty card_auth_name, no real-name screen follows registration, so the game is
        // back on top.
        phoneRegister(new SdkServer().setting("card_auth_name", ""));
        assertEquals(host.game(), host.current());
    }

    @Test
    public void phoneRegisterChecksItsFields() throws Exception {
        host = openFirstPage(new SdkServer(), "login");
        host.click("register_rl");
        assertEquals(PhoneRegister.class, host.current().getClass());
        host.newToasts();
        // The toasts come in this order: getting a code with no phone gives the phone message, and
        // registering with the agreement unticked gives the protocol message. Registering with a
        // phone but no code gives the message-input message, and a code with the 5-character
        // password gives the length message.
        host.click("phone_register_smscode_getbtn");
        host.click("phone_useragreement_image");
        host.click("phone_register_btn");
        host.click("phone_useragreement_image");
        host.type("phone_register_ed", "13800138000");
        host.click("phone_register_btn");
        host.type("phone_register_smscode_ed", "123456");
        host.type("phone_register_psw_ed", "abc12");
        host.click("phone_register_btn");
        assertEquals(Arrays.asList(Host.lang("syhw_phone_input_null_remind"), Host.lang("syhw_please_agree_protocol"),
                Host.lang("syhw_message_input_null_remind"), Host.lang("syhw_password_length_remind")), host.newToasts());
        assertEquals(0, host.server.requests("sms/sendBAR") + host.server.requests("account/phoneReg"));
    }

    @Test
    public void smsRegisterLogsInWithTheTextedCode() throws Exception {
        host = openFirstPage(new SdkServer(), "code_login");
        assertEquals(SMSRegister.class, host.current().getClass());
        smsLogin(host, "13900139000");
        SdkServer.Account a = host.server.account("13900139000");
        // SMS registration makes the server record userType "2" and sends exactly one sms/send
        // request.
        assertEquals("2", a.userType);
        assertTrue(loginOf(a).endsWith(", true]"));
        assertEquals(1, host.server.requests("sms/send"));
    }

    @Test
    public void smsRegisterChecksItsFields() throws Exception {
        host = openFirstPage(new SdkServer(), "login");
        host.click("mobile_phone_rl");
        assertEquals(SMSRegister.class, host.current().getClass());
        host.newToasts();
        // The toasts come in this order: getting a code with no phone, logging in with the
        // agreement unticked, and logging in with a phone but no code. Each gives its own message,
        // and neither endpoint is called.
        host.click("get_smscode_btn");
        host.click("agreement_image");
        host.click("smscode_login_btn");
        host.click("agreement_image");
        host.type("sms_phone_ed", "13900139000");
        host.click("smscode_login_btn");
        assertEquals(Arrays.asList(Host.lang("syhw_phone_input_null_remind"), Host.lang("syhw_please_agree_protocol"),
                Host.lang("syhw_phone_and_code_input_null_remind")), host.newToasts());
        assertEquals(0, host.server.requests("sms/send") + host.server.requests("account/phoneRegLogin"));
    }
}
