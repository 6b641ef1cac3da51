package com.jaltanex.gatgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;

import com.adjust.sdk.Adjust;
import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.UserCenter;
import com.facebook.appevents.AppEventsLogger;
import com.jaltanex.gatgp.dev.Host;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J4 switch account, J11 exit, J12 share, J13 analytics, J16 device info and permissions, J17 lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class GameRelayTest {
    private Host host;

    @Before
    public void start() throws Exception {
        host = Host.start();
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Logs in through Host and returns the argument of the latest OnloginOnFinish message, a JSON
     * text the tests read the uid from.
     */
    private String login() {
        host.login();
        return Host.lastMessage("OnloginOnFinish");
    }

    @Test
    public void changeAccountTellsTheGame() {
        host.game().ChangeAccount();
        host.settle();
        // An empty string means the message came with an empty argument; null would mean it never
        // came at all.
        assertEquals("", Host.lastMessage("OnSwitchAccount"));
        assertEquals("changeAccount=1|userCenter=0|charge_callback_url_type=2", Host.lastMessage("OnLoginOtherInfo"));
    }

    @Test
    public void confirmedExitTellsTheGame() {
        host.game().OnBackButtonClick();
        host.settle();
        // view throws an AssertionError unless the exit question is on screen, so this line checks
        // that the dialog shows.
        host.view(Host.lang("syhw_whether_exit_game"));
        // Until the confirm click, nothing about exiting has reached the game.
        assertEquals(null, Host.lastMessage("ExitGame"));
        host.click(Host.lang("syhw_confirm"));
        assertEquals("", Host.lastMessage("ExitGame"));
        // After confirming, only the game activity's own window remains.
        assertEquals(1, host.windows().size());
    }

    @Test
    public void facebookShareOfALinkSucceedsAndAnEmptyLinkFailsAtOnce() {
        // SdkCallFunc takes a JSON object naming the function and its one string argument.
        host.game().SdkCallFunc("{\"funname\":\"shareWithFacebook\",\"args\":\"\"}");
        // The empty link is answered without any looper run, so the error is already recorded
        // here.
        assertEquals("error", Host.lastMessage("OnshareWithFacebook"));
        host.game().SdkCallFunc("{\"funname\":\"shareWithFacebook\",\"args\":\"https://example.org/p#x\"}");
        // A real link reports success only after looper work, which is why this waits with until.
        host.until(() -> "success".equals(Host.lastMessage("OnshareWithFacebook")));
    }

    @Test
    public void loginAndRoleEventsReachTheTrackers() throws Exception {
        String uid = new JSONObject(login()).getString("uid");
        assertTrue(Adjust.events.contains("Adjust event om3fe7"));
        assertTrue(Adjust.events.contains("Adjust event pgou4s"));
        assertTrue(AppEventsLogger.events.contains(
                "Facebook event fb_mobile_complete_registration {fb_registration_method=" + uid + "}"));

        host.game().SendExtendDataRoleCreate("{\"roleId\":\"7\"}");
        host.game().SendExtendDataRoleLevelUpdate("{\"roleLevel\":\"20\"}");
        // The role creation and level update are the last two Adjust entries, level update last;
        // this count is the baseline for the bad inputs below.
        int sent = Adjust.events.size();
        assertEquals("Adjust event irr1ls", Adjust.events.get(sent - 1));
        assertEquals("Adjust event pfi2kx", Adjust.events.get(sent - 2));

        // Text that is not JSON, a level that is not a number and a missing roleLevel key each add
        // no Adjust event, so the count stays at sent.
        host.game().SendExtendDataRoleCreate("not json");
        host.game().SendExtendDataRoleLevelUpdate("{\"roleLevel\":\"ten\"}");
        host.game().SendExtendDataRoleLevelUpdate("{\"level\":\"10\"}");
        assertEquals(sent, Adjust.events.size());
    }

    @Test
    public void deniedPermissionReachesTheGameAndTheSdk() {
        // The camera permission is not granted here, so RequestPermissions answers false and asks
        // for it with request code 42.
        assertFalse(host.game().RequestPermissions(Manifest.permission.CAMERA, 42));
        ShadowActivity.PermissionsRequest asked = shadowOf(host.game()).getLastRequestedPermission();
        assertEquals(42, asked.requestCode);
        host.game().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The game hears the request code and the grant result joined by '|': 42 and
        // PERMISSION_DENIED, which is -1.
        assertEquals("42|-1", Host.lastMessage("OnPermissionsReturn"));

        // Baseline of device activation requests; handing the same result to the SDK's own handler
        // sends one more.
        int activations = host.server.requests("device/act");
        LeLanSDK.getInstance().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED}); // a game may hand the result on to the SDK
        host.until(() -> host.server.requests("device/act") == activations + 1);
    }

    @Test
    public void pushIdAndGettersAnswerTheGame() throws Exception {
        // The push client id is not empty and stays the same on a second call and after the
        // restart below.
        String id = host.game().GetGeTuiClientid();
        assertFalse(id.isEmpty());
        assertEquals(id, host.game().GetGeTuiClientid());
        // A sticky battery broadcast with level 30 of scale 60 gives the getBattery answer 30 *
        // 100 / 60 = 50, and 1 for charging, joined by '|'.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 60)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals("50|1", host.game().SdkCallFunc("{\"funname\":\"getBattery\",\"args\":\"\"}"));
        assertEquals("1", host.game().SdkCallFunc("{\"funname\":\"isTWDCurrency\",\"args\":\"\"}"));
        // Malformed JSON gets an empty answer rather than an exception.
        assertEquals("", host.game().SdkCallFunc("{\"funname\":\"isTWDCurrency\""));
        // restart resets statics but keeps preferences and files, so the same id afterwards shows
        // it was stored, not only held in memory.
        host = host.restart();
        assertEquals(id, host.game().GetGeTuiClientid());
    }

    @Test
    public void lifecycleAndActivityResultsReachTheGameAndTheSdk() throws Exception {
        login();
        host.game().Usercenter();
        host.until(() -> host.current() instanceof UserCenter);
        // Opening the user centre pauses the game activity, and the latest message is OnPause with
        // an empty argument.
        assertEquals("SdkGameObject.OnPause \"\"", UnityPlayer.messages.get(UnityPlayer.messages.size() - 1));
        host.back();
        assertTrue(host.current() instanceof GameMainActivity);
        assertEquals("SdkGameObject.OnResume \"\"", UnityPlayer.messages.get(UnityPlayer.messages.size() - 1));

        host.game().ShowChargeView("{\"callbackURL\":\"\",\"balance\":\"0\",\"roleName\":\"r\",\"serverId\":\"1\","
                + "\"serverName\":\"s1\",\"amount\":\"0.99\",\"guildName\":\"\",\"des\":\"gems\",\"vipLevel\":\"0\","
                + "\"roleLevel\":\"1\",\"roleId\":\"7\",\"productId\":\"gems_1\",\"productName\":\"Gems\",\"ctext\":\"\"}");
        host.until(() -> host.callbacks.contains("onResult[17, Purchase cancel]"));
    }
}
