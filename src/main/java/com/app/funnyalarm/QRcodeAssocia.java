/*
 * Starts the ZBar scanner as a result-only activity with no layout of its own, stores the scanned
 * text as a QR code in AlarmDatabase, and shows it in a custom toast. onCreate applies the theme
 * saved in preferences and launches the scanner. onActivityResult saves the text and shows the
 * toast after a successful scan, then finishes the activity whatever the outcome.
 */
package com.app.funnyalarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dm.zbar.android.scanner.ZBarScannerActivity;

public class QRcodeAssocia extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        SharedPreferences preferenze = getSharedPreferences("Impostazioni_funny", Context.MODE_PRIVATE);

        // If no theme has been stored yet, theme 0 is used.
        int temaAppScelto = preferenze.getInt("theme", 0);

        ThemeHelper.applyTheme(this, temaAppScelto);

        // No layout is set; this activity only launches the scanner and handles its result. A
        // recreated activity keeps waiting for the scanner it already opened.
        Intent qrCode = new Intent(this, ZBarScannerActivity.class);

        if (savedInstanceState == null) startActivityForResult(qrCode, 236);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 236 matches the request code used in onCreate. Only a successful scan is saved; any
        // result closes this activity.
        if (requestCode == 236 && resultCode == RESULT_OK) {

            String scanResult = data.getStringExtra("SCAN_RESULT");

            data.getIntExtra("SCAN_RESULT_TYPE", 0);

            // The text is saved before the toast, so a finishing activity still stores it.
            saveScanResult(scanResult);

            if(!isFinishing()) {

                showResultToast(scanResult);

            }
        }

        finish();
    }

    private void showResultToast(String qr) {

        LayoutInflater inflater = getLayoutInflater();

        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);

        ImageView image = (ImageView) layout.findViewById(R.id.image);

        image.setImageResource(R.drawable.qr_code);

        // The toast text is a string resource, a space, and then the raw scanned text.
        text.setText(getString(R.string.testoQR_7) + " " + qr);

        Toast toast = new Toast(getApplicationContext());

        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

        toast.setDuration(Toast.LENGTH_LONG);

        toast.setView(layout);

        if(!isFinishing()) {

            toast.show();

        }

    }


    private void saveScanResult(String s) {

        // Each save opens its own database helper and closes it before returning.
        final AlarmDatabase DatabaseFunny = new AlarmDatabase(getApplicationContext());

        DatabaseFunny.open();

        // The insert is only committed because setTransactionSuccessful is called before
        // endTransaction.
        DatabaseFunny.beginTransaction();

        DatabaseFunny.insertQrCode(s);

        DatabaseFunny.setTransactionSuccessful();

        DatabaseFunny.endTransaction();

        DatabaseFunny.close();

    }


}
