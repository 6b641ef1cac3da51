/*
 * Checks that initWebConfiguration builds the account addresses from the host it is given. The
 * order address points to the formal pay host only when that host is HOST_FORMAL, and to the test
 * pay host otherwise. It also checks that the login address is mapped to a "get" request.
 */
package com.example.sdklibrary.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebServerApiTest {

    @Test
    public void payAddressesFollowOnlyTheFormalHost() {
        WebServerApi.initWebConfiguration("https://api.sdk.example/");
        assertEquals("https://api.sdk.example/account/login", WebServerApi.ACTION_ACCOUNT_LOGIN);
        assertEquals("https://test-pay.gamestudio.example/pay/submit", WebServerApi.ACTION_CREATE_ORDER);
        assertEquals("get", WebServerApi.httpTypeMap.get(WebServerApi.ACTION_ACCOUNT_LOGIN));

        WebServerApi.initWebConfiguration(WebServerApi.HOST_FORMAL);
        assertEquals("https://pay.gamesdk.example/pay/submit", WebServerApi.ACTION_CREATE_ORDER);
    }
}
