/*
 * Uses the tapped view's id both as the index into colorNames and as the stored "theme" value, so
 * option ids must lie within colorNames; commit writes synchronously before
 * ThemeHelper.applyTheme, then any showing dialog closes.
 */
package com.app.funnyalarm;

import android.view.View;

class SettingThemeSelectListener implements View.OnClickListener {

    final Setting setting;

    SettingThemeSelectListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        //handle theme selection
        int id = v.getId();
        setting.themeText.setText(setting.colorNames[id]);
        setting.preferencesEditor = setting.preferences.edit();
        setting.preferencesEditor.putInt("theme", id);
        setting.preferencesEditor.commit();

        ThemeHelper.applyTheme(setting, id);

        if (setting.dialog != null && setting.dialog.isShowing()) {
            setting.dialog.cancel();
            setting.dialog = null;
        }
    }
}
