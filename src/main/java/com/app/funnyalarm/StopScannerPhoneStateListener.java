/*
 * Watches the call state while the QR stop screen is active. A ringing call and an answered call
 * both call onCorrectScan; the idle state and any other state are ignored.
 */
package com.app.funnyalarm;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class StopScannerPhoneStateListener extends PhoneStateListener {
    final StopScannerQR stopScannerQR;

    StopScannerPhoneStateListener(StopScannerQR stopScannerQR) {
        this.stopScannerQR = stopScannerQR;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                this.stopScannerQR.onCorrectScan();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                this.stopScannerQR.onCorrectScan();
                break;
            default:
                break;
        }
    }
}
