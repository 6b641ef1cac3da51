package com.example.sdklibrary.utils;

import static org.junit.Assert.assertEquals;

import com.android.vending.billing.InAppBillingStandInService;
import com.jaltanex.gatgp.dev.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.SdkServer;

/** The SDK speaks the language that the server's init answer names. */
@RunWith(RobolectricTestRunner.class)
public class LanguageUtilsTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void toastsFollowTheServersLanguage() throws Exception {
        assertEquals("Device code copied", copyDeviceCodeWith("en"));
        assertEquals("裝置碼已複製", copyDeviceCodeWith("zh-TW"));
    }

    /**
     * Stops any earlier host first, because the language is read from the server during start and
     * login, so changing it needs a fresh host.
     */
    private String copyDeviceCodeWith(String language) throws Exception {
        if (host != null) {
            host.stop();
        }
        host = Host.start(new SdkServer().setting("language", language), InAppBillingStandInService.class);
        host.login();
        host.game().Usercenter();
        // Lets the user centre finish opening before its views are clicked.
        host.settle();
        host.click("imel");
        host.click("copy");
        return ShadowToast.getTextOfLatestToast();
    }
}
