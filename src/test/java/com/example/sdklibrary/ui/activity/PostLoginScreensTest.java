/*
 * Runs the screens that can follow an SMS login. Each screen is switched on by a server setting
 * passed to RegistrationTest.openFirstPage: card_auth_name "display" leads to RealnameActivity,
 * and bind_phone "hard" leads to PhoneBinding. Tests type and click through Host, then check what
 * the server recorded and which screen is on top. After binding, AnnouncementActivity appears, and
 * its notice tick turns isNoticeDay false for the day. A maintain setting makes a later login()
 * show the maintenance dialog, whose close button triggers a new sdk/init.
 */
package com.example.sdklibrary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.android.vending.billing.InAppBillingStandInService;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.jaltanex.gatgp.dev.Host;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.SdkServer;

/** J21 post-login screens: real-name, phone binding, announcement and the maintenance dialog. */
@RunWith(RobolectricTestRunner.class)
public class PostLoginScreensTest {
    private Host host;

    @After
    public void stop() {
        // host stays null if setup in the test throws, hence the check.
        if (host != null) {
            host.stop();
        }
    }

    private void openRealname() throws Exception {
        // First page "code_login" opens SMSRegister. After the SMS login, the card_auth_name
        // setting sends the flow on to RealnameActivity.
        host = RegistrationTest.openFirstPage(new SdkServer().setting("card_auth_name", "display"), "code_login");
        RegistrationTest.smsLogin(host, "13700137000");
        host.until(() -> host.current() instanceof RealnameActivity);
    }

    private void openPhoneBinding() throws Exception {
        host = RegistrationTest.openFirstPage(new SdkServer().setting("bind_phone", "hard"), "code_login");
        RegistrationTest.smsLogin(host, "13700137000");
        host.until(() -> host.current() instanceof PhoneBinding);
    }

    @Test
    public void realnameAfterSmsRegistrationSendsTheIdCard() throws Exception {
        openRealname();
        host.type("realname_ed", "张三");
        host.type("identitynumber_ed", "11010119900307123X");
        host.click("affirm");
        // The success toast is the only sign here that the real-name request has finished, so the
        // test waits on it.
        host.until(() -> Host.lang("syhw_realname_success").equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(host.server.account("13700137000").isReal);
        assertFalse(host.current() instanceof RealnameActivity);
    }

    @Test
    public void realnameChecksEmptyFieldsAndNonChineseName() throws Exception {
        openRealname();
        host.newToasts();
        // The first click, with both fields empty, gets the empty-input message. The second has a
        // Latin-letter name and gets the name message, so neither reaches card/real.
        host.click("affirm");
        host.type("realname_ed", "Zhang San");
        host.type("identitynumber_ed", "11010119900307123X");
        host.click("affirm");
        assertEquals(Arrays.asList(Host.lang("syhw_message_input_null_remind"),
                Host.lang("syhw_identify_name_input_rimind")), host.newToasts());
        assertEquals(0, host.server.requests("card/real"));
    }

    @Test
    public void phoneBindingBindsTheTextedPhoneThenTheAnnouncementShowsUntilNotToday() throws Exception {
        openPhoneBinding();
        host.type("phonebinding_phone_ed", "13600136000");
        host.click("phonebinding_getsmscode_btn");
        host.until(() -> host.server.lastCode("13600136000") != null);
        host.type("phonebinding_smscode_ed", host.server.lastCode("13600136000"));
        host.click("immediately_binding_btn");
        host.until(() -> host.current() instanceof AnnouncementActivity);
        assertEquals(Host.lang("syhw_phone_binding_success"), ShadowToast.getTextOfLatestToast());
        assertEquals("13600136000", host.server.account("13700137000").phone);

        assertEquals("Announcement", host.text("ann_title"));
        WebView web = (WebView) host.view("announcement_content");
        // The announcement is loaded with loadDataWithBaseURL, so the check reads the HTML passed
        // in rather than a URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>Welcome! The stand-in server is running.</p>"));
        assertTrue(SharedPreferencesUtils.isNoticeDay(host.game()));
        // Ticking the notice box before closing stores today's day of month under the account id
        // in ANNOUNCEMENT_NOTICE; the -1 below is only the default for a missing key.
        host.click("announcement_notice");
        host.click("ann_close");
        assertEquals(host.game(), host.current());
        String id = host.server.account("13700137000").id;
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
                host.game().getSharedPreferences("ANNOUNCEMENT_NOTICE", 0).getInt(id, -1));
        assertFalse(SharedPreferencesUtils.isNoticeDay(host.game()));
    }

    @Test
    public void phoneBindingChecksFieldsAndHardBindingKeepsTheScreen() throws Exception {
        openPhoneBinding();
        host.newToasts();
        // The toasts come in this order: requesting a code with no phone gives the phone message,
        // and binding with a phone but no code gives the phone-and-code message. Back and the gray
        // close button each give the please-bind message, and the screen stays because binding is
        // "hard".
        host.click("phonebinding_getsmscode_btn");
        host.type("phonebinding_phone_ed", "13600136000");
        host.click("immediately_binding_btn");
        host.back();
        host.click("gray_close_rl");
        assertEquals(Arrays.asList(Host.lang("syhw_phone_input_null_remind"),
                Host.lang("syhw_phone_and_code_input_null_remind"), Host.lang("syhw_please_binding_phone"),
                Host.lang("syhw_please_binding_phone")), host.newToasts());
        assertTrue(host.current() instanceof PhoneBinding);
        // Both counts add up to 0, so no rejected step reached the server.
        assertEquals(0, host.server.requests("sms/sendBAR") + host.server.requests("phone/bind"));
    }

    @Test
    public void maintenanceDialogShowsTheBriefAndClosingRunsInitAgain() throws Exception {
        // The first login() runs to a login success; the second call, with maintain "display",
        // shows the maintenance dialog.
        host = Host.start(new SdkServer().setting("maintain", "display"), InAppBillingStandInService.class);
        host.game().showLoginView();
        host.until(() -> host.callbacks.toString().contains("onLoginSuccess"));
        host.game().showLoginView();
        host.settle();
        assertEquals("The server is under maintenance. Please come back later.", host.text("vindicate_time"));
        // The count is taken before the close click, so the wait below looks for exactly one more
        // init.
        int inits = host.server.requests("sdk/init");
        host.click("system_closerl");
        assertEquals(Host.lang("syhw_system_upgrade"), ShadowToast.getTextOfLatestToast());
        host.until(() -> host.server.requests("sdk/init") == inits + 1);
        assertEquals(1002, LeLanConfig.screen_orientation);
        // A single window means the maintenance dialog is gone.
        assertEquals(1, host.windows().size());
    }
}
