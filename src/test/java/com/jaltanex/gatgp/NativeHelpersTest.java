/*
 * Calls the game activity's native UI helpers and checks their effects: dialogs counted through
 * host.windows, the message the input dialog sends, window brightness, the clipboard, and the
 * intents started for outside apps. Each test starts its own Host, after setting any system value
 * it needs, and stop ends it.
 */
package com.jaltanex.gatgp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;

import com.jaltanex.gatgp.dev.Host;
import com.unity3d.player.UnityPlayer;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J15: the native UI helpers the game calls. */
@RunWith(RobolectricTestRunner.class)
public class NativeHelpersTest {
    private Host host;

    @After
    public void stop() {
        host.stop();
    }

    /**
     * The game window's brightness as a fraction of full, read from its layout parameters.
     */
    private float brightness() {
        return host.game().getWindow().getAttributes().screenBrightness;
    }

    @Test
    public void inputDialogHandsTheTypedTextToTheGame() throws Exception {
        host = Host.start();
        // The id 7 comes back before the typed text in OnInputDialogFinish; the field has no id
        // name here, so type finds it by its starting text "Ann".
        host.game().ShowInputDialog(7, 0, 10, 20, 24, Gravity.LEFT, 300, "Ann");
        host.settle();
        host.type("Ann", "Bob");
        host.click("OK");
        assertEquals("SdkGameObject.OnInputDialogFinish \"7|Bob\"", UnityPlayer.messages.get(UnityPlayer.messages.size() - 1));
        // After OK only the game's window is left, so the dialog closed.
        assertEquals(1, host.windows().size());

        host.game().ShowInputDialogWhite(8, 0, 10, 20, 24, Gravity.LEFT, 300, "Cy");
        host.settle();
        // The white variant adds one window, which HideInputDialog removes again.
        assertEquals(2, host.windows().size());
        host.game().HideInputDialog();
        host.settle();
        assertEquals(1, host.windows().size());
    }

    @Test
    public void welcomeDialogShowsUntilTheGameHidesIt() throws Exception {
        host = Host.start();
        host.game().ShowWellcomeDialog();
        host.settle();
        // The back key leaves the welcome dialog up; view still finds its text and would throw
        // otherwise.
        host.back();
        host.view("Welcome");
        host.game().HideWellcomeDialog();
        host.settle();
        assertEquals(1, host.windows().size());
    }

    @Test
    public void brightnessIsSetAndResetWithinBounds() throws Exception {
        // The system brightness is 250 before start; SetLight(100) gives 100/255, and ResetLight
        // ends at 200/255 rather than 250/255, so the reset value is not the system setting taken
        // as is.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 250);
        host = Host.start();
        host.game().SetLight(100);
        assertEquals(100 / 255f, brightness(), 0.001);
        host.game().ResetLight();
        assertEquals(200 / 255f, brightness(), 0.001);
    }

    @Test
    public void copyAndOutsideAppsStartFromTheGame() throws Exception {
        host = Host.start();
        Application app = RuntimeEnvironment.getApplication();
        host.game().CopyContent("gift-123");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gift-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // No settle runs between this call and the read, so the install intent is still queued for
        // getNextStartedActivity instead of being taken by Host.follow.
        host.game().RunDownloadApk("/storage/emulated/0/game.apk");
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(new File("/storage/emulated/0/game.apk"), new File(install.getData().getPath()));
        assertEquals("application/vnd.android.package-archive", install.getType());

        // The store page intent names the Play Store package and a market URI of the app's own
        // package.
        host.game().LaunchAppDetail();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        // joinQQGroup answers synchronously with a status string, here the one reporting the app
        // as not available.
        assertEquals("qq_is_not_avilible", host.game().SdkCallFunc("{\"funname\":\"joinQQGroup\",\"args\":\"k1\"}"));
    }
}
