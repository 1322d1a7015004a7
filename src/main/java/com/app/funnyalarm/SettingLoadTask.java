/*
 * Loads alarm settings for the Setting activity off the UI thread, then fills its widgets from
 * them. doInBackground calls loadData, which fixes the screen orientation, calls loadSettings, and
 * stores the camera's flash modes and the difficulty names in Setting fields. onPostExecute then
 * runs fillWidgets on the UI thread, which reads those same Setting fields into checkboxes, texts
 * and spinners. Setting is the shared state, and AsyncTask runs onPostExecute only after
 * doInBackground returns, so flashModes and difficultyNames are set before fillWidgets reads them.
 * fillWidgets ends by calling cancel(true) on whatever task setting.loadTask holds.
 */
package com.app.funnyalarm;

import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

class SettingLoadTask extends AsyncTask<String, Void, String> {
    final Setting setting;

    SettingLoadTask(Setting setting) {
        this.setting = setting;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... param) {
        return this.loadData(param);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        this.updateData(values);
    }

    @Override
    protected void onPostExecute(String result) {
        this.fillWidgets(result);
    }

    protected String loadData(String... input) {
        // Tablets follow the sensor and may rotate; other devices are held in portrait.
        if (Setting.isTablet(setting.context)) {
            setting.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setting.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // loadSettings runs on the background thread, before fillWidgets reads any of Setting's
        // fields.
        setting.loadSettings();
        // If the camera cannot be opened, flashModes is left as it was. getSupportedFlashModes
        // also returns null when flash is unsupported; fillWidgets treats null as no torch.
        try {
            Camera cam = Camera.open();
            // The camera is only needed for the flash mode list, so it is released at once, even
            // when reading it fails.
            try {
                Camera.Parameters param = cam.getParameters();
                setting.flashModes = param.getSupportedFlashModes();
            } finally {
                cam.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both difficulty spinners in fillWidgets take their entries from this one array.
        setting.difficultyNames = setting.getResources().getStringArray(R.array.elencoSpinnerDifficolta);
        return "Executed";
    }

    protected void updateData(Void... values) {
    }

    /**
     * Runs on the UI thread after loadData, so every widget write belongs here rather than in the
     * background step.
     */
    protected void fillWidgets(String result) {
        setting.setupVolumeBar();
        setting.setupSensitivityBar();
        setting.audioText.setText(setting.alarmName);
        setting.illuminaCheck.setChecked(setting.torchEnabled);
        setting.movementCheck.setChecked(setting.movementEnabled);
        setting.moveOrSnoozeCheck.setChecked(setting.moveOrSnoozeActive);
        setting.lightCheck.setChecked(setting.lightEnabled);
        setting.orderCheck.setChecked(setting.orderEnabled);
        setting.memoryCheck.setChecked(setting.memoryEnabled);
        setting.qrCheck.setChecked(setting.qrCodeEnabled);
        setting.volumeCheck.setChecked(setting.checkVolume);
        setting.notificationCheck.setChecked(setting.notificationEnabled);
        // Exactly one of the two hour-format radio buttons is checked, chosen by use24h.
        if (setting.use24h) {
            RadioButton bt24 = (RadioButton) setting.findViewById(R.id.ore24);
            bt24.setChecked(true);
        } else {
            RadioButton bt12 = (RadioButton) setting.findViewById(R.id.ore12);
            bt12.setChecked(true);
        }
        setting.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
        // Example: snoozeMinutes 5 shows "5 " followed by the testo_toast5 string; stopMinutesText
        // below is built the same way.
        setting.snoozeMinutesText.setText(
                Integer.toString(setting.snoozeMinutes) + " " +
                        setting.getResources().getString(R.string.testo_toast5)
        );
        setting.stopMinutesText.setText(
                Integer.toString(setting.stopMinutes) + " " +
                        setting.getResources().getString(R.string.testo_toast5)
        );
        // Torch and light options exclude each other. When one is enabled, the other's checkbox is
        // hidden and its explanatory text is shown instead.
        if (setting.torchEnabled) {
            setting.lightCheck.setVisibility(View.GONE);
            setting.lightHiddenText.setVisibility(View.VISIBLE);
        }

        if (setting.lightEnabled) {
            setting.illuminaCheck.setVisibility(View.GONE);
            setting.torchHiddenText.setVisibility(View.VISIBLE);
        }
        // A null list and a list without "torch" get the same treatment. The torch checkbox is
        // hidden and torchHiddenText is set to flash_non_disp, whatever the lightEnabled branch
        // left visible.
        if (setting.flashModes == null) {
            setting.illuminaCheck.setVisibility(View.GONE);
            setting.torchHiddenText.setText(setting.getString(R.string.flash_non_disp));
            setting.torchHiddenText.setVisibility(View.VISIBLE);
        } else if (!setting.flashModes.contains("torch")) {
            setting.illuminaCheck.setVisibility(View.GONE);
            setting.torchHiddenText.setText(setting.getString(R.string.flash_non_disp));
            setting.torchHiddenText.setVisibility(View.VISIBLE);
        }
        // alarmType must be a valid index into alarmTypeNames, and both difficulty values must be
        // valid positions in difficultyNames.
        setting.alarmTypeText.setText(setting.alarmTypeNames[setting.alarmType]);
        // Each spinner gets its own adapter over the shared difficultyNames array. setSelection
        // follows setAdapter because the position refers to that adapter's entries.
        setting.memoryDifficultySpinner.setAdapter(
                new ArrayAdapter<>(setting.context, R.layout.spinner_layout, setting.difficultyNames));
        setting.memoryDifficultySpinner.setSelection(setting.memoryDifficulty);
        setting.orderDifficultySpinner.setAdapter(
                new ArrayAdapter<>(setting.context, R.layout.spinner_layout, setting.difficultyNames));
        setting.orderDifficultySpinner.setSelection(setting.orderDifficulty);

        setting.loadTask.cancel(true);
    }
}
