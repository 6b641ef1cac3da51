package com.jaltanex.gatgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.android.vending.billing.InAppBillingStandInService;
import com.example.sdklibrary.net.JavaMethod;
import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;
import com.example.sdklibrary.ui.activity.HelpActivity;
import com.example.sdklibrary.ui.activity.SwitchAccountNewActivity;
import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.jaltanex.gatgp.dev.FailingServer;
import com.jaltanex.gatgp.dev.Host;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J3 Facebook / Google login screen, J5 binding Facebook / Google, J6 user centre. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private Host host;

    /**
     * Clears the provider properties first, so a later test's sign-in cancels unless it sets them
     * again.
     */
    @After
    public void stop() {
        for (String p : new String[]{"standin.facebook.id", "standin.facebook.name", "standin.google.id", "standin.google.name"}) {
            System.clearProperty(p);
        }
        if (host != null) {
            host.stop();
        }
    }

    private void login() throws Exception {
        host = Host.start();
        host.login();
    }

    /**
     * Counts messages sent to SdkGameObject for one method; it iterates an array copy of the
     * message list.
     */
    private static int count(String method) {
        int n = 0;
        for (String m : UnityPlayer.messages.toArray(new String[0])) {
            n += m.startsWith("SdkGameObject." + method + " ") ? 1 : 0;
        }
        return n;
    }

    private void openSwitchScreen() {
        host.game().BindingAccount();
        host.settle();
        // The switch row is reached from the screen BindingAccount opens.
        host.click("rl_switch");
        assertTrue(host.current() instanceof SwitchAccountNewActivity);
    }

    /** Signs in on the switch screen with the provider's stand-in and returns the game's new uid. */
    private String signIn(String provider, String row) throws Exception {
        // Ids take the form "facebook-7001" or "google-7001", one per provider.
        System.setProperty("standin." + provider + ".id", provider + "-7001");
        System.setProperty("standin." + provider + ".name", "Mei");
        // Counts before signing in, so the wait below ends on this sign-in's message and not an
        // earlier one.
        int logins = count("OnloginOnFinish");
        openSwitchScreen();
        host.click(row);
        host.until(() -> count("OnloginOnFinish") > logins);
        assertTrue(host.current() instanceof GameMainActivity);
        return new JSONObject(Host.lastMessage("OnloginOnFinish")).getString("uid");
    }

    @Test
    public void facebookAndGoogleSignInLogTheGameIntoTheirAccounts() throws Exception {
        login();
        String fb = signIn("facebook", "rl_facebook_login");
        // The server stores a Facebook account with user type 4 and a Google one with 5.
        assertEquals("4", host.server.account(fb).userType);
        assertTrue(host.callbacks.toString().contains("onLoginSuccess[0, " + fb));
        String google = signIn("google", "rl_google_login");
        assertEquals("5", host.server.account(google).userType);
        assertEquals(1, host.server.requests("account/facebookRegLogin"));
        assertEquals(1, host.server.requests("account/googleRegLogin"));
    }

    @Test
    public void cancelledSignInToastsAndStaysOnTheScreen() throws Exception {
        login();
        openSwitchScreen();
        host.newToasts();
        host.click("rl_facebook_login");
        host.click("rl_google_login");
        assertEquals(Arrays.asList(Host.lang("syhw_facebook_login_failure"), Host.lang("syhw_google_login_failure")),
                host.newToasts());
        assertTrue(host.current() instanceof SwitchAccountNewActivity);
        assertEquals(0, host.server.requests("account/facebookRegLogin") + host.server.requests("account/googleRegLogin"));
    }

    @Test
    public void bindingFacebookGreysItsRowAndTheServerKeepsIt() throws Exception {
        login();
        String uid = new JSONObject(Host.lastMessage("OnloginOnFinish")).getString("uid");
        host.game().BindingAccount();
        host.settle();
        host.click("rl_binding");
        assertTrue(host.current() instanceof BindingAccountListNewActivity);
        // The status mark is hidden until Facebook is bound.
        assertEquals(View.GONE, host.view("facebook_binding_status").getVisibility());

        System.setProperty("standin.facebook.id", "fb-8001");
        System.setProperty("standin.facebook.name", "Mei");
        host.click("rl_facebook_binding");
        assertEquals(Host.lang("syhw_facebook_bingding_success"), host.newToasts().get(0));
        assertEquals(View.VISIBLE, host.view("facebook_binding_status").getVisibility());
        // The server keeps the binding as provider type 4 on the player's account.
        assertTrue(host.server.account(uid).providers.contains("4"));

        // Going back and reopening the list fetches the bindings from the server again, which
        // makes two oauthBinInfo requests.
        host.click("real_back");
        host.click("rl_binding");
        assertEquals(View.VISIBLE, host.view("facebook_binding_status").getVisibility());
        assertEquals(View.GONE, host.view("google_binding_status").getVisibility());
        assertEquals(2, host.server.requests("account/oauthBinInfo"));
    }

    @Test
    public void aFailedBindingListClosesItsDialogAndTheRowsStillBind() throws Exception {
        // The binding list request fails, but each row can still bind on its own.
        host = Host.start(new FailingServer("account/oauthBinInfo"), InAppBillingStandInService.class);
        host.login();
        host.game().BindingAccount();
        host.settle();
        host.click("rl_binding");
        assertTrue(host.current() instanceof BindingAccountListNewActivity);
        // Any dialog the failed request opened must be closed by now.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        System.setProperty("standin.facebook.id", "fb-8002");
        System.setProperty("standin.facebook.name", "Mei");
        host.newToasts();
        host.click("rl_facebook_binding");
        assertEquals(Arrays.asList(Host.lang("syhw_facebook_bingding_success")), host.newToasts());
    }

    @Test
    public void bindingBeforeLoginIsRefused() throws Exception {
        host = Host.start();
        host.newToasts();
        host.game().BindingAccount();
        host.settle();
        // This refusal text is a fixed string, not one from the language files.
        assertEquals(Arrays.asList("请先登录再绑定账号"), host.newToasts());
        assertTrue(host.current() instanceof GameMainActivity);
    }

    @Test
    public void userCenterCopiesTheDeviceCodeAndItsHelpPageSwitchesAccount() throws Exception {
        login();
        host.game().Usercenter();
        host.settle();
        assertTrue(host.current() instanceof UserCenter);
        assertEquals(View.VISIBLE, host.view("modify_pwd").getVisibility());
        host.newToasts();
        host.click("imel");
        host.click("copy");
        ClipboardManager clipboard = (ClipboardManager) host.game().getSystemService(Context.CLIPBOARD_SERVICE);
        // The device code the SDK saved under phoneimei is what the copy button puts on the
        // clipboard.
        String code = (String) SharedPreferencesUtils.getParam(host.game(), "phoneimei", null);
        assertNotNull(code);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Arrays.asList(Host.lang("syhw_copy_imei_code_success")), host.newToasts());

        // Closes the user centre so it can be opened again for the help page.
        host.click("gray_close_rl");
        host.game().Usercenter();
        host.settle();
        host.click("service_center");
        assertTrue(host.current() instanceof HelpActivity);
        WebView web = (WebView) host.view("helpwebview");
        assertEquals("https://help.example/sdk/service.html", shadowOf(web).getLastLoadedUrl());
        ((JavaMethod) shadowOf(web).getJavascriptInterface("android")).getParamsFromInterface("{\"action\":\"SwitchAccount\"}");
        host.until(() -> Host.lastMessage("OnSwitchAccount") != null);
        assertFalse(host.current() instanceof HelpActivity);
    }

    @Test
    public void userCenterOfAFacebookAccountHidesPasswordChange() throws Exception {
        login();
        signIn("facebook", "rl_facebook_login");
        host.game().Usercenter();
        host.settle();
        assertEquals(View.GONE, host.view("modify_pwd").getVisibility());
        assertEquals(View.VISIBLE, host.view("imel1").getVisibility());
        assertEquals(View.GONE, host.view("imel").getVisibility());
    }
}
