/*
 * Dismisses the alarm dialog when a call rings or is answered. RINGING and OFFHOOK both call
 * dismiss; the idle state and any other state do nothing.
 */
package com.app.funnyalarm;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class SvegliaPhoneStateListener extends PhoneStateListener {
    final SvegliaDialog svegliaDialog;

    SvegliaPhoneStateListener(SvegliaDialog svegliaDialog) {
        this.svegliaDialog = svegliaDialog;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                this.svegliaDialog.dismiss();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                this.svegliaDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
