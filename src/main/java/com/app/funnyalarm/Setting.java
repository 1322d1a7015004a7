/*
 * Lets the user edit the alarm settings and write them back. onCreate reads the theme and three
 * flags from the "Impostazioni_funny" preferences, applies the theme and builds the screen. It
 * then starts SettingLoadTask and attaches a listener, built with this activity, to each row and
 * checkbox. The alarm options live in the fields below: loadSettings fills them from the first
 * AlarmDatabase settings row, and saveAlarmSettings writes them back. saveAndExit commits the
 * preferences, saves the alarm row, closes any open dialog and returns to MainAlarmActivity. The
 * snooze, stop, alarm-type and theme dialogs all share the dialog field.
 */
package com.app.funnyalarm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

public class Setting extends AppCompatActivity {
	/**
	 * Set only when showSnoozeDialog or showStopDialog inflates its dialog, so both are null until
	 * that dialog has been opened once.
	 */
	EditText snoozeEdit, stopEdit;
	String alarmName = "";
	private String alarmPath = "";
	Context context;
	int alarmType;
	ViewGroup container;
	/**
	 * Holds only the most recently built dialog; each show method overwrites it, and saveAndExit
	 * cancels it only if it is still showing.
	 */
	AlertDialog dialog;
	List itemList;
	List<String> flashModes;
	TextView themeText, snoozeMinutesText, stopMinutesText, alarmTypeText, torchHiddenText, lightHiddenText, audioText;
	Spinner alarmTypeSpinner, orderDifficultySpinner, memoryDifficultySpinner;
	String[] difficultyNames, colorNames, alarmTypeNames;
	/**
	 * moveOrSnoozeActive and movementEnabled are never both set by loadSettings; saveAlarmSettings
	 * folds moveOrSnoozeActive back into movementEnabled plus a mode flag.
	 */
	boolean moveOrSnoozeActive, checkVolume, use24h, notificationEnabled;
	boolean torchEnabled, lightEnabled, movementEnabled, orderEnabled, memoryEnabled, qrCodeEnabled;
	/**
	 * sensitivity starts at 70 so the light bar (range 0 to 100) has a value when the database has
	 * no row; snoozeMinutes and stopMinutes get their defaults in loadSettings.
	 */
	int memoryDifficulty, orderDifficulty, volume, sensitivity = 70, snoozeMinutes, stopMinutes;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	SettingLoadTask loadTask;
	Sensor lightSensor;
	CheckBox illuminaCheck, movementCheck, moveOrSnoozeCheck, lightCheck, qrCheck, memoryCheck, orderCheck, volumeCheck, notificationCheck;
	private int moveOrSnoozeMode;
	private String alarmSound;
	RelativeLayout adLayout;
	ScrollView scrollView;
	/**
	 * True once an ad request has been issued; the first back press then reveals the ad instead of
	 * saving.
	 */
	private boolean adPending = false;
	private static String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private SeekBar sensitivityBar;
	NativeExpressAdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// saveAndExit writes the same three keys back to this file, so the key names in both
		// places must match.
		preferences = getSharedPreferences("Impostazioni_funny", Context.MODE_PRIVATE);
		int theme = preferences.getInt("theme", 0);
		this.checkVolume = preferences.getBoolean("checkVolume", true);
		this.use24h = preferences.getBoolean("ore24", true);
		this.notificationEnabled = preferences.getBoolean("notifica", false);
		// The theme is applied before setContentView so that the layout is inflated with it.
		ThemeHelper.applyTheme(this, theme);
		setContentView(R.layout.layout_setting);
		context = this;

