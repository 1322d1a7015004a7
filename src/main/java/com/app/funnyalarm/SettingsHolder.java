package com.app.funnyalarm;

/**
 * Type of ActivitySetAlarm's settingsHolder field, which nothing reads or writes.
 */
class SettingsHolder {
}
