/*
 * Opens Setting, chooses a difficulty, taps a try button and plays the game shown in
 * SettingProvaGiochi until it is won, expecting the screen to finish. The order game is won by
 * tapping its buttons in ascending value, which value() reads from the labels. The memory game is
 * won after one deliberate wrong pair by matching every pair, found through the fragment's colors
 * and entries lists.
 */
package com.app.funnyalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Setting's two try buttons open each game at the chosen difficulty; winning closes it. */
@RunWith(RobolectricTestRunner.class)
public class SettingGamesTest {

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Picks difficulty on the spinner, taps the try button and opens the game it starts. */
	private static SettingProvaGiochi tryGame(int spinnerId, int buttonId, int difficulty) {
		// Each call opens a new Setting screen, so every game starts from a screen that has not
		// been touched yet.
		Setting setting = SettingTest.open();
		((Spinner) setting.findViewById(spinnerId)).setSelection(difficulty);
		setting.findViewById(buttonId).performClick();
		Intent intent = shadowOf(setting).getNextStartedActivity();
		SettingProvaGiochi game = Robolectric.buildActivity(SettingProvaGiochi.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return game;
	}

	/** A number label as shown: "42", or at difficulty 2 a sum such as "30+12" or "25-15". */
	private static int value(CharSequence label) {
		// Group 1 is the leading number and group 2 the signed rest; "25-15" gives 25 + (-15) =
		// 10, and "+12" parses as 12.
		Matcher m = Pattern.compile("(\\d+)([+-]\\d+)?").matcher(label);
		assertTrue(m.matches());
		return Integer.parseInt(m.group(1)) + (m.group(2) == null ? 0 : Integer.parseInt(m.group(2)));
	}

	@Test
	public void bothGamesAtTwoDifficulties() {
		for (int difficulty : new int[]{0, 2}) {
			// SpinnerDifficolta2 with ButtonProva1 opens the order game.
			SettingProvaGiochi order = tryGame(R.id.SpinnerDifficolta2, R.id.ButtonProva1, difficulty);
			StopOrdinaNumeriFragment numbers = (StopOrdinaNumeriFragment)
					order.getSupportFragmentManager().findFragmentById(R.id.spazioFragment);
			assertEquals(difficulty, numbers.difficulty);
			List<Integer> values = new ArrayList<>();
			for (Button b : numbers.buttons) values.add(value(b.getText()));
			List<Integer> sorted = new ArrayList<>(values);
			Collections.sort(sorted);
			// Taps the buttons from the smallest value to the largest.
			for (int v : sorted) numbers.buttons.get(values.indexOf(v)).performClick();
			assertTrue(order.isFinishing());

			// SpinnerDifficolta1 with ButtonProva2 opens the memory game.
			SettingProvaGiochi memory = tryGame(R.id.SpinnerDifficolta1, R.id.ButtonProva2, difficulty);
			StopMemoryFragment cards = (StopMemoryFragment)
					memory.getSupportFragmentManager().findFragmentById(R.id.spazioFragment);
			int n = cards.buttons.size();
			// Difficulty 0 deals 12 cards and difficulty 2 deals 20.
			assertEquals(difficulty == 0 ? 12 : 20, n);
			// A wrong pair first: the next tap turns it back to the theme's card back.
			int wrong = 1;
			while (cards.colors.get(wrong).equals(cards.colors.get(0))) wrong++;
			((Button) cards.buttons.get(0)).performClick();
			((Button) cards.buttons.get(wrong)).performClick();
			// For each card not yet in entries, finds a later unmatched card of the same color and
			// taps both; once i is in entries, the inner loop stops.
			for (int i = 0; i < n; i++) {
				for (int j = i + 1; j < n && !cards.entries.contains(i); j++) {
					if (!cards.entries.contains(j) && cards.colors.get(i).equals(cards.colors.get(j))) {
						((Button) cards.buttons.get(i)).performClick();
						((Button) cards.buttons.get(j)).performClick();
					}
				}
			}
			assertTrue(memory.isFinishing());
		}
	}
}
