/*
 * Checks HttpNetMap.createHashMap against a signature that the test computes itself. The test
 * rebuilds the signed string from the returned map. It takes the keys in sorted order without
 * sign, URL-encodes each value as UTF-8, joins the pairs with "&" and appends the LeLanSecret
 * value from the app's meta-data. It then hashes the result with SHA-1 and compares the lower-case
 * hex with the map's sign. It also checks that the caller's map still has two entries and that
 * values come back unencoded.
 */
package com.example.sdklibrary.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.PackageManager;

import com.jaltanex.gatgp.dev.Host;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Request signing: sign = SHA-1 of the sorted, URL-encoded parameters followed by the app secret. */
@RunWith(RobolectricTestRunner.class)
public class HttpNetMapTest {
    private Host host;

    @After
    public void stop() {
        // host stays null if Host.start throws, so the null check keeps the cleanup from failing
        // on top of that error.
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void signCoversTheSortedEncodedParametersAndTheSecret() throws Exception {
        host = Host.start();
        Map<String, String> mine = new HashMap<>();
        mine.put("subject", "60 gems 寶石 & more");
        mine.put("amount", "0.99");
        Map<String, String> sent = HttpNetMap.getInstance().createHashMap(mine);
        assertEquals(2, mine.size());
        assertEquals("60 gems 寶石 & more", sent.get("subject"));
        assertEquals("1001", sent.get("project_id"));

        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(sent).entrySet()) {
            if (!e.getKey().equals("sign")) {
                // Keys are taken in TreeMap order, so "amount" comes before "project_id" and
                // "subject". URLEncoder turns spaces into "+" and "&" into "%26", so the "&"
                // inside the subject cannot be mistaken for a separator.
                signed.append(signed.length() > 0 ? "&" : "").append(e.getKey()).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        String secret = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("LeLanSecret");
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest((signed + secret).getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), sent.get("sign"));
    }
}
