/*
 * Rings a memory alarm through RingAlarmTest.ring and plays the card game by reading the
 * fragment's colors, buttons and entries directly. The helpers find a matching card, a
 * non-matching card and whether a card is face up. One test matches every pair and expects the
 * alarm dismissed; the other checks repeat taps, mismatches and taps on matched cards.
 */
package com.app.funnyalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** An alarm with memory stops when every pair of cards is matched. */
@RunWith(RobolectricTestRunner.class)
public class StopMemoryTest {

	/**
	 * Set by ring(); each test destroys it at the end.
	 */
	private ActivityController<SvegliaDialog> controller;

	private StopMemoryFragment ring() {
		Sveglia alarm = new Sveglia();
		alarm.memory = true;
		controller = RingAlarmTest.ring(SvegliaDialog.class, alarm);
		return (StopMemoryFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.spazioFragment);
	}

	/** The card with the same colour as card i. */
	private static int partner(StopMemoryFragment game, int i) {
		// Returns -1 if no other card has that colour; the tests rely on every colour appearing
		// exactly twice.
		for (int j = 0; j < game.colors.size(); j++) {
			if (j != i && game.colors.get(j).equals(game.colors.get(i))) {
				return j;
			}
		}
		return -1;
	}

	private static int other(StopMemoryFragment game, int i) {
		int j = 0;
		// Skips i and its partner. If every card shared i's colour, j would run past the list and
		// throw IndexOutOfBoundsException.
		while (j == i || game.colors.get(j).equals(game.colors.get(i))) {
			j++;
		}
		return j;
	}

	private static boolean faceUp(StopMemoryFragment game, int i) {
		Drawable background = game.buttons.get(i).getBackground();
		// A card counts as face up only when its background is a ColorDrawable of its own colour.
		return background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == game.colors.get(i);
	}

	@Test
	public void allPairsDismissAlarm() {
		StopMemoryFragment game = ring();
		// Twelve cards means six pairs.
		assertEquals(12, game.buttons.size());
		for (int i = 0; i < game.buttons.size(); i++) {
			// entries holds the indices of matched cards; a card already matched as an earlier
			// card's partner is skipped.
			if (!game.entries.contains(i)) {
				game.buttons.get(i).performClick();
				game.buttons.get(partner(game, i)).performClick();
			}
		}
		SvegliaDialog dialog = controller.get();
		assertTrue(dialog.isFinishing());
		assertTrue(new AlarmStore().getAlarms(dialog).isEmpty());
		controller.destroy();
	}

	@Test
	public void pairingRules() {
		StopMemoryFragment game = ring();
		int a = 0, b = partner(game, 0), c = other(game, 0);

		game.buttons.get(a).performClick();
		game.buttons.get(a).performClick();
		// Tapping one card twice never counts as a pair.
		assertTrue(game.entries.isEmpty());
		game.buttons.get(c).performClick();
		assertTrue(faceUp(game, a) && faceUp(game, c));
		assertTrue(game.entries.isEmpty());
		game.buttons.get(b).performClick();
		// A third tap turns the unmatched pair back down and leaves only the new card up.
		assertFalse(faceUp(game, a) || faceUp(game, c));
		assertTrue(faceUp(game, b));
		game.buttons.get(a).performClick();
		assertEquals(2, game.entries.size());
		game.buttons.get(a).performClick();
		// Tapping an already matched card adds nothing to entries.
		assertEquals(2, game.entries.size());
		assertFalse(controller.get().isFinishing());
		controller.destroy();
	}
}
