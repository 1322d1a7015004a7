/*
 * Lets the user browse bundled sounds by category, preview them, and install one as the device
 * ringtone, notification or alarm sound. onCreate lists the subfolders of the "audio" asset
 * folder, optionally without the movies folder, and shows their labels. A tap in onItemClick swaps
 * the same ListView to a file list whose adapter shares the activity's MediaPlayer, Handler and
 * progress runnable. Back returns from files to folders, reveals the native ad panel once, or
 * leaves for MainAlarmActivity. installRingtoneFile copies an asset to external storage, registers
 * it in MediaStore and sets it as a system default; for alarms it also rewrites the stored alarm
 * settings row.
 */
package com.app.funnyalarm;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SettingSuond extends AppCompatActivity implements AdapterView.OnItemClickListener {
	private Toolbar toolbar;

    ListView listView;
	RelativeLayout nativeAdLayout;
	LinearLayout admobLayout;
	View soundDialogView;
	NativeExpressAdView nativeAdView;
	private static String adUnitId = "YOUR_NATIVE_AD_UNIT_ID";

	ViewGroup rootLayout;
	Context context;
	
	private String[] folderNames, filteredFolders;
	String[] fileNames = null;
	/**
	 * folderPaths holds full asset paths in the same order as the labels in filteredFolders, so a
	 * list position indexes both.
	 */
	private String[] assetFolders = null, folderPaths = null;
	private String rootFolder = "audio";
	
	/**
	 * Labels for the open folder's files, passed with fileNames to the file adapter and matched to
	 * it by position.
	 */
	String[] displayNames;

	FileListAdapter fileAdapter;
	FolderListAdapter folderAdapter;

	AlertDialog.Builder dialogBuilder;
	AlertDialog dialog;
	
	String soundName = "", soundPath = "";
	private String alarmSound;
	
	/**
	 * Defaults used by saveAlarmSettings when loadAlarmSettings finds no row; intensity starts at
	 * 70 and the other numbers and flags start at 0 or false.
	 */
	private int intensity = 70;
	private int time, snoozeTime, volume, alarmType, orderDifficulty, memoryDifficulty, moveOrSnooze;
	private boolean flashlightOn, motionEnabled, lightEnabled, orderEnabled, memoryEnabled, qrCodeEnabled;

	boolean adEnabled = false;
	AdConfig adConfig = new AdConfig();
	AdManager adManager = new AdManager();
	private boolean adsHidden = false;
	
	/**
	 * inFileList tells onBackPressed and onPause whether the ListView shows files (true) or
	 * folders (false).
	 */
	boolean inFileList = false, noMovies = false;

	SharedPreferences prefs;
	MediaPlayer player = new MediaPlayer();
	Handler handler = new Handler();
	Runnable progressRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The theme is read and applied before setContentView so that the inflated layout uses it.
		SharedPreferences preferences = getSharedPreferences("Impostazioni_funny", MODE_PRIVATE);
		int theme = preferences.getInt("theme", 0);

		adsHidden = preferences.getBoolean("pubblicita", false);
		
		ThemeHelper.applyTheme(this, theme);
		setContentView(R.layout.layout_suonerie);

		rootLayout = (ViewGroup) this.findViewById(R.id.layoutSuoneria);
		context = this;

		adEnabled = adConfig.shouldShowAds(getApplicationContext());
		// The banner ad loads only when ads are enabled and the "pubblicita" preference has not
		// hidden them.
		if (adEnabled && !adsHidden) adManager.load(this, "YOUR_AD_UNIT_ID");
		
		setupToolbar();
		
		// Previews use the alarm stream, so they play at the alarm volume.
		player.setAudioStreamType(AudioManager.STREAM_ALARM);
		
		AssetManager assetManager = getAssets();
		
		try {
			assetFolders = assetManager.list(rootFolder);
		} catch (IOException e) {
			e.printStackTrace();
		}

		preferences = getSharedPreferences("Impostazioni_funny", MODE_PRIVATE);
		noMovies = preferences.getBoolean("senzaFilm", false);

		folderNames = getResources().getStringArray(R.array.elencoCartelleSetting);

		// Worked case: if assetFolders is "1 Animals" … "8 Film", "9 Other", then index becomes 1
		// at "8 Film", and "audio/9 Other" is stored at folderPaths[7] so that it lines up with
		// the shifted labels.
		if(noMovies){
			folderPaths = new String[assetFolders.length];
			int index = 0;

			// Skip the movies folder and shift the following paths back by one
			for(int i = 0; i < assetFolders.length; i++){

				if(!assetFolders[i].equals("8 Film")){
					folderPaths[i-index] = rootFolder.concat("/").concat(assetFolders[i]);
				}

				else{
					index = 1;
				}
			}

			filteredFolders = new String[folderNames.length - 1];

			// Entry 7 is the movies folder label
			for(int i = 0; i < folderNames.length; i++){

				if(i < 7){
					filteredFolders[i] = folderNames[i];
				}
				else if(i > 7){
					filteredFolders[i-1] = folderNames[i];
				}
			}

		}

		else {

			// Each folder name gets the "audio/" prefix so that onItemClick can list it and the
			// adapter can open files under it.
			folderPaths = new String[assetFolders.length + 1];

			for (int i = 0; i < assetFolders.length; i++) {
				folderPaths[i] = rootFolder.concat("/").concat(assetFolders[i]);
			}

			filteredFolders = new String[folderNames.length];

			System.arraycopy(folderNames, 0, filteredFolders, 0, folderNames.length);
		}

		folderAdapter = new FolderListAdapter(this, R.layout.list_layout_audio, R.id.textStazione, filteredFolders);
		ListView listView = (ListView) findViewById(R.id.listaRadio);
		listView.setAdapter(folderAdapter);
		listView.setOnItemClickListener(this);

		Boolean spiega = preferences.getBoolean("spiegaSuoneria", true);

		// The explanation dialog appears while "spiegaSuoneria" is true; the isFinishing check
		// avoids showing a dialog on an activity that is closing.
		if(spiega && !isFinishing()) {
			FinestraSpiega();
		}

		SetupAd();
	}
	
	/**
	 * Builds and shows the explanation dialog with a custom white title bar; its OK button is
	 * handled by SettingSuondResetListener.
	 */
	private void FinestraSpiega(){
		dialogBuilder = new AlertDialog.Builder(this);

		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.alert_spiega_suoneria, rootLayout, false);

		dialogBuilder.setView(dialogView);

		dialog = dialogBuilder.create();
		dialog.setCancelable(true);

		Button okButton = (Button) dialogView.findViewById(R.id.dialogButton);
        okButton.setOnClickListener(new SettingSuondResetListener(this));

		LayoutInflater inflaterTitolo = getLayoutInflater();
		View titolo = inflaterTitolo.inflate(R.layout.alert_titolo_layout, rootLayout, false);
		TextView textTitolo = (TextView) titolo.findViewById(R.id.textTitolo);
		textTitolo.setBackgroundColor(getResources().getColor(R.color.bianco));
		textTitolo.setTextColor(getResources().getColor(R.color.nero));
		textTitolo.setText(getString(R.string.importante));

		dialog.setCustomTitle(titolo);

		if(!isFinishing()) dialog.show();

		// The platform title divider is looked up by name only after show(), when the dialog
		// window has its decor view; if it is not found the lookup yields null and the recolor is
		// skipped.
		int dividerId = dialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
		View divider = dialog.getWindow().getDecorView().findViewById(dividerId);
		if (divider != null) divider.setBackgroundColor(getResources().getColor(R.color.bianco));
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		
		AssetManager assetManager = getAssets();
		int folder = -1;
		
		try {
			fileNames = assetManager.list(folderPaths[position]);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if(noMovies){
			for(int i = 0; i < fileNames.length; i++){
				if(!fileNames[i].equals("8 Film")) fileNames[i] = folderPaths[position].concat("/").concat(fileNames[i]);
			}

			// Without the movies folder, "9 Other" maps to 7 instead of 8, and that case selects
			// elencoAltri in the switch below.
			switch(folderPaths[position]){
			case "audio/1 Animals":
				folder = 0;
				break;
			case "audio/2 Clacson":
				folder = 1;
				break;
			case "audio/3 Clock":
				folder = 2;
				break;
			case "audio/4 Motor":
				folder = 3;
				break;
			case "audio/5 Weapon":
				folder = 4;
				break;
			case "audio/6 People":
				folder = 5;
				break;
			case "audio/7 Siren":
				folder = 6;
				break;
			case "audio/9 Other":
				folder = 7;
				break;
			}
			
			// If the path matches none of the cases, folder stays -1 and displayNames keeps the
			// array from the previous tap.
			switch(folder){
			case 0:
				displayNames = getResources().getStringArray(R.array.elencoAnimali);
				break;
			case 1:
				displayNames = getResources().getStringArray(R.array.elencoClacson);
				break;
			case 2:
				displayNames = getResources().getStringArray(R.array.elencoClock);
				break;
			case 3:
				displayNames = getResources().getStringArray(R.array.elencoMotori);
				break;
			case 4:
				displayNames = getResources().getStringArray(R.array.elencoArmi);
				break;
			case 5:
				displayNames = getResources().getStringArray(R.array.elencoPersone);
				break;
			case 6:
				displayNames = getResources().getStringArray(R.array.elencoSirene);
				break;
			case 7:
				displayNames = getResources().getStringArray(R.array.elencoAltri);
				break;
	       }
			
		}
		
		else{
			
			for(int i = 0; i < fileNames.length; i++){
				fileNames[i] = folderPaths[position].concat("/").concat(fileNames[i]);
			}

			switch(folderPaths[position]){
			case "audio/1 Animals":
				folder = 0;
				break;
			case "audio/2 Clacson":
				folder = 1;
				break;
			case "audio/3 Clock":
				folder = 2;
				break;
			case "audio/4 Motor":
				folder = 3;
				break;
			case "audio/5 Weapon":
				folder = 4;
				break;
			case "audio/6 People":
				folder = 5;
				break;
			case "audio/7 Siren":
				folder = 6;
				break;
			case "audio/8 Film":
				folder = 7;
				break;
			case "audio/9 Other":
				folder = 8;
				break;
			}
			
			switch(folder){
			case 0:
				displayNames = getResources().getStringArray(R.array.elencoAnimali);
				break;
			case 1:
				displayNames = getResources().getStringArray(R.array.elencoClacson);
				break;
			case 2:
				displayNames = getResources().getStringArray(R.array.elencoClock);
				break;
			case 3:
				displayNames = getResources().getStringArray(R.array.elencoMotori);
				break;
			case 4:
				displayNames = getResources().getStringArray(R.array.elencoArmi);
				break;
			case 5:
				displayNames = getResources().getStringArray(R.array.elencoPersone);
				break;
			case 6:
				displayNames = getResources().getStringArray(R.array.elencoSirene);
				break;
			case 7:
				displayNames = getResources().getStringArray(R.array.elencoFilm);
				break;
			case 8:
				displayNames = getResources().getStringArray(R.array.elencoAltri);
				break;
	       }

		}
		
		// Set before the adapter swap so that a back press or pause from now on treats the screen
		// as the file list.
		inFileList = true;
		
		// The adapter receives the activity's player, handler and runnable, so onBackPressed and
		// leaveToMainAlarm can stop whatever it started.
		fileAdapter = new FileListAdapter(this, R.layout.list_layout_file, R.id.textStazione, fileNames, displayNames, player, handler, progressRunnable);
		ListView listView = (ListView) findViewById(R.id.listaRadio);
		listView.setAdapter(fileAdapter);
		listView.setOnItemClickListener(new SettingSuondItemClickListener(this));		
	}
	
	@Override
	public void onBackPressed() {
		if(!inFileList){
			if(nativeAdShown){
				nativeAdLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.INVISIBLE);
				admobLayout.setVisibility(View.INVISIBLE);
				// Clearing the flag makes the next back press from the folder list call
				// leaveToMainAlarm.
				nativeAdShown = false;
			}
			else leaveToMainAlarm();
		}
		
		else{
			inFileList = false;
			try{
				if(player.isPlaying()){
					player.stop();
				}
				// A released MediaPlayer cannot be used again, so a new one is created on the
				// alarm stream for later previews in this activity.
				player.reset();
				player.release();
				player = new MediaPlayer();
				player.setAudioStreamType(AudioManager.STREAM_ALARM);
				handler.removeCallbacks(progressRunnable);
			}
			
			catch(IllegalArgumentException e){
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}

			ListView listView = (ListView) findViewById(R.id.listaRadio);
			// Restores the folder adapter and makes this activity the click listener again,
			// undoing the swap done in onItemClick.
			listView.setAdapter(folderAdapter);
			listView.setOnItemClickListener(this);
		}
	}
	
	/**
	 * Stops and releases the shared player and removes pending progress callbacks, then closes
	 * this screen and opens MainAlarmActivity. Unlike the back path, the player is not recreated.
	 */
	public void leaveToMainAlarm(){
		try{
			if(player.isPlaying()){
				player.stop();
			}
			player.reset();
			player.release();
			handler.removeCallbacks(progressRunnable);
		}
		
		catch(IllegalArgumentException e){
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
		finish();
		startActivity(new Intent(this, MainAlarmActivity.class));
	}
	
	/**
	 * ringType selects the target: 0 ringtone, 1 notification, 2 alarm. Any other value leaves
	 * outfile empty and sets no default. IO failures and argument errors are caught and ignored.
	 */
	final void installRingtoneFile(String path, int ringType){

		try {
			InputStream inputStream;

			byte[] buffer = null;			
			inputStream = getAssets().open(path);

			if(inputStream != null){

				try {
					// The whole asset is read into a buffer whose size comes from available() on
					// the asset stream.
					buffer = new byte[inputStream.available()];
					inputStream.read(buffer);
					inputStream.close();
				} catch (IOException ignored) {}

				String outPath = Environment.getExternalStorageDirectory().getPath() + "/"
						+ "Android" + "/" + "data" + "/" + "com.app.fannyalarm" + "/";

				String outfile = "";

				switch(ringType){
				case 0:
					outfile = "fanny ringtone.mp3";
					break;
				case 1:
					outfile = "fanny notification.mp3";
					break;
				case 2:
					outfile = "fanny alarm.mp3";
					break;
				}

				File f = new File(outPath);

				if (!f.exists()) new File(outPath).mkdirs();

				// A failed write leaves no file behind, not even an earlier copy.
				try (FileOutputStream fos = new FileOutputStream(outPath + outfile)) {
					fos.write(buffer);
					fos.flush();
				} catch (IOException failed) {
					new File(outPath, outfile).delete();
				}

				File newSoundFile = new File(outPath, outfile);
				ContentValues values = new ContentValues();

				// All four type flags are first set to false, so the switch below turns on only
				// the one that matches ringType.
				values.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
				values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
				values.put(MediaStore.Audio.Media.ARTIST, "");
				values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
				values.put(MediaStore.Audio.Media.IS_ALARM, false);
				values.put(MediaStore.Audio.Media.IS_MUSIC, false);

				switch(ringType){
				case 0:
					values.put(MediaStore.MediaColumns.TITLE, "app ringtone");
					values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
					break;
				case 1:
					values.put(MediaStore.MediaColumns.TITLE, "app notification");
					values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
					break;
				case 2:
					values.put(MediaStore.MediaColumns.TITLE, "app alarm");
					values.put(MediaStore.Audio.Media.IS_ALARM, true);
					// Reads the stored alarm settings, then writes the same values back, which
					// also runs applySettings and commitChanges.
					loadAlarmSettings();
					saveAlarmSettings();
					break;
				}

				if (newSoundFile.exists()) {

					// Insert, drop the existing entry for this path, then insert again to get a fresh uri
					Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSoundFile.getAbsolutePath());
					getContentResolver().insert(uri, values);
					getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + newSoundFile.getAbsolutePath() + "\"", null);
					uri = getContentResolver().insert(uri, values);

					// The uri from the second insert is the one set as the system default for the
					// chosen type.
					switch(ringType){
					case 0:
						RingtoneManager.setActualDefaultRingtoneUri(SettingSuond.this, RingtoneManager.TYPE_RINGTONE, uri);
						break;
					case 1:
						RingtoneManager.setActualDefaultRingtoneUri(SettingSuond.this, RingtoneManager.TYPE_NOTIFICATION, uri);
						break;
					case 2:
						RingtoneManager.setActualDefaultRingtoneUri(SettingSuond.this, RingtoneManager.TYPE_ALARM, uri);
						break;

					}
				}
			}
		} catch (FileNotFoundException e) {
		} catch (IllegalArgumentException ignored) {
		} catch (IOException ignored) {
		}
	}

	/**
	 * Replaces the single settings row with the current field values. The arguments must stay in
	 * the order insertSettings expects, and the fields should be loaded first or the defaults are
	 * written.
	 */
	private void saveAlarmSettings() {
        
		AlarmDatabase db = new AlarmDatabase(getApplicationContext());
        db.open();
        db.deleteSettings();
        
        db.insertSettings(alarmSound, soundName, soundPath, snoozeTime,
				time, alarmType, flashlightOn, lightEnabled, intensity,
				motionEnabled, volume, moveOrSnooze, orderEnabled, orderDifficulty, memoryEnabled, memoryDifficulty, qrCodeEnabled);
        
        db.applySettings();
        db.commitChanges();
        db.close();
    }
		
	/**
	 * Copies the first settings row into the fields. If the cursor is empty, the fields keep their
	 * current values. soundName and soundPath are not read here, so they keep whatever they
	 * already hold.
	 */
	private void loadAlarmSettings(){

		AlarmDatabase manager = new AlarmDatabase(getApplicationContext());
		manager.open();
		Cursor cursor = manager.getSettings();

		// Column indexes are looked up once, before moving the cursor; a missing column gives -1.
		int alarmSoundIndex = cursor.getColumnIndex("seglia");
		int snooze = cursor.getColumnIndex("posticipa");
		int tempo = cursor.getColumnIndex("tempo");
		int tipo = cursor.getColumnIndex("tipo_sveglia");
		int torcia = cursor.getColumnIndex("torcia");
		int luce = cursor.getColumnIndex("luce");
		int intensita = cursor.getColumnIndex("intensita");
		int movimento = cursor.getColumnIndex("movimento");
		int volume = cursor.getColumnIndex("volume");
		int moveOrSnooze = cursor.getColumnIndex("move_or_snooze");
		int ordina = cursor.getColumnIndex("ordina");
		int difficolta_ordina = cursor.getColumnIndex("difficolta_ordina");
		int memory = cursor.getColumnIndex("memory");
		int difficolta_memory = cursor.getColumnIndex("difficolta_memory");
		int qr_code = cursor.getColumnIndex("qr_code");

		if (cursor.moveToFirst()) {

			alarmSound = cursor.getString(alarmSoundIndex);
			snoozeTime = cursor.getInt(snooze);
			time = cursor.getInt(tempo);
			alarmType = cursor.getInt(tipo);
			// The locals volume and moveOrSnooze hide the fields of the same name, so the fields
			// need the this prefix.
			this.volume = cursor.getInt(volume);
			intensity = cursor.getInt(intensita);

			// If reading move_or_snooze fails with one of the caught exceptions, it falls back to
			// 0 instead of aborting the load.
			try {
				this.moveOrSnooze = cursor.getInt(moveOrSnooze);
			} catch (IllegalStateException | NumberFormatException | NullPointerException e) {
				this.moveOrSnooze = 0;
			}
			
			flashlightOn = cursor.getInt(torcia) == 0 ? false : true;
			lightEnabled = cursor.getInt(luce) == 0 ? false : true;
			motionEnabled = cursor.getInt(movimento) == 0 ? false : true;

			// These five values are read together, so one failure resets all of them to 0 or
			// false.
			try {
				this.orderDifficulty = cursor.getInt(difficolta_ordina);
				this.memoryDifficulty = cursor.getInt(difficolta_memory);
				orderEnabled = cursor.getInt(ordina) == 0 ? false : true;
				memoryEnabled = cursor.getInt(memory) == 0 ? false : true;
				qrCodeEnabled = cursor.getInt(qr_code) == 0 ? false : true;

			} catch (IllegalStateException | NumberFormatException | NullPointerException e) {
				this.orderDifficulty = 0;
				this.memoryDifficulty = 0;
				this.orderEnabled = false;
				this.memoryEnabled = false;
				this.qrCodeEnabled = false;
			}
		}

		cursor.close();
		manager.close();		
	}
	
	private void setupToolbar(){
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setLogo(R.drawable.icona_sveglia_menu);
        setSupportActionBar(toolbar);
    }

	/**
	 * Set by SetupAd when a native ad request is made; read and cleared by onBackPressed.
	 */
	private boolean nativeAdShown = false;
	
	/**
	 * Binds the views used by onBackPressed, prepares a native ad when ads are enabled, and
	 * connects the continue button to SettingSuondClickListener.
	 */
	private void SetupAd(){
		
		admobLayout = (LinearLayout) findViewById(R.id.admobLayout);
		listView = (ListView) findViewById(R.id.listaRadio);
		nativeAdLayout = (RelativeLayout) findViewById(R.id.layoutAdNative);
		LinearLayout adView = (LinearLayout) findViewById(R.id.adView);

		AdConfig adConfig = new AdConfig();
	    //Controllo se la pubblicità è attiva
	    if(adConfig.shouldShowAds(this)){

	        //Preparo l'annuncio
			nativeAdView = new NativeExpressAdView(this);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Ad size in dp: half the screen height and the screen width minus 50. For example,
            // 1080x1920 px at density 3 is 360x640 dp, which gives 310 wide by 320 high.
            float altezza = (dm.heightPixels / dm.density) / 2;
            float larghezza = (dm.widthPixels / dm.density) - 50;

            int adHeight = (int) altezza;
            int adWidth = (int) larghezza;

            // Height is clamped to 250..1200 dp, and width has only the upper limit of 1200.
            if(adHeight > 1200) adHeight = 1200;
            if(adHeight < 250) adHeight = 250;
            if(adWidth > 1200) adWidth = 1200;

            nativeAdView.setAdSize(new com.google.android.gms.ads.AdSize(adWidth, adHeight));

	        nativeAdView.setAdUnitId(adUnitId);

	        //Preparo la richiesta
	        com.google.android.gms.ads.AdRequest.Builder adRequest = new com.google.android.gms.ads.AdRequest.Builder();

	        adView.addView(nativeAdView);

	        //Raccolgo la richiesta e la carico
	        nativeAdView.loadAd(adRequest.build());
			
			nativeAdShown = true;
	        
	    }

		Button buttonContinua = (Button) findViewById(R.id.buttonContinua);
		buttonContinua.setOnClickListener(new SettingSuondClickListener(this));
		
	}

	@Override
	public void onResume() {
		super.onResume();
		adManager.resume();
		if(nativeAdView != null) nativeAdView.resume();
	}
	
	@Override
	public void onPause() {
		
		adManager.pause();
		
		if(inFileList) leaveToMainAlarm();
		if(nativeAdView != null) nativeAdView.pause();
        
        super.onPause();
	}
	
	@Override
	public void onDestroy() {
		adManager.destroy();
		if(nativeAdView != null) nativeAdView.destroy();
		player.release();
        super.onDestroy();
	}
}
