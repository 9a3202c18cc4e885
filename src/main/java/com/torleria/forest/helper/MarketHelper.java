package com.torleria.forest.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Device brand and the app store page of this app.
 */
public class MarketHelper {
    private static final MarketHelper INSTANCE = new MarketHelper();

    private MarketHelper() {
    }

    public static MarketHelper getIntence() {
        return INSTANCE;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Opens this app's page in an installed app store ("market://details?id=<package>").
     */
    public void startMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
