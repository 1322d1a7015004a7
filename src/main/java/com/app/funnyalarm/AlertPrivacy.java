/*
 * Reuses the walkthrough screen to show two pages: the page also used as the fourth intro step,
 * then a second page. The activity is full-screen and themed from the shared settings, and it
 * finishes when a page calls finishIntro or back is pressed.
 */
package com.app.funnyalarm;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;
import java.util.Vector;

public class AlertPrivacy extends FragmentActivity  implements IntroFinishListener{

	// settings 
	private String dismissKey = "non_mostrare";
	
	private SharedPreferences  prefs;
	private SharedPreferences.Editor prefsEditor;
	
	// layouts 
	List fragments = new Vector();
	IntroPagerAdapter pagerAdapter;
	private ViewPager viewPager;

	// other
	private int startPage = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// call parent method 
		super.onCreate(savedInstanceState);

		// hide title and set full screen 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// As in the intro screen, the window flags are set before setContentView, which Android
		// requires.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// set theme 
		final SharedPreferences preferences = getSharedPreferences(
				"Impostazioni_funny", MODE_PRIVATE);
		ThemeHelper.applyTheme(this, preferences.getInt("theme", 0));
        
		// set view 
		setContentView(R.layout.alert_intro);
		
		// starting page 
		startPage = getIntent().getIntExtra("intro", 2);
		
		// get preferences 
		prefs = getSharedPreferences("apprate_prefs", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		// Create fragments 
		final Bundle arguments = new Bundle();
		arguments.putSerializable("intro", startPage);
		
		final Fragment fragmentPrivacy =  Fragment.instantiate(this, Intro4.class.getName());
		final Fragment fragmentFeedback =  Fragment.instantiate(this, Intro5.class.getName());
		
		// Only the first page receives the "intro" argument; the second page gets none.
		fragmentPrivacy.setArguments(arguments);
		// Adding fragments 
		fragments.add(fragmentPrivacy);
		fragments.add(fragmentFeedback);
		
		// initialize screen flow 
		pagerAdapter = new IntroPagerAdapter(super.getSupportFragmentManager(), fragments);
		viewPager = (ViewPager) super.findViewById(R.id.spazioFragment);
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public void finishIntro() {
		// Closing is left to the pages through this callback.
		finish();
	}
	
	@Override
    public void onBackPressed() {
        finishIntro();
	}
	
}