		loadTask = new SettingLoadTask(this);
		// From Honeycomb on, the pool executor lets the load run alongside other AsyncTasks
		// instead of queuing on the default serial executor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		} else {
			loadTask.execute("sveglia");
		}

		final LinearLayout audioLayout = findViewById(R.id.layoutAudio);
		LinearLayout themeLayout = findViewById(R.id.layoutTheme);
		illuminaCheck = findViewById(R.id.CheckIllumina);
		audioText = findViewById(R.id.textAudio);
		movementCheck = findViewById(R.id.CheckMovimento);
		moveOrSnoozeCheck = findViewById(R.id.CheckMoveOrSnooze);
		lightCheck = findViewById(R.id.CheckLuce);
		orderCheck = findViewById(R.id.CheckOrdinaNumeri);
		memoryCheck = findViewById(R.id.CheckMemory);
		qrCheck = findViewById(R.id.CheckQRcode);
		volumeCheck = findViewById(R.id.checkVolume);
		notificationCheck = findViewById(R.id.checkBoxNotifica);
		alarmTypeSpinner = findViewById(R.id.SpinnerTipoSveglia);
		// The ids are crossed: SpinnerDifficolta2 is the order game's and SpinnerDifficolta1 the
		// memory game's.
		orderDifficultySpinner = findViewById(R.id.SpinnerDifficolta2);
		memoryDifficultySpinner = findViewById(R.id.SpinnerDifficolta1);
		torchHiddenText = findViewById(R.id.textTorciaNonVisibile);
		lightHiddenText = findViewById(R.id.textLuceNonVisibile);
		TextView movementHiddenText = findViewById(R.id.textMoviemntoNonVisibile);
		TextView qrSetupText = findViewById(R.id.textQRImpostazione);
		Button tryOrderButton = findViewById(R.id.ButtonProva1);
		Button tryMemoryButton = findViewById(R.id.ButtonProva2);
		RadioGroup radioGroup = findViewById(R.id.radioTime);
		themeText = findViewById(R.id.themeSelect);
		TextView sensViewer = findViewById(R.id.textSensibilitaLuce);
		sensitivityBar = findViewById(R.id.seekBarSensibilita);
		final LinearLayout snoozeLayout = findViewById(R.id.layoutPosticipa);
		snoozeMinutesText = findViewById(R.id.textPosticipaMin);
		final LinearLayout stopLayout = findViewById(R.id.layoutStop);
		stopMinutesText = findViewById(R.id.textTempoStopMin);
		LinearLayout alarmTypeLayout = findViewById(R.id.layoutAlarmType);
		alarmTypeText = findViewById(R.id.textAlarmType);
		container = findViewById(R.id.layoutPrincipale);

		colorNames = getResources().getStringArray(R.array.colori);
		// The stored theme is used as an index into the colori array, so it must lie within that
		// array's bounds.
		themeText.setText(colorNames[theme]);

		alarmTypeNames = getResources().getStringArray(R.array.elencoSpinnerTipoSveglia);

		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD); // movimento
		lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);  // luce

		// When there is no magnetic sensor, the movement checkboxes are only hidden and a notice
		// is shown instead; the listeners below are still attached to them.
		if (magneticSensor == null) {
			movementHiddenText.setVisibility(TextView.VISIBLE);
			movementHiddenText.setText(getString(R.string.flash_non_disp));
			movementCheck.setVisibility(View.GONE);
			moveOrSnoozeCheck.setVisibility(View.GONE);
		}
		// When there is no light sensor, the light option and its sensitivity controls are hidden
		// in the same way.
		if (lightSensor == null) {
			lightHiddenText.setVisibility(TextView.VISIBLE);
			lightHiddenText.setText(getString(R.string.flash_non_disp));
			sensViewer.setVisibility(View.GONE);
			sensitivityBar.setVisibility(View.GONE);
			lightCheck.setVisibility(View.GONE);
		}

		// Each listener is attached to both the row layout and its value text, so a tap on either
		// opens the same dialog.
		SettingSnoozeClickListener snoozeListener = new SettingSnoozeClickListener(this);
		snoozeLayout.setOnClickListener(snoozeListener);
		snoozeMinutesText.setOnClickListener(snoozeListener);

		SettingStopClickListener stopListener = new SettingStopClickListener(this);
		stopLayout.setOnClickListener(stopListener);
		stopMinutesText.setOnClickListener(stopListener);

		SettingAlarmTypeClickListener alarmTypeListener = new SettingAlarmTypeClickListener(this);
		alarmTypeLayout.setOnClickListener(alarmTypeListener);
		alarmTypeText.setOnClickListener(alarmTypeListener);

		radioGroup.setOnCheckedChangeListener(new SettingRadioGroupListener(this));

		SettingThemeClickListener themeListener = new SettingThemeClickListener(this);
		themeLayout.setOnClickListener(themeListener);
		themeText.setOnClickListener(themeListener);

		SettingAudioClickListener audioListener = new SettingAudioClickListener(this);
		audioLayout.setOnClickListener(audioListener);
		audioText.setOnClickListener(audioListener);

		notificationCheck.setOnCheckedChangeListener(new SettingToggleListener(this));
		illuminaCheck.setOnCheckedChangeListener(new SettingTorchToggleListener(this));
		lightCheck.setOnCheckedChangeListener(new SettingLightToggleListener(this));
		volumeCheck.setOnCheckedChangeListener(new SettingVolumeCheckListener(this));

		movementCheck.setOnCheckedChangeListener(new SettingMovementCheckListener(this));
		moveOrSnoozeCheck.setOnCheckedChangeListener(new SettingMoveOrSnoozeCheckListener(this));
		orderCheck.setOnCheckedChangeListener(new SettingOrderCheckListener(this));
		memoryCheck.setOnCheckedChangeListener(new SettingMemoryCheckListener(this));
		qrCheck.setOnCheckedChangeListener(new SettingQrCheckListener(this));
		tryOrderButton.setOnClickListener(new SettingStartOrderGameListener(this));
		tryMemoryButton.setOnClickListener(new SettingStartMemoryGameListener(this));
		qrSetupText.setOnClickListener(new QrSettingListener(this));

		// setupAds runs last because it also wires the continue button that saves and leaves.
		setupAds();
	}

	/**
	 * Any exception while configuring the bar is printed and swallowed. Call this after
	 * sensitivity has been loaded so that the bar shows the stored value.
	 */
	final void setupSensitivityBar() {
		try {
			sensitivityBar.setMax(100);
			sensitivityBar.setProgress(sensitivity);
			sensitivityBar.setOnSeekBarChangeListener(new SensitivityListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Encodes the combined movement option. For example, moveOrSnoozeActive true stores movement
	 * as enabled with mode 1, and loadSettings maps mode 1 with movement "1" back to
	 * moveOrSnoozeActive true and movementEnabled false, so the option survives a round trip.
	 */
	private void saveAlarmSettings() {
		if (moveOrSnoozeActive) {
			movementEnabled = true;
			moveOrSnoozeMode = 1;
		} else
			moveOrSnoozeMode = 0;
		// The delete, insert, apply and commit steps run in this order on one AlarmDatabase
		// instance, which is then closed.
		AlarmDatabase database = new AlarmDatabase(context);
		database.open();
		database.deleteSettings();
		database.insertSettings(alarmSound, alarmName, alarmPath, snoozeMinutes, stopMinutes, alarmType, torchEnabled, lightEnabled,
				sensitivity, movementEnabled, volume, moveOrSnoozeMode, orderEnabled, orderDifficulty,
				memoryEnabled, memoryDifficulty, qrCodeEnabled);
		database.applySettings();
		database.commitChanges();
		database.close();
	}

	// carico i dati salvati nel database
	final void loadSettings() {
		// These defaults survive only if the cursor has no row; the catch below uses 3, not 5, for
		// a failed snooze read.
		snoozeMinutes = 5;
		stopMinutes = 3;
		AlarmDatabase database = new AlarmDatabase(context);
		database.open();
		Cursor cursor = database.getSettings();

		int alarmSoundIndex = cursor.getColumnIndex("seglia");
		int nameIndex = cursor.getColumnIndex("nome");
		int pathIndex = cursor.getColumnIndex("percorso");
		int snoozeIndex = cursor.getColumnIndex("posticipa");
		int stopIndex = cursor.getColumnIndex("tempo");
		int alarmTypeIndex = cursor.getColumnIndex("tipo_sveglia");
		int torchIndex = cursor.getColumnIndex("torcia");
		int lightIndex = cursor.getColumnIndex("luce");
		int sensitivityIndex = cursor.getColumnIndex("intensita");
		int movementIndex = cursor.getColumnIndex("movimento");
		int volumeIndex = cursor.getColumnIndex("volume");
		int moveOrSnoozeIndex = cursor.getColumnIndex("move_or_snooze");
		int orderIndex = cursor.getColumnIndex("ordina");
		int orderDifficultyIndex = cursor.getColumnIndex("difficolta_ordina");
		int memoryIndex = cursor.getColumnIndex("memory");
		int memoryDifficultyIndex = cursor.getColumnIndex("difficolta_memory");
		int qrCodeIndex = cursor.getColumnIndex("qr_code");

		// Only the first row is read. With an empty cursor every field other than the two defaults
		// above keeps its current value.
		if (cursor.moveToFirst()) {
			alarmSound = cursor.getString(alarmSoundIndex);
			alarmName = cursor.getString(nameIndex);
			alarmPath = cursor.getString(pathIndex);
			stopMinutes = cursor.getInt(stopIndex);
			alarmType = cursor.getInt(alarmTypeIndex);
			volume = cursor.getInt(volumeIndex);
			sensitivity = cursor.getInt(sensitivityIndex);
			orderDifficulty = cursor.getInt(orderDifficultyIndex);
			memoryDifficulty = cursor.getInt(memoryDifficultyIndex);

			try {
				snoozeMinutes = cursor.getInt(snoozeIndex);
			} catch (IllegalStateException | NumberFormatException | NullPointerException e) {
				snoozeMinutes = 3;
			}
			try {
				// If this read throws one of the listed exceptions, the mode falls back to 0,
				// which the branch below treats as plain movement.
				moveOrSnoozeMode = cursor.getInt(moveOrSnoozeIndex);
			} catch (IllegalStateException | NumberFormatException | NullPointerException e) {
				moveOrSnoozeMode = 0;
			}

			// The three game flags share one try block, so a failure on any of them resets all
			// three to false, including any already read.
			try {
				orderEnabled = cursor.getInt(orderIndex) != 0;
				memoryEnabled = cursor.getInt(memoryIndex) != 0;
				qrCodeEnabled = cursor.getInt(qrCodeIndex) != 0;
			} catch (IllegalStateException | NumberFormatException | NullPointerException e) {
				orderEnabled = false;
				memoryEnabled = false;
				qrCodeEnabled = false;
			}

			torchEnabled = cursor.getInt(torchIndex) != 0;
			lightEnabled = cursor.getInt(lightIndex) != 0;

			// Mode 0 with movement "1" gives movement only. A non-zero mode with "1" gives
			// move-or-snooze only. Any other movement value turns both off.
			if (moveOrSnoozeMode == 0) {
				if (cursor.getString(movementIndex).equals("1")) {
					movementEnabled = true;
					moveOrSnoozeActive = false;
				} else {
					movementEnabled = false;
					moveOrSnoozeActive = false;
				}
			} else {
				if (cursor.getString(movementIndex).equals("1")) {
					movementEnabled = false;
					moveOrSnoozeActive = true;
				} else {
					movementEnabled = false;
					moveOrSnoozeActive = false;
				}
			}
		}
		// The cursor and the database are closed whether or not a row was found.
		cursor.close();
		database.close();
	}

	final void setupVolumeBar() {
		try {
			SeekBar volumeBar = findViewById(R.id.seekBar1);
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			// Clamps the stored volume to the alarm stream's maximum; for example, a stored 10
			// with a maximum of 7 becomes 7 and is saved that way on exit.
			if (volume > audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM))
				volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);

			volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
			volumeBar.setProgress(volume);
			volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result for request code 1234 is used. The "nome file" and "percorso file"
		// extras become the displayed sound name and the stored path, and data is assumed to carry
		// them.
		if (resultCode == RESULT_OK && requestCode == 1234) {
			alarmName = data.getExtras().getString("nome file");
			alarmPath = data.getExtras().getString("percorso file");
			audioText.setText(alarmName);
		}
	}

	@Override
	public void onBackPressed() {
		// When an ad was requested, the first back press swaps the settings scroll view for the ad
		// layout and clears the flag, so the next back press saves and exits.
		if (adPending) {
			adLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.INVISIBLE);
			adPending = false;
		} else
			saveAndExit();
	}

	public void saveAndExit() {
		// The difficulties are taken from the spinner positions at save time, so the spinner item
		// order defines the stored difficulty values.
		memoryDifficulty = memoryDifficultySpinner.getSelectedItemPosition();
		orderDifficulty = orderDifficultySpinner.getSelectedItemPosition();
		preferencesEditor = preferences.edit();
		preferencesEditor.putBoolean("ore24", use24h);
		preferencesEditor.putBoolean("checkVolume", checkVolume);
		preferencesEditor.putBoolean("notifica", notificationEnabled);
		// commit writes synchronously, so the preferences are stored before the database write and
		// finish.
		preferencesEditor.commit();
		saveAlarmSettings();
		// The last open dialog is cancelled before finishing so that its window does not outlive
		// the activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
			dialog = null;
		}
		// Finishing before starting MainAlarmActivity removes this screen from the back stack, so
		// back from the main screen does not return here.
		finish();
		startActivity(new Intent(Setting.this, MainAlarmActivity.class));
	}

	/**
	 * Masks out the size bits of screenLayout; returns true for large and extra-large screens,
	 * false for small and normal ones.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public void showSnoozeDialog() {
		LayoutInflater inflater;
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.alert_snooze_minuti, container, false);
		alertBuilder.setView(dialogView);
		// The edit box is kept in a field, and the dialog in dialog, so the confirm and dismiss
		// listeners built with this activity can reach them.
		snoozeEdit = dialogView.findViewById(R.id.Edit);
		dialog = alertBuilder.create();
		dialog.setCancelable(true);
		View title = this.getLayoutInflater().inflate(R.layout.alert_titolo_layout, container, false);
		TextView myTitleText;
		snoozeEdit.setHint(Integer.toString(snoozeMinutes));
		Button confirmButton = dialogView.findViewById(R.id.buttonConferma);
		confirmButton.setOnClickListener(new SettingSnoozeConfirmListener(this));
		Button closeButton = dialogView.findViewById(R.id.buttonClose);
		closeButton.setOnClickListener(new SettingSnoozeDismissListener(this));
		myTitleText = title.findViewById(R.id.textTitolo);
		myTitleText.setBackgroundColor(getResources().getColor(R.color.bianco));
		myTitleText.setTextColor(getResources().getColor(R.color.nero));
		myTitleText.setText(getString(R.string.posticipa));
		dialog.setCustomTitle(title);
		// Showing is skipped while the activity is finishing, but the divider lookup below still
		// runs on the unshown dialog.
		if (!isFinishing()) {
			dialog.show();
		}
		// The platform title divider is looked up by name; where the theme has no such view the
		// lookup yields null and the recolouring is skipped.
		int titleDividerId = dialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
		View titleDivider = dialog.getWindow().getDecorView().findViewById(titleDividerId);
		if (titleDivider != null)
			titleDivider.setBackgroundColor(getResources().getColor(R.color.bianco));
	}

	public void showStopDialog() {
		LayoutInflater inflater;
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.alert_stop_minuti, container, false);
		alertBuilder.setView(dialogView);
		stopEdit = dialogView.findViewById(R.id.EditTempo);
		dialog = alertBuilder.create();
		dialog.setCancelable(true);
		View title = this.getLayoutInflater().inflate(R.layout.alert_titolo_layout, container, false);
		TextView myTitleText;
		stopEdit.setHint(Integer.toString(stopMinutes));
		Button confirmButton = dialogView.findViewById(R.id.buttonConferma);
		confirmButton.setOnClickListener(new SettingStopConfirmListener(this));
		Button closeButton = dialogView.findViewById(R.id.buttonClose);
		closeButton.setOnClickListener(new SettingStopDismissListener(this));
		myTitleText = title.findViewById(R.id.textTitolo);
		myTitleText.setBackgroundColor(getResources().getColor(R.color.bianco));
		myTitleText.setTextColor(getResources().getColor(R.color.nero));
		myTitleText.setText(getString(R.string.spiega_stop));
		dialog.setCustomTitle(title);
		if (!isFinishing()) {
			dialog.show();
		}
		int titleDividerId = dialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
		View titleDivider = dialog.getWindow().getDecorView().findViewById(titleDividerId);
		if (titleDivider != null)
			titleDivider.setBackgroundColor(getResources().getColor(R.color.bianco));
	}

	public void showAlarmTypeDialog() {
		LayoutInflater inflater;
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.alert_alarm_type, container, false);
		alertBuilder.setView(dialogView);
		// Replaces the spinner found in onCreate with the one in this dialog, so later reads of
		// alarmTypeSpinner see the dialog's choice.
		alarmTypeSpinner = dialogView.findViewById(R.id.SpinnerTipoSveglia);
		dialog = alertBuilder.create();
		dialog.setCancelable(true);
		View title = this.getLayoutInflater().inflate(R.layout.alert_titolo_layout, container, false);
		TextView myTitleText;

		ArrayAdapter<String> alarmTypeAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout_type, alarmTypeNames);
		alarmTypeSpinner.setAdapter(alarmTypeAdapter);
		// Preselects the current type, so alarmType must be a valid index into alarmTypeNames.
		alarmTypeSpinner.setSelection(alarmType);

		Button confirmButton = dialogView.findViewById(R.id.buttonConferma);
		confirmButton.setOnClickListener(new SettingSpinnerApplyListener(this));
		Button closeButton = dialogView.findViewById(R.id.buttonClose);
		closeButton.setOnClickListener(new SettingAlarmTypeDismissListener(this));
		myTitleText = title.findViewById(R.id.textTitolo);
		myTitleText.setBackgroundColor(getResources().getColor(R.color.bianco));
		myTitleText.setTextColor(getResources().getColor(R.color.nero));
		myTitleText.setText(getString(R.string.spiega_tipo_sveglia));
		dialog.setCustomTitle(title);
		if (!isFinishing()) {
			dialog.show();
		}
		int titleDividerId = dialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
		View titleDivider = dialog.getWindow().getDecorView().findViewById(titleDividerId);
		if (titleDivider != null)
			titleDivider.setBackgroundColor(getResources().getColor(R.color.bianco));
	}

	protected void showThemeDialog() {
		final LayoutInflater inflater;
		// The array order fixes each button's index: buttonRed becomes 0, buttonTeal 3 and
		// buttonNero 7.
		int[] buttonIds = new int[]{R.id.buttonRed, R.id.buttonBlue, R.id.buttonIndingo, R.id.buttonTeal, R.id.buttonAmber, R.id.buttonPink, R.id.buttonPurple, R.id.buttonNero};
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

		inflater = LayoutInflater.from(this);
		// The throwaway LinearLayout only supplies layout parameters; with attach set to false the
		// view is not added to it.
		View dialogView = inflater.inflate(R.layout.alert_theme, new LinearLayout(getApplicationContext()), false);
		alertBuilder.setView(dialogView);
		dialog = alertBuilder.create();
		dialog.setCancelable(true);
		View title = this.getLayoutInflater().inflate(R.layout.alert_titolo_layout, container, false);
		TextView myTitleText;

		ArrayList<Button> themeButtons = new ArrayList<>();
		int counter = 0;

		// each theme button gets its index as id
		for (int buttonId : buttonIds) {
			Button button = dialogView.findViewById(buttonId);
			button.setId(counter);
			counter++;
			themeButtons.add(button);
		}

		// Each button gets its own listener instance, all built with this activity, which tells
		// the buttons apart by the index ids set above.
		for (int i = 0; i < buttonIds.length; i++) {
			SettingThemeSelectListener selectionListener = new SettingThemeSelectListener(this);
			themeButtons.get(i).setOnClickListener(selectionListener);
		}

		Button closeButton = dialogView.findViewById(R.id.buttonClose);
		closeButton.setOnClickListener(new SettingThemeDismissListener(this));
		myTitleText = title.findViewById(R.id.textTitolo);
		myTitleText.setTextColor(getResources().getColor(R.color.nero));
		myTitleText.setText(getString(R.string.titoloIntAlarm));

		dialog.setCustomTitle(title);
		if (!isFinishing()) {
			dialog.show();
		}

		int titleDividerId = dialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
		View titleDivider = dialog.getWindow().getDecorView().findViewById(titleDividerId);

		if (titleDivider != null)
			titleDivider.setBackgroundColor(getResources().getColor(R.color.nero_chiaro));
	}

	private void setupAds() {
		// The scroll view and the ad layout are looked up even when no ad is shown; onBackPressed
		// uses them only while adPending is true.
		scrollView = findViewById(R.id.RelativeLayout01);
		adLayout = findViewById(R.id.layoutAdNative);
		LinearLayout adsLayout = findViewById(R.id.adView);
		AdConfig adConfig = new AdConfig();
		if (adConfig.shouldShowAds(this)) {
			adView = new NativeExpressAdView(this);
			int maxWidth = 1200;
			int maxHeight = 1200;
			int minHeight = 250;
			DisplayMetrics metrics = this.getResources().getDisplayMetrics();
			// Sizes the ad in dp. For example, a 1080 by 1920 px screen at density 3 is 360 by 640
			// dp, giving a 310 by 320 ad. A 400 dp-high screen gives 200, which is raised to the
			// 250 minimum, and the width is capped at 1200.
			float dpWidth = metrics.widthPixels / metrics.density;
			float dpHeight = metrics.heightPixels / metrics.density;
			int adWidth = (int) dpWidth - 50;
			int adHeight = (int) (dpHeight / 2);
			if (adWidth > maxWidth) adWidth = maxWidth;
			if (adHeight > maxHeight)
				adHeight = maxHeight;
			else if (adHeight < minHeight)
				adHeight = minHeight;
			adView.setAdSize(new AdSize(adWidth, adHeight));
			adView.setAdUnitId(adUnitId);
			AdRequest.Builder adReq = new AdRequest.Builder();
			adsLayout.addView(adView);
			adView.loadAd(adReq.build());
			// Set right after the request is sent, not when the ad loads, so the back-press swap
			// happens even if loading fails.
			adPending = true;
		}
		Button continueButton = findViewById(R.id.buttonContinua);
		continueButton.setOnClickListener(new SettingSaveAndExitListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume, onPause and onDestroy forward to the ad view only when setupAds created one.
		if (null != adView) adView.resume();
	}

	@Override
	public void onPause() {
		if (null != adView) adView.pause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (null != adView) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
