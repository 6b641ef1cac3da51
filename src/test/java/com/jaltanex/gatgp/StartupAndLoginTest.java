package com.jaltanex.gatgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.example.sdklibrary.bean.CommonParameter;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.net.LeLanProxy;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.encryption.Sha1Utils;
import com.example.sdklibrary.utils.encryption.URLSortAndEncode;
import com.jaltanex.gatgp.dev.Host;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.server.SdkServer;

/** J1 start-up and init, J2 silent login. */
@RunWith(RobolectricTestRunner.class)
public class StartupAndLoginTest {
    /**
     * Null when a test fails before a start, hence the check in stop.
     */
    private Host host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    private void login() {
        host.login();
    }

    @Test
    public void startTellsTheGameInitFinished() throws Exception {
        host = Host.start();
        host.until(() -> "success".equals(Host.lastMessage("SdkInitFinish")));
        host.settle();
        // The first run activates the device exactly once.
        assertTrue(host.server.requests("device/act") == 1);
        assertEquals(1, host.server.requests("sdk/init")); // once, also on the first run's device activation
        // sign is taken out of a copy; the rest, sorted and encoded by URLSortAndEncode with the
        // app secret held by LeLanProxy appended, must hash through Sha1Utils to that sign.
        Map<String, String> init = new HashMap<>(host.server.params("sdk/init"));
        String sign = init.remove("sign");
        CommonParameter used = ReflectionHelpers.getStaticField(LeLanProxy.class, "commonParameter");
        assertEquals(Sha1Utils.hexDigest(URLSortAndEncode.encode(init) + used.getApp_secret()), sign);
    }

    @Test
    public void projectIdZeroStopsInitWithoutARequest() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The project id in the app's manifest meta-data is set to 0 before the program starts.
        shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putInt("LeLanProjectId", 0);
        SdkServer server = new SdkServer();
        host = Host.start(server, com.android.vending.billing.InAppBillingStandInService.class);
        // Init stops with the init-parameter error toast, sends no init request and tells the game
        // nothing.
        assertEquals(Host.lang("syhw_error_initializing_parameter"), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests("sdk/init"));
        assertEquals(null, Host.lastMessage("SdkInitFinish"));
    }

    @Test
    public void deviceLoginFirstThenTokenLoginOnTheNextStart() throws Exception {
        host = Host.start();
        login();
        JSONObject first = new JSONObject(Host.lastMessage("OnloginOnFinish"));
        SdkServer.Account account = host.server.account(first.getString("uid"));
        assertEquals("1", account.userType);
        assertEquals("changeAccount=1|userCenter=0|charge_callback_url_type=2", Host.lastMessage("OnLoginOtherInfo"));
        assertTrue(host.callbacks.toString().contains("onLoginSuccess[0, " + account.id));

        // The restart keeps the saved token, so the second login is one loginByToken, while
        // regLogin stays at one from the first run.
        host = host.restart();
        login();
        assertEquals(account.id, new JSONObject(Host.lastMessage("OnloginOnFinish")).getString("uid"));
        assertEquals(1, host.server.requests("account/loginByToken"));
        assertEquals(1, host.server.requests("device/regLogin"));
        // The notice request follows login on a background path, so the test waits for it.
        host.until(() -> host.server.requests("notice/get") >= 1);
    }

    @Test
    public void expiredTokenIsRefreshedAndUnknownTokenFallsBackToDeviceLogin() throws Exception {
        host = Host.start();
        login();
        String uid = new JSONObject(Host.lastMessage("OnloginOnFinish")).getString("uid");
        // LeLanConfig.login_token holds this login's token, which the server now treats as
        // expired.
        host.server.expireToken(LeLanConfig.login_token);

        host = host.restart();
        login();
        // The next start refreshes the token once and keeps the same uid.
        assertEquals(1, host.server.requests("token/refreshToken"));
        assertEquals(uid, new JSONObject(Host.lastMessage("OnloginOnFinish")).getString("uid"));

        // The saved account list under "selectphone"; its first entry gets a token the server does
        // not know.
        List<SelectPhone> saved = SharedPreferencesUtils.getSelectBean(host.game(), "selectphone");
        saved.get(0).setToken("no-such-token");
        SharedPreferencesUtils.putSelectBean(host.game(), saved, "selectphone");
        host = host.restart();
        login();
        // That login falls back to a second device regLogin, and no onResult call reaches the
        // listener.
        assertEquals(2, host.server.requests("device/regLogin"));
        assertFalse(host.callbacks.toString().contains("onResult"));
    }
}
