/*
 * Inherits all behaviour from NameCloseListener; the constructor only passes the activity through.
 */
package com.app.funnyalarm;

/**
 * Closes the snooze dialog the same way the name dialog is closed.
 */
class SnoozeCloseListener extends NameCloseListener {

    SnoozeCloseListener(ActivitySetAlarm activity) {
        super(activity);
    }
}
