package com.example.sdklibrary.utils.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.android.vending.billing.InAppBillingStandInService;
import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.popupwindow.LoadingProgressDialog;
import com.example.sdklibrary.ui.activity.MolPayActivity;
import com.example.sdklibrary.utils.VerifyOrderUtils;
import com.jaltanex.gatgp.dev.FailingServer;
import com.jaltanex.gatgp.dev.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import standin.server.SdkServer;

/** J9 Google Play purchase, J10 MolPay. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * The JSON a game passes to ShowChargeView; its product, server, role and callback URL match
     * params() below.
     */
    private static final String CHARGE = "{\"callbackURL\":\"https://game.example/pay\",\"balance\":\"0\",\"roleName\":\"Hero\","
            + "\"serverId\":\"s1\",\"serverName\":\"One\",\"amount\":\"0.99\",\"guildName\":\"\",\"des\":\"60 gems\","
            + "\"vipLevel\":\"1\",\"roleLevel\":\"10\",\"roleId\":\"r1\",\"productId\":\"gems60\","
            + "\"productName\":\"Gems\",\"ctext\":\"x\"}";
    private Host host;

    /** A Play Store whose purchase screen answers paid, with a signature no Play key made. */
    public static class PaidBilling extends InAppBillingStandInService {
        /**
         * Echoes the requested SKU and the payload, so the purchase data carries the SDK's own
         * order id back to it.
         */
        @Override
        protected Instrumentation.ActivityResult answer(Intent screen) {
            String data = "{\"orderId\":\"GPA.1\",\"productId\":\"" + screen.getStringExtra(EXTRA_SKU)
                    + "\",\"developerPayload\":\"" + screen.getStringExtra(EXTRA_PAYLOAD) + "\",\"purchaseToken\":\"pt1\"}";
            return new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                    .putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl"));
        }
    }

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    private void login(Host h) {
        host = h;
        host.login();
    }

    @Test
    public void googlePurchaseCreatesTheOrderAndTheUnpaidScreenTellsTheGame() throws Exception {
        login(Host.start());
        host.game().ShowChargeView(CHARGE);
        host.until(() -> host.callbacks.contains("onResult[17, Purchase cancel]"));
        SdkServer.Order order = host.server.order(purchaseScreenOrder());
        assertEquals("gems60", order.productId);
        assertEquals("google", order.payType);
        // A cancelled purchase is never reported to the server.
        assertEquals(0, host.server.requests("pay/google/notify"));
    }

    @Test
    public void missingKeyStartsNothingAndABadSignatureIsRefused() throws Exception {
        login(Host.start(new SdkServer(), PaidBilling.class));
        JSONObject partial = new JSONObject(CHARGE);
        partial.remove("ctext");
        host.game().ShowChargeView(partial.toString());
        // Settles so that any request the partial charge could trigger would be counted.
        host.settle();
        assertEquals(0, host.server.requests("pay/submit"));

        host.game().ShowChargeView(CHARGE);
        host.until(() -> host.callbacks.contains("onResult[17, Purchase failure]"));
        // The full charge creates one order; the signature check then fails on the device, so no
        // notify is sent.
        assertEquals(1, host.server.requests("pay/submit"));
        assertEquals(0, host.server.requests("pay/google/notify"));
        assertFalse(host.callbacks.toString().contains("onPlaySuccess"));
    }

    @Test
    public void verifiedOrderIsDroppedAndARefusedOneRetried() throws Exception {
        login(Host.start());
        host.game().ShowChargeView(CHARGE);
        host.until(() -> host.callbacks.contains("onResult[17, Purchase cancel]"));
        String orderId = purchaseScreenOrder();
        VerifyOrderUtils orders = VerifyOrderUtils.getInstance(host.game());

        LeLanPayParams paid = googleOrder(orderId);
        // Marks the order paid on the server before verifying, as if Play had charged the player.
        host.server.order(orderId).paid = true;
        // Stores the order locally so its removal after a confirmed verification can be observed.
        orders.addOrder(paid);
        PlayManager.getInstance().rechargeCallBack(host.game(), "pt1", orderId, "GPA.1", paid);
        host.until(() -> host.server.requests("pay/google/notify") == 1);
        host.settle();
        assertTrue(host.server.order(orderId).confirmed);
        assertNull(orders.getOrder(orderId));

        // An order id the server never created, so its notify is refused.
        LeLanPayParams unknown = googleOrder("SO-unknown");
        orders.addOrder(unknown);
        PlayManager.getInstance().rechargeCallBack(host.game(), "pt1", "SO-unknown", "GPA.2", unknown);
        host.until(() -> host.server.requests("pay/google/notify") == 2);
        host.settle();
        assertNotNull(orders.getOrder("SO-unknown"));
        // Waiting past the retry delay makes VerifyOrderUtils send the stored order again: 2
        // notifies become 3.
        host.advance(VerifyOrderUtils.RETRY_DELAY_MS + 500);
        assertEquals(3, host.server.requests("pay/google/notify"));
    }

    @Test
    public void aStoredPurchaseIsVerifiedAgainAfterATokenRefreshInALaterRun() throws Exception {
        login(Host.start());
        host.game().ShowChargeView(CHARGE);
        host.until(() -> host.callbacks.contains("onResult[17, Purchase cancel]"));
        String orderId = purchaseScreenOrder();
        host.server.order(orderId).paid = true;

        login(host.restart()); // no purchase in this run
        host.server.expireToken(LeLanConfig.login_token);
        PlayManager.getInstance().rechargeCallBack(host.game(), "pt1", orderId, "GPA.1", googleOrder(orderId));
        host.until(() -> host.server.order(orderId).confirmed);
        // Two notifies: the one made with the expired token and the one sent after the refresh.
        assertEquals(2, host.server.requests("pay/google/notify"));
    }

    @Test
    public void aFailedTokenRefreshClosesTheLoadingDialogOfBothPayments() throws Exception {
        login(Host.start(new FailingServer("token/refreshToken"), InAppBillingStandInService.class));
        host.server.expireToken(LeLanConfig.login_token);
        host.game().ShowChargeView(CHARGE);
        host.until(() -> host.server.requests("pay/submit") == 1);
        host.settle();
        assertFalse(loadingShows());

        LeLanSDK.getInstance().pay(host.game(), params(), 3);
        host.until(() -> host.server.requests("pay/submit") == 2);
        host.settle();
        assertFalse(loadingShows());
        // The MolPay page is never requested after the refresh fails.
        assertEquals(0, host.server.requests("pay/molPay/purchase"));
    }

    @Test
    public void anEmptyPaymentPageAnswerIsShownAsAServerError() throws Exception {
        // Here the MolPay purchase route fails, so the order is submitted but no page address
        // comes back.
        login(Host.start(new FailingServer("pay/molPay/purchase"), InAppBillingStandInService.class));
        host.newToasts();
        LeLanSDK.getInstance().pay(host.game(), params(), 3);
        host.until(() -> host.server.requests("pay/submit") == 1);
        host.settle();
        assertEquals(List.of(Host.lang("syhw_server_exection_data_error")), host.newToasts());
        assertFalse(loadingShows());
    }

    @Test
    public void molPayOpensThePaymentPageAndOnlyAPaidOrderTellsTheGame() throws Exception {
        login(Host.start());
        LeLanPayParams params = params();
        LeLanSDK.getInstance().pay(host.game(), params, 3);
        host.until(() -> host.current() instanceof MolPayActivity);
        WebView page = (WebView) host.view("web_pay");
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/molpay/page?order_id=" + params.getOrderID()));
        assertEquals(1, host.server.requests("pay/molPay/purchase"));
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "MolPay"); // the page has loaded
        assertEquals("MolPay", host.text("title"));

        host.server.order(params.getOrderID()).paid = true;
        // Advancing past the retry delay runs the first status query, which now finds the order
        // paid.
        host.advance(VerifyOrderUtils.RETRY_DELAY_MS + 500);
        host.until(() -> host.callbacks.toString().contains("onPlaySuccess[16, "));
        assertEquals(1, host.server.requests("pay/query"));
        assertTrue(host.server.order(params.getOrderID()).confirmed);
        assertEquals("mol", host.server.order(params.getOrderID()).payType);

        host.callbacks.clear();
        LeLanPayParams unpaid = params();
        LeLanSDK.getInstance().pay(host.game(), unpaid, 3);
        host.until(() -> host.server.requests("pay/molPay/purchase") == 2);
        host.settle();
        assertNotNull(VerifyOrderUtils.getInstance(host.game()).getOrder(unpaid.getOrderID()));
        // Queries 2 to 7 belong to the unpaid order: its first try (2) and five retries (3 to 7);
        // each pass idles one delay and waits for the next query.
        for (int query = 2; query <= 7; query++) { // the first try and its five retries
            final int n = query;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VerifyOrderUtils.RETRY_DELAY_MS));
            host.until(() -> host.server.requests("pay/query") == n);
            host.settle();
        }
        // After the last retry the order is dropped without being confirmed or reported.
        assertNull(VerifyOrderUtils.getInstance(host.game()).getOrder(unpaid.getOrderID()));
        assertFalse(host.server.order(unpaid.getOrderID()).confirmed);
        assertFalse(host.callbacks.toString().contains("onPlaySuccess"));
    }

    /**
     * Looks at every dialog shown so far, since a LoadingProgressDialog may have been created by
     * any screen.
     */
    private static boolean loadingShows() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The SDK starts the Play purchase through an IntentSender; its saved intent holds the payload
     * extra, which is the order id.
     */
    private String purchaseScreenOrder() {
        RoboIntentSender sender = (RoboIntentSender) shadowOf(host.game()).getLastIntentSenderRequest().intentSender;
        return shadowOf(sender.getPendingIntent()).getSavedIntent().getStringExtra(InAppBillingStandInService.EXTRA_PAYLOAD);
    }

    /**
     * A Google order carrying the same token PaidBilling uses, ready for rechargeCallBack.
     */
    private static LeLanPayParams googleOrder(String orderId) {
        LeLanPayParams p = params();
        p.setOrderID(orderId);
        p.setPayType("google");
        p.setPurchaseToken("pt1");
        p.setRetryTime(3);
        return p;
    }

    /**
     * Builds MolPay parameters without an order id; pay fills it in, and the tests read it back
     * with getOrderID.
     */
    private static LeLanPayParams params() {
        LeLanPayParams p = new LeLanPayParams();
        p.setProductId("gems60");
        p.setProductName("Gems");
        p.setProductDesc("60 gems");
        p.setPrice("0.99");
        p.setServerId("s1");
        p.setServerName("One");
        p.setRoleId("r1");
        p.setPayNotifyUrl("https://game.example/pay");
        p.setExtension("x");
        p.setCurrency("USD");
        p.setReduce("0");
        return p;
    }
}
