/*
 * Starts a QR scan through StopScannerQR.scanQr when the bound button is clicked; the view
 * argument is not used.
 */
package com.app.funnyalarm;

import android.view.View;

class StopScannerQRClickListener implements View.OnClickListener {
    final StopScannerQR stopScannerQR;

    StopScannerQRClickListener(StopScannerQR stopScannerQR) {
        this.stopScannerQR = stopScannerQR;
    }

    @Override
    public void onClick(View v) {
        this.stopScannerQR.scanQr();
    }
}
