/*
 * Changes every kind of setting on the Setting screen and leaves through the ad page so the values
 * are saved. It then opens a fresh Setting and checks that each value is read back. prepare(),
 * open(), enterMinutes() and text() are shared with the other Setting tests.
 */
package com.app.funnyalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

/** Setting changes, saves on leaving, and reads everything back when reopened. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Before
	public void setUp() {
		prepare();
	}

	/** SettingLoadTask runs at once (its result is posted to the main looper); the device has light and movement sensors. */
	static void prepare() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
	}

	static Setting open() {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		// Delivers the load result posted to the main looper before any view is read.
		shadowOf(Looper.getMainLooper()).idle();
		return setting;
	}

	/** Opens a minutes dialog through its text, types value and confirms. */
	static void enterMinutes(Setting s, int textId, int editId, String value) {
		// Clicking the text opens the dialog that s.dialog then holds.
		s.findViewById(textId).performClick();
		((EditText) s.dialog.findViewById(editId)).setText(value);
		s.dialog.findViewById(R.id.buttonConferma).performClick();
	}

	static String text(Setting s, int id) {
		return ((TextView) s.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsAreSavedAndReadBack() {
		Setting s = open();
		enterMinutes(s, R.id.textPosticipaMin, R.id.Edit, "12");
		enterMinutes(s, R.id.textTempoStopMin, R.id.EditTempo, "4");
		s.findViewById(R.id.textAlarmType).performClick();
		((Spinner) s.dialog.findViewById(R.id.SpinnerTipoSveglia)).setSelection(2);
		s.dialog.findViewById(R.id.buttonConferma).performClick();
		s.findViewById(R.id.themeSelect).performClick();
		s.dialog.findViewById(3).performClick(); // the theme buttons' ids become their index
		s.findViewById(R.id.ore12).performClick();
		s.findViewById(R.id.checkBoxNotifica).performClick();
		// A click toggles the option; the reopened screen expects it off.
		s.findViewById(R.id.checkVolume).performClick();
		s.findViewById(R.id.CheckLuce).performClick();
		// Checked after light, so both remain checked when the screen is reopened.
		s.findViewById(R.id.CheckMoveOrSnooze).performClick();
		((SeekBar) s.findViewById(R.id.seekBarSensibilita)).setProgress(40);
		((SeekBar) s.findViewById(R.id.seekBar1)).setProgress(5);
		((Spinner) s.findViewById(R.id.SpinnerDifficolta2)).setSelection(1); // order game
		((Spinner) s.findViewById(R.id.SpinnerDifficolta1)).setSelection(2); // memory game

		// With ads on, the first back shows the ad page; its button saves and leaves.
		s.onBackPressed();
		// The first back only shows the ad page; the screen is not finishing yet.
		assertEquals(View.VISIBLE, s.findViewById(R.id.layoutAdNative).getVisibility());
		s.findViewById(R.id.buttonContinua).performClick();
		assertTrue(s.isFinishing());

		Setting r = open();
		String[] colori = r.getResources().getStringArray(R.array.colori);
		assertEquals("12 minuti", text(r, R.id.textPosticipaMin));
		assertEquals("4 minuti", text(r, R.id.textTempoStopMin));
		assertEquals(r.getResources().getStringArray(R.array.elencoSpinnerTipoSveglia)[2], text(r, R.id.textAlarmType));
		// The theme's label is the colori entry at the chosen index 3.
		assertEquals(colori[3], text(r, R.id.themeSelect));
		assertTrue(((RadioButton) r.findViewById(R.id.ore12)).isChecked());
		assertTrue(((CheckBox) r.findViewById(R.id.checkBoxNotifica)).isChecked());
		assertFalse(((CheckBox) r.findViewById(R.id.checkVolume)).isChecked());
		assertTrue(((CheckBox) r.findViewById(R.id.CheckLuce)).isChecked());
		assertTrue(((CheckBox) r.findViewById(R.id.CheckMoveOrSnooze)).isChecked());
		// Movement was never checked, and move-or-snooze excludes it.
		assertFalse(((CheckBox) r.findViewById(R.id.CheckMovimento)).isChecked());
		assertEquals(40, ((SeekBar) r.findViewById(R.id.seekBarSensibilita)).getProgress());
		assertEquals(5, ((SeekBar) r.findViewById(R.id.seekBar1)).getProgress());
		assertEquals(1, ((Spinner) r.findViewById(R.id.SpinnerDifficolta2)).getSelectedItemPosition());
		assertEquals(2, ((Spinner) r.findViewById(R.id.SpinnerDifficolta1)).getSelectedItemPosition());
	}
}
