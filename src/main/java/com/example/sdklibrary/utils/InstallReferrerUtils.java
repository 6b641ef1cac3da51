/*
 * readReferrer opens an asynchronous connection to the Play install referrer service. Its setup
 * callback copies the referrer string and the click and install-begin times, in seconds, into the
 * SDK preferences through setParam, then closes the connection. Nothing is returned, so callers
 * read the values back from the preferences after the callback has run.
 */
package com.example.sdklibrary.utils;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

/**
 * Reads the Google Play install referrer once into the preferences "google_referrer",
 * "click_date" and "install_date" (sent with every request).
 */
public class InstallReferrerUtils {
    private static InstallReferrerUtils instance;

    public static synchronized InstallReferrerUtils getInstance() {
        if (instance == null) {
            instance = new InstallReferrerUtils();
        }
        return instance;
    }

    /**
     * The listener keeps context and uses it after startConnection returns, so the context must
     * stay valid until the callback runs.
     */
    public void readReferrer(final Context context) {
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Any other response code writes nothing, which leaves earlier stored values as
                // they were.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        ReferrerDetails details = client.getInstallReferrer();
                        SharedPreferencesUtils.setParam(context, "google_referrer", details.getInstallReferrer());
                        // The timestamps are stored as decimal strings, so getParam must read them
                        // with a String default.
                        SharedPreferencesUtils.setParam(context, "click_date", String.valueOf(details.getReferrerClickTimestampSeconds()));
                        SharedPreferencesUtils.setParam(context, "install_date", String.valueOf(details.getInstallBeginTimestampSeconds()));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                // Runs on both the success and the failure path, so the service binding is
                // released after one reading.
                client.endConnection();
            }

            // A disconnect is ignored and no reconnect is tried, so a lost reading stays absent
            // until readReferrer is called again.
            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }
}
