/*
 * Sets use24h true only when the checked id is R.id.ore24; any other id, including -1 when the
 * selection is cleared, sets it false.
 */
package com.app.funnyalarm;

import android.widget.RadioGroup;

class SettingRadioGroupListener implements RadioGroup.OnCheckedChangeListener {

    final Setting setting;

    SettingRadioGroupListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId == R.id.ore24){
            setting.use24h = true;
        }
        else {
            setting.use24h = false;
        }
    }
}
