// Stand-in for the Play Store's in-app billing service (v3) that IabHelper binds to with the action
// "com.android.vending.billing.InAppBillingService.BIND" and package "com.android.vending". Not a store:
// it answers "unpaid". Billing is supported, nothing is owned, and the purchase screen comes back cancelled.
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * The host registers the binder from onBind for the bind Intent. getBuyIntent hands out a PendingIntent for
 * the stand-in's own "purchase screen" Intent (ACTION_PURCHASE_SCREEN with the sku and payload as extras).
 * No activity runs for it: the host asks purchaseScreenAnswer what that screen answers and delivers that to
 * the activity that started it.
 */
public class InAppBillingStandInService extends Service {
    public static final String ACTION_PURCHASE_SCREEN = "com.android.vending.billing.standin.PURCHASE_SCREEN";
    public static final String EXTRA_SKU = "sku";
    public static final String EXTRA_PAYLOAD = "developerPayload";

    /** The instance that last handed out its binder; it decides what the purchase screen answers. */
    private static InAppBillingStandInService answering;

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return 0;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Intent screen = new Intent(ACTION_PURCHASE_SCREEN)
                    .putExtra(EXTRA_SKU, sku)
                    .putExtra(EXTRA_PAYLOAD, developerPayload);
            Bundle answer = ok();
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(InAppBillingStandInService.this, 0, screen,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            return answer;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle answer = ok();
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
            return answer;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return 8; // item not owned: nothing is ever bought here
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        answering = this;
        return binder;
    }

    /**
     * What the purchase screen (an Intent from getBuyIntent) answers: the result code and data that Android
     * would hand to onActivityResult of the activity that launched it.
     */
    public static Instrumentation.ActivityResult purchaseScreenAnswer(Intent screen) {
        InAppBillingStandInService service = answering;
        return service != null ? service.answer(screen) : cancelled();
    }

    /** The user leaves the screen without paying. Only a subclass (in the tests) answers otherwise. */
    protected Instrumentation.ActivityResult answer(Intent screen) {
        return cancelled();
    }

    private static Instrumentation.ActivityResult cancelled() {
        return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
    }

    private static Bundle ok() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        return answer;
    }
}
