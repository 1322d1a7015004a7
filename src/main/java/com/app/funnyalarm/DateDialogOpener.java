/*
 * Click listener that builds a fresh date picker fragment on each click, with ActivitySetAlarm as
 * the listener for the picked date.
 */
package com.app.funnyalarm;

import android.view.View;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;

/**
 * Shows the calendar date picker; the picked date reaches ActivitySetAlarm.onDateSet.
 */
class DateDialogOpener implements View.OnClickListener {
    final ActivitySetAlarm activity;

    DateDialogOpener(ActivitySetAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The fragment manager keeps it under the tag "dataSveglia".
        new CalendarDatePickerDialogFragment().setOnDateSetListener(activity)
                .show(activity.getSupportFragmentManager(), "dataSveglia");
    }
}
