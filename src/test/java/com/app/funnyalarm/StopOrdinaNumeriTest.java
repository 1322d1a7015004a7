/*
 * Rings an ordina alarm and plays it through the fragment's buttons. The helper sorts the buttons
 * by the number on their label. One test taps all nine in ascending order and expects the dialog
 * to finish with the alarm removed. The other checks the last-entry delete, the reset, and a full
 * descending run that is rejected and clears the sequence.
 */
package com.app.funnyalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** An alarm with ordina stops only when its nine numbers are tapped in ascending order. */
@RunWith(RobolectricTestRunner.class)
public class StopOrdinaNumeriTest {

	private ActivityController<SvegliaDialog> controller;

	private StopOrdinaNumeriFragment ring() {
		Sveglia alarm = new Sveglia();
		alarm.ordina = true;
		controller = RingAlarmTest.ring(SvegliaDialog.class, alarm);
		return (StopOrdinaNumeriFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.spazioFragment);
	}

	/** The buttons sorted by their number, ascending. */
	private static List<Button> ascending(StopOrdinaNumeriFragment game) {
		List<Button> sorted = new ArrayList<Button>(game.buttons);
		// Orders by the parsed label numbers; subtracting them is fine for the small values shown
		// on the buttons.
		Collections.sort(sorted, (a, b) -> Integer.parseInt(a.getText().toString()) - Integer.parseInt(b.getText().toString()));
		return sorted;
	}

	@Test
	public void rightOrderDismissesAlarm() {
		StopOrdinaNumeriFragment game = ring();
		for (Button button : ascending(game)) {
			button.performClick();
		}
		SvegliaDialog dialog = controller.get();
		assertTrue(dialog.isFinishing());
		assertTrue(new AlarmStore().getAlarms(dialog).isEmpty());
		controller.destroy();
	}

	@Test
	public void wrongOrderBackspaceAndResetStartAgain() {
		StopOrdinaNumeriFragment game = ring();
		SvegliaDialog dialog = controller.get();
		TextView numbers = dialog.findViewById(R.id.textNumeri);
		List<Button> sorted = ascending(game);

		sorted.get(1).performClick();
		sorted.get(0).performClick();
		dialog.findViewById(R.id.buttonUltimo).performClick();
		// After tapping the second and then the first number, buttonUltimo removes the last entry,
		// leaving the second number followed by two spaces as separator.
		assertEquals(sorted.get(1).getText() + "  ", numbers.getText().toString());
		dialog.findViewById(R.id.buttonCanc).performClick();
		// buttonCanc empties enteredNumbers and shows nuova_sequenza.
		assertEquals(dialog.getString(R.string.nuova_sequenza), numbers.getText().toString());
		assertTrue(game.enteredNumbers.isEmpty());

		sorted = ascending(game);
		Collections.reverse(sorted);
		// Tapping all nine numbers in descending order completes a wrong sequence.
		for (Button button : sorted) {
			button.performClick();
		}
		assertEquals(dialog.getString(R.string.ordine_risultato_sbagliato), numbers.getText().toString());
		// A wrong full sequence is cleared so a new attempt can start, and the alarm keeps
		// ringing.
		assertTrue(game.enteredNumbers.isEmpty());
		assertFalse(dialog.isFinishing());
		controller.destroy();
	}
}
