package com.ak41.ringtonemaker.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ak41.ringtonemaker.application.MainApplication;

/**
 * Registered by MainApplication for the connectivity broadcast. When the device is back online,
 * the ads that could not load while it was offline are requested again.
 */
public final class InternetStateChange extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        if (network != null && network.isConnected()) {
            MainApplication.Companion.getInstance().reloadAds();
        }
    }
}
