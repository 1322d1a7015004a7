/*
 * Runs one of the alarm-stopping games as a practice round and closes when it ends. onCreate
 * applies the stored theme, reads the difficulty and game type from the launching intent and
 * places the matching fragment, marked with "prova" set to 1, into spazioFragment. As the
 * AlarmControlListener, the activity finishes on completion or dismissal and ignores snooze.
 */
package com.app.funnyalarm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SettingProvaGiochi extends AppCompatActivity implements AlarmControlListener {
	private int difficulty, gameType;
	boolean started = false;
	AdManager adManager = new AdManager();
	boolean adsHidden = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences prefs = getSharedPreferences("Impostazioni_funny",
				Context.MODE_PRIVATE);
		int theme = prefs.getInt("theme", 0);
		this.adsHidden = prefs.getBoolean("pubblicita", false);
		ThemeHelper.applyTheme(this, theme);
		Intent intent = getIntent();
		difficulty = intent.getIntExtra("difficolta", 0);
		gameType = intent.getIntExtra("tipoGioco", 0);
		setContentView(R.layout.layout_sveglia_dialog);

		// Type 0 loads the number-ordering game and type 1 the memory game; any other value leaves
		// the fragment area empty.
		if (gameType == 0) {
			Bundle data = new Bundle();
			data.putInt("difficolta", difficulty);
			data.putInt("prova", 1);
			StopOrdinaNumeriFragment ordina = new StopOrdinaNumeriFragment();
			ordina.setArguments(data);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.spazioFragment, ordina)
					.addToBackStack(null).commit();
		} else if (gameType == 1) {
			Bundle data = new Bundle();
			data.putInt("difficolta", difficulty);
			data.putInt("prova", 1);
			StopMemoryFragment memory = new StopMemoryFragment();
			memory.setArguments(data);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.spazioFragment, memory)
					.addToBackStack(null).commit();
		}
		// The ad setup runs through runOnUiThread with this activity; since onCreate is already on
		// the UI thread, it runs at once.
		this.runOnUiThread(new SettingProvaGiochiAdRunnable(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		adManager.resume();
	}

	@Override
	public void onPause() {
		adManager.pause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		adManager.destroy();
		// Calls finish during teardown, after the ad manager has been released.
		finish();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * A trial has no alarm to snooze, so nothing happens here.
	 */
	@Override
	public void snooze() {
	}

	@Override
	public void onTrialCompleted() {
		// A finished trial simply closes, returning to the screen that launched it.
		finish();
	}

	@Override
	public void dismiss() {
		finish();
	}
}
