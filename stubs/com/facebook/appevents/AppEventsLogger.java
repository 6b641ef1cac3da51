// Stand-in for the Facebook SDK's app events logger. It records each event in the public list
// `events` and prints one line for it.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {

    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        record("Facebook event " + eventName + " " + describe(parameters));
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        record("Facebook purchase " + purchaseAmount + " " + currency.getCurrencyCode() + " " + describe(parameters));
    }

    private static void record(String line) {
        events.add(line);
        System.out.println(line);
    }

    private static String describe(Bundle parameters) {
        StringBuilder sb = new StringBuilder("{");
        // A null parameters Bundle throws a NullPointerException here in this stub, whereas the
        // Facebook SDK accepts null for an event with no parameters.
        for (String key : parameters.keySet()) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(parameters.get(key));
        }
        return sb.append('}').toString();
    }
}
