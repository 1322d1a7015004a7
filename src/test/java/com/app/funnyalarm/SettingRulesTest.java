/*
 * Checks Setting's exclusion rules between the stop options through both the checkboxes and the
 * matching fields. It also checks that minutes entries that are not numbers leave snoozeMinutes,
 * stopMinutes and their labels unchanged. prepare() runs before open(), so loading runs inline and
 * the light and movement sensors are present.
 */
package com.app.funnyalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Setting's rules: which stop options exclude each other, and what bad minutes entries do. */
@RunWith(RobolectricTestRunner.class)
public class SettingRulesTest {
	private Setting s;

	@Before
	public void setUp() {
		SettingTest.prepare();
		s = SettingTest.open();
	}

	private boolean checked(int id) {
		return ((CheckBox) s.findViewById(id)).isChecked();
	}

	private int visibility(int id) {
		return s.findViewById(id).getVisibility();
	}

	@Test
	public void alarmOptionsExcludeEachOther() {
		s.findViewById(R.id.CheckOrdinaNumeri).performClick();
		s.findViewById(R.id.CheckMemory).performClick();
		// Checking memory clears order.
		assertFalse(checked(R.id.CheckOrdinaNumeri) || s.orderEnabled);
		s.findViewById(R.id.CheckQRcode).performClick();
		// Checking QR clears memory.
		assertFalse(checked(R.id.CheckMemory) || s.memoryEnabled);

		// Light clears the games and hides the torch; movement keeps the light.
		s.findViewById(R.id.CheckLuce).performClick();
		assertFalse(checked(R.id.CheckQRcode) || s.qrCodeEnabled);
		assertEquals(View.GONE, visibility(R.id.CheckIllumina));
		assertEquals(View.VISIBLE, visibility(R.id.textTorciaNonVisibile));
		s.findViewById(R.id.CheckMovimento).performClick();
		s.findViewById(R.id.CheckMoveOrSnooze).performClick();
		// Move-or-snooze clears movement but keeps light.
		assertFalse(checked(R.id.CheckMovimento) || s.movementEnabled);
		assertTrue(checked(R.id.CheckLuce) && s.lightEnabled && s.moveOrSnoozeActive);

		// A game clears light and movement alike.
		s.findViewById(R.id.CheckOrdinaNumeri).performClick();
		assertFalse(checked(R.id.CheckLuce) || checked(R.id.CheckMoveOrSnooze) || s.lightEnabled || s.moveOrSnoozeActive);

		// The torch hides the light option until it is switched off again.
		s.findViewById(R.id.CheckIllumina).performClick();
		assertTrue(s.torchEnabled);
		assertEquals(View.GONE, visibility(R.id.CheckLuce));
		assertEquals(View.VISIBLE, visibility(R.id.textLuceNonVisibile));
		s.findViewById(R.id.CheckIllumina).performClick();
		assertEquals(View.VISIBLE, visibility(R.id.CheckLuce));
	}

	@Test
	public void nonNumberMinutesKeepTheValue() {
		SettingTest.enterMinutes(s, R.id.textPosticipaMin, R.id.Edit, "7");
		SettingTest.enterMinutes(s, R.id.textTempoStopMin, R.id.EditTempo, "2");
		SettingTest.enterMinutes(s, R.id.textPosticipaMin, R.id.Edit, "abc");
		SettingTest.enterMinutes(s, R.id.textTempoStopMin, R.id.EditTempo, "abc");
		// The "abc" entries are rejected, leaving the 7 and 2 entered earlier.
		assertEquals(7, s.snoozeMinutes);
		assertEquals(2, s.stopMinutes);
		assertEquals("7 minuti", SettingTest.text(s, R.id.textPosticipaMin));
		assertEquals("2 minuti", SettingTest.text(s, R.id.textTempoStopMin));
		// Confirming clears the dialog field, even when the entry was rejected.
		assertEquals(null, s.dialog);
	}
}
