/*
 * Shows a full-screen, themed walkthrough of four pages in a ViewPager and closes itself when a
 * page calls finishIntro or the user presses back. The theme is read from the shared settings and
 * applied before the layout is set. The caller's "intro" extra, 1 if absent, is passed only to the
 * fourth page as its "intro" argument.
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

public class AlertIntroApp extends FragmentActivity  implements IntroFinishListener{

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
		// requestWindowFeature must run before setContentView, or Android throws an
		// AndroidRuntimeException, so this window setup stays above the layout call.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// set theme 
		final SharedPreferences preferences = getSharedPreferences(
				"Impostazioni_funny", MODE_PRIVATE);
		ThemeHelper.applyTheme(this, preferences.getInt("theme", 0));
				
		// set view 
		setContentView(R.layout.alert_intro);
		
		// get preferences 
		prefs = getSharedPreferences("apprate_prefs", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		// starting page 
		startPage = getIntent().getIntExtra("intro", 1);
		
		// add starting page 
		final Bundle arguments = new Bundle();
		// The starting page number is forwarded through the fragment arguments, so the fourth page
		// can read it when it is created.
		arguments.putSerializable("intro", startPage);
		
		// Create fragments
		final Fragment fragmentIntro1 =  Fragment.instantiate(this, Intro1.class.getName());
		final Fragment fragmentIntro2 =  Fragment.instantiate(this, Intro2.class.getName());
		final Fragment fragmentIntro3 =  Fragment.instantiate(this, Intro3.class.getName());
		final Fragment fragmentIntro4 =  Fragment.instantiate(this, Intro4.class.getName());
		// Only the fourth page gets these arguments; the first three are created without any.
		fragmentIntro4.setArguments(arguments);
		
		// Adding fragments 
		fragments.add(fragmentIntro1);
		fragments.add(fragmentIntro2);
		fragments.add(fragmentIntro3);
		fragments.add(fragmentIntro4);
		
		// initialize screen flow 
		pagerAdapter = new IntroPagerAdapter(super.getSupportFragmentManager(), fragments);
		viewPager = (ViewPager) super.findViewById(R.id.spazioFragment);
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public void finishIntro() {
		// Pages end the walkthrough through this listener callback, and back press routes here
		// too, so both exits behave the same.
		finish();
	}
	
	@Override
    public void onBackPressed() {
        finishIntro();
	}
	
}
