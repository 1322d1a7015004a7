/*
 * Starts QRcodeAssocia from the given activity, using an explicit intent built on the given
 * context; it keeps no state between calls.
 */
package com.app.funnyalarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

/**
 * Opens QRcodeAssocia, which scans a QR code and links it to the alarms.
 */
class QrSetupLauncher {

    void launch(Activity activity, Context context, ViewGroup container) {
        activity.startActivity(new Intent(context, QRcodeAssocia.class));
    }
}
