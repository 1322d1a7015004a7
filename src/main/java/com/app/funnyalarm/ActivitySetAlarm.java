package com.app.funnyalarm;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Screen for creating or editing one alarm. All edits go into the alarm field. It starts as a new
 * Sveglia and is replaced by the intent's copy in edit mode.
 */
public class ActivitySetAlarm extends AppCompatActivity implements
		CalendarDatePickerDialogFragment.OnDateSetListener {
	// XML components
	TextView daysText, flashHiddenText, audioText, nameText, dateText,
			snoozeText;
	CheckBox flashCheckBox, movementCheckBox, lightSensorCheckBox,
			orderNumbersCheckBox, memoryCheckBox, qrCodeCheckBox;
	// Dialog
	View dialogView;
	AlertDialog.Builder dialogBuilder;
	AlertDialog dialog;
	AlarmLoadTask loadTask;
	EditText nameEdit, snoozeEdit;
	// Other components
	TimePicker timePicker;
	/**
	 * A fresh instance means fields can be read before any extra is applied. A new alarm keeps
	 * using it.
	 */
	Sveglia alarm = new Sveglia();
	SharedPreferences preferences;
	List alarms;
	SettingsHolder settingsHolder;
	ViewGroup rootLayout;
	ListView listView;
	// Global variables
	// 0 is new 1 modify
	int editMode = 0;
	/**
	 * moveOrSnooze comes from the "move_or_snooze" column in loadAlarmFromDatabase and is 0 when
	 * that read throws.
	 */
	int alarmPosition, moveOrSnooze;
	// Various lists
	ArrayList dateValues = new ArrayList();
	ArrayList repeatDays = new ArrayList();
	ArrayList extraValues = new ArrayList();

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// get preferences
		preferences = getSharedPreferences("Impostazioni_funny", MODE_PRIVATE);
		// Set theme
		ThemeHelper.applyTheme(this, preferences.getInt("theme", 0));
		// The theme is applied before super.onCreate and setContentView, so it is in place before
		// any view is inflated.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_setup_alarm);// Set view


		// Extras values
		// Check if new or modify
		final Intent intent = getIntent();
		// Only 1 means edit. A missing extra or any other value is treated as a new alarm.
		editMode = intent.getIntExtra("modifica", 0); // default 0: new

		if (editMode == 1) {
			// A missing position extra falls back to 0.
			alarmPosition = intent.getIntExtra("posizione", 0); // default 0:
																// first
			alarm = (Sveglia) intent.getSerializableExtra("sveglia"); // Alarm
			// If the "sveglia" extra is absent, a blank alarm is edited instead of null.
			if (alarm == null)
				alarm = new Sveglia();
		}

		// start task for load alarm
		loadTask = new AlarmLoadTask(this);
		// From HONEYCOMB on, plain execute runs tasks one at a time. The thread pool executor lets
		// this task run alongside others.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			loadTask.execute(alarm.nomeSveglia);
		}
		// get holder layout
		rootLayout = (ViewGroup) findViewById(R.id.RelativeLayout01);
		// XML layout
		final LinearLayout daysLayout = (LinearLayout) findViewById(R.id.layoutGiorni), dateLayout = (LinearLayout) findViewById(R.id.layoutData), audioLayout = (LinearLayout) findViewById(R.id.layoutAudio);
		// time picker
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		// let the time picker save its own state
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The picker stops saving through its parent and saves its own state.
			// setSaveFromParentEnabled needs HONEYCOMB, hence the guard.
			timePicker.setSaveFromParentEnabled(false);
			timePicker.setSaveEnabled(true);
		}
		// buttons
		final Button saveButton = (Button) findViewById(R.id.buttonSalva), deleteButton = (Button) findViewById(R.id.buttonElimina);
		// find views
		flashCheckBox = (CheckBox) findViewById(R.id.CheckIllumina);
		audioText = (TextView) findViewById(R.id.textAudio);
		dateText = (TextView) findViewById(R.id.textData);
		movementCheckBox = (CheckBox) findViewById(R.id.CheckMovimento);
		lightSensorCheckBox = (CheckBox) findViewById(R.id.CheckLuce);
		orderNumbersCheckBox = (CheckBox) findViewById(R.id.CheckOrdinaNumeri);
		memoryCheckBox = (CheckBox) findViewById(R.id.CheckMemory);
		qrCodeCheckBox = (CheckBox) findViewById(R.id.CheckQRcode);
		flashHiddenText = (TextView) findViewById(R.id.textTorciaNonVisibile);
		daysText = (TextView) findViewById(R.id.textGiorniSett);
		final TextView movementHiddenText = (TextView) findViewById(R.id.textMoviemntoNonVisibile);
		final LinearLayout nameLayout = (LinearLayout) findViewById(R.id.layoutNome);
		nameText = (TextView) findViewById(R.id.textNomeSveglia);
		final LinearLayout snoozeLayout = (LinearLayout) findViewById(R.id.layoutPosticipa);
		snoozeText = (TextView) findViewById(R.id.textPosticipaMin);
		// set time format
		applyTimeFormat();
		// Check if the device has light sensor or movement sensor
		// if the device not have the sensor
		// close the button for activate
		// and show the text for warn the user
		final SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// get magnetic field sensor (used for the movement option)
		final Sensor movSensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		// get light sensor
		final Sensor lightSensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_LIGHT);
		// if the devices has not the movement sensor
		// hide the checkbox
		if (movSensor == null)
			movementCheckBox.setVisibility(View.GONE);
		// if the devices has not the light sensor
		// hide the checkbox
		if (lightSensor == null)
			lightSensorCheckBox.setVisibility(View.GONE);
		// if the device has neither sensor
		// show the warning text
		if (lightSensor == null && movSensor == null) {
			// The warning shows only when both sensors are missing. With one missing, only its
			// checkbox is hidden.
			movementHiddenText.setVisibility(View.VISIBLE);
			movementHiddenText.setText(this.getString(R.string.flash_non_disp));
		}

		// Listeners
		final NameDialogOpener nameDialogOpener = new NameDialogOpener(ActivitySetAlarm.this);
		// The row and its text share one opener, so a tap on either opens the same dialog.
		nameLayout.setOnClickListener(nameDialogOpener);
		nameText.setOnClickListener(nameDialogOpener);
		final SnoozeDialogOpener snoozeDialogOpener = new SnoozeDialogOpener(ActivitySetAlarm.this);
		snoozeLayout.setOnClickListener(snoozeDialogOpener);
		snoozeText.setOnClickListener(snoozeDialogOpener);
		daysLayout.setOnClickListener(new DaysDialogOpener(ActivitySetAlarm.this));
		flashCheckBox.setOnCheckedChangeListener(new FlashCheckListener(
				ActivitySetAlarm.this));
		lightSensorCheckBox.setOnCheckedChangeListener(new LightCheckListener(
				ActivitySetAlarm.this));
		movementCheckBox.setOnCheckedChangeListener(new MovementCheckListener(
				ActivitySetAlarm.this));
		orderNumbersCheckBox.setOnCheckedChangeListener(new OrderNumbersCheckListener(
				ActivitySetAlarm.this));
		memoryCheckBox.setOnCheckedChangeListener(new MemoryCheckListener(
				ActivitySetAlarm.this));
		qrCodeCheckBox.setOnCheckedChangeListener(new QrCodeCheckListener(
				ActivitySetAlarm.this));
		saveButton.setOnClickListener(new SaveClickListener(
				ActivitySetAlarm.this));
		deleteButton.setOnClickListener(new DeleteClickListener(
				ActivitySetAlarm.this));
		final DateDialogOpener dateDialogOpener = new DateDialogOpener(ActivitySetAlarm.this);
		dateLayout.setOnClickListener(dateDialogOpener);
		dateText.setOnClickListener(dateDialogOpener);
		final AudioPickerOpener audioPickerOpener = new AudioPickerOpener(ActivitySetAlarm.this);
		audioLayout.setOnClickListener(audioPickerOpener);
		audioText.setOnClickListener(audioPickerOpener);

	}

	/**
	 * Reads "ore24" on each call, defaulting to true (24-hour view). timePicker must already be
	 * found.
	 */
	private void applyTimeFormat() {
		// get preferences
		preferences = getSharedPreferences("Impostazioni_funny", MODE_PRIVATE);

		// get hour format
		// if true 24 format if false 12 format
		final boolean ore24 = preferences.getBoolean("ore24", true);
		if (ore24)
			timePicker.setIs24HourView(true);
		else
			timePicker.setIs24HourView(false);
	}

	/**
	 * month is zero-based and is shown as month + 1. Day and month are padded to two digits, e.g.
	 * day 5 and month 0 become "05/01/" followed by the year.
	 */
	final void showDate(int day, int month, int year) {
		String dayString = "";
		String monthString = "";
		// set day
		if (day < 10) {
			dayString = dayString.concat("0").concat(Integer.toString(day));
		} else {
			dayString = dayString.concat(Integer.toString(day));
		}

		// add to string that will be shown on the screen
		dayString = dayString.concat("/");

		// set month (zero based)
		if (month + 1 < 10) {
			monthString = monthString.concat("0").concat(
					Integer.toString(month + 1));
		} else {
			monthString = monthString.concat(Integer.toString(month + 1));
		}

		// add to string that will be shown on the screen
		dayString = dayString.concat(monthString).concat("/")
				.concat(Integer.toString(year));

		dateText.setText(dayString);
	}

	/**
	 * Each character must be a digit. A non-digit makes Integer.parseInt throw
	 * NumberFormatException. 1 maps to domenica through 7 to sabato, the same order as
	 * Calendar.DAY_OF_WEEK. Other digits add no name but still get a separator. Example: "246"
	 * shows the lunedi, mercoledi and venerdi strings joined by " - ". An empty string clears the
	 * text.
	 */
	final void showRepeatDays(TextView textView, String repeatDays) {
		String finalString = "";
		for (int i = 0; i < repeatDays.length(); i++) { // get day number
			switch (Integer.parseInt(Character
					.toString(repeatDays.charAt(i)))) {
			case 1:
				finalString = finalString
						.concat(getResources().getString(R.string.domenica));
				break;
			case 2:
				finalString = finalString
						.concat(getResources().getString(R.string.lunedi));
				break;
			case 3:
				finalString = finalString
						.concat(getResources().getString(R.string.martedi));
				break;
			case 4:
				finalString = finalString
						.concat(getResources().getString(R.string.mercoledi));
				break;
			case 5:
				finalString = finalString
						.concat(getResources().getString(R.string.giovedi));
				break;
			case 6:
				finalString = finalString
						.concat(getResources().getString(R.string.venerdi));
				break;
			case 7:
				finalString = finalString
						.concat(getResources().getString(R.string.sabato));
				break;
			default:
				break;
			}

			// No separator follows the last entry.
			if (i != repeatDays.length() - 1)
				finalString = finalString.concat(" - ");

		}
		textView.setText(finalString);
	}

	/**
	 * The stored volume is clamped to the alarm stream's maximum so the progress never exceeds the
	 * bar's max. Example: stored 15 with a max of 7 sets alarm.volume to 7. Any exception is
	 * printed and the bar is left as it was.
	 */
	final void setupVolumeSeekBar() {
		try {
			// set volume seek bar
			final SeekBar volumeSeekBar = (SeekBar) findViewById(R.id.seekBar1);
			final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			if (alarm.volume > audioManager
					.getStreamMaxVolume(AudioManager.STREAM_ALARM))
				alarm.volume = audioManager
						.getStreamMaxVolume(AudioManager.STREAM_ALARM);

			volumeSeekBar.setMax(audioManager
					.getStreamMaxVolume(AudioManager.STREAM_ALARM));
			volumeSeekBar.setProgress(alarm.volume);
			volumeSeekBar
					.setOnSeekBarChangeListener(new AlarmVolumeSeekListener(
							ActivitySetAlarm.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}

	// Methods

	public void closeActivity() {
		finish();
	}

	/**
	 * Each call appends five more entries to dateValues: day, month 1–12, year, hour, minute. The
	 * list is never cleared here, and callers read the values from dateValues because the return
	 * value is always null.
	 */
	public ArrayList currentDateTimeValues() {
		final Calendar date = new GregorianCalendar();
		dateValues.add(date.get(Calendar.DAY_OF_MONTH));
		// Calendar.MONTH is zero-based, so the +1 stores months as 1–12.
		dateValues.add(date.get(Calendar.MONTH) + 1);
		dateValues.add(date.get(Calendar.YEAR));
		dateValues.add(date.get(Calendar.HOUR_OF_DAY));
		dateValues.add(date.get(Calendar.MINUTE));

		return null;
	}

	/**
	 * For a new alarm, audio, volume, snooze, flash, sensor and game defaults are copied from the
	 * first row. In both modes, snooze is filled only if it is 0, and moveOrSnooze is read. The
	 * cursor and the database are closed at the end.
	 */
	final void loadAlarmFromDatabase() {
		final AlarmDatabase alarmDatabase = new AlarmDatabase(
				getApplicationContext());
		// open database
		if (!alarmDatabase.isOpened())
			alarmDatabase.open();

		// get database cursor
		final Cursor cursor = alarmDatabase.getSettings();

		// init indexes
		int nameIndex, pathIndex, volumeIndex, posticipaIndex, flashIndex, lightIndex, movementIndex, ordinaIndex, memoryIndex, qrIndex;
		// for a new alarm load the default settings
		// (audio, volume, snooze, flash, sensors and games) from the database
		if (editMode != 1) {
			// init indexes
			nameIndex = cursor.getColumnIndex("nome");
			pathIndex = cursor.getColumnIndex("percorso");
			flashIndex = cursor.getColumnIndex("torcia");
			lightIndex = cursor.getColumnIndex("luce");
			movementIndex = cursor.getColumnIndex("movimento");
			volumeIndex = cursor.getColumnIndex("volume");
			posticipaIndex = cursor
					.getColumnIndex("posticipa");
			ordinaIndex = cursor.getColumnIndex("ordina");
			memoryIndex = cursor.getColumnIndex("memory");
			qrIndex = cursor.getColumnIndex("qr_code");

			// if exist an alarm
			if (cursor.moveToFirst()) {
				// load name, audio
				alarm.nomeFile = cursor.getString(nameIndex);
				// A null or empty path resets both the name and the path to the built-in ringtone,
				// so the two stay paired.
				alarm.percorsoFile = cursor.getString(pathIndex);
				if (alarm.percorsoFile == null
						|| alarm.percorsoFile.equals("")) {
					alarm.nomeFile = getString(R.string.suoneria_predefinita);
					alarm.percorsoFile = getString(R.string.suoneria_path_predefinito);
				}
				// load volume
				alarm.volume = cursor.getInt(volumeIndex);

				// snooze minutes
				try {
					// A missing column gives index -1 and the read can throw. Snooze then falls
					// back to 3 minutes.
					alarm.posticipa = cursor.getInt(posticipaIndex);
				} catch (IllegalStateException | NumberFormatException
						| NullPointerException exc) {
					// if there is an exception for this condition
					// set default value
					alarm.posticipa = 3;
				}

				// set flash boolean
				alarm.torcia = cursor.getInt(flashIndex) == 0 ? false : true;
				// set movement boolean
				alarm.movimento = cursor.getInt(movementIndex) == 0 ? false
						: true;
				// set light boolean
				alarm.luce = cursor.getInt(lightIndex) == 0 ? false : true;

				// set ordered numbers, memory and QR code booleans
				try {
					// The three flags share one try. A failure on any of them sets all three to
					// false, including ones already read.
					alarm.ordina = cursor.getInt(ordinaIndex) == 0 ? false
							: true;
					alarm.memory = cursor.getInt(memoryIndex) == 0 ? false
							: true;
					alarm.QRcode = cursor.getInt(qrIndex) == 0 ? false
							: true;
				} catch (IllegalStateException | NumberFormatException
						| NullPointerException exc) {
					// if these values can not be read
					// disable them
					alarm.ordina = false;
					alarm.memory = false;
					alarm.QRcode = false;
				}

			}
		}

		// init indexes
		final int moveOrSnoozeIndex = cursor.getColumnIndex("move_or_snooze");
		// Read again here because the edit-mode path skips the block above.
		posticipaIndex = cursor.getColumnIndex("posticipa");

		// if exist an alarm
		if (cursor.moveToFirst()) {
			// Only a zero snooze is replaced, so an edited alarm's value or the default just
			// loaded is kept.
			if (alarm.posticipa == 0) {
				try {
					// set snooze minutes
					alarm.posticipa = cursor.getInt(posticipaIndex);
				} catch (IllegalStateException | NumberFormatException
						| NullPointerException exc) {
					// if there is an exception for this condition
					// set default value
					alarm.posticipa = 3;
				}
			}

			// set move or snooze option
			try {
				moveOrSnooze = cursor.getInt(moveOrSnoozeIndex);
			} catch (IllegalStateException | NumberFormatException
					| NullPointerException exc) {
				// error set default option
				moveOrSnooze = 0;
			}
		}

		// The cursor is closed before the database that produced it.
		cursor.close();
		alarmDatabase.close();

	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1234 must match the request code used to start the audio picker. Any other result,
		// including a cancel, leaves the audio unchanged.
		if (resultCode == Activity.RESULT_OK && requestCode == 1234) {
			alarm.nomeFile = data.getExtras().getString("nome file");
			alarm.percorsoFile = data.getExtras().getString("percorso file");
			audioText.setText(alarm.nomeFile);
		}
	}

	/**
	 * The mask keeps only the size bits. Size constants are ordered, so both LARGE and XLARGE
	 * pass.
	 */
	public static boolean isLargeScreen(Context c) {
		return (c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	// COSTRUISCO I DIALOG	------------------------------------------------------------------------------

	@Override
	protected void onDestroy() {
		// A dialog still showing is cancelled before the activity's window goes away, so it does
		// not outlive it.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
			dialog = null;
		}
		super.onDestroy();
	}

	/**
	 * month is stored as received and shown through showDate, which adds 1. Picking a date clears
	 * the repeat days, so an alarm has either a date or weekdays, never both.
	 */
	@Override
	public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int month, int day){
		// set day
		alarm.giorno = day;

		// set month value
		alarm.mese = month;

		// set year
		alarm.anno = year;

		// set date values
		showDate(alarm.giorno, alarm.mese, alarm.anno);

		// reset days
		alarm.ripetiGiorniSett = "";
		daysText.setText(alarm.ripetiGiorniSett);
	}

	// build dialog
	public void showNameDialog(){//CHIEDO IL NOME----------------------------------------------------------
		// set builder
		dialogBuilder = new AlertDialog.Builder(
				this);

		// get layout instance
		LayoutInflater inflater = LayoutInflater.from(this);
		// set action
		final View dialogView = inflater.inflate(
				R.layout.alert_nome_sveglia, rootLayout,
				false);
		// set view
		dialogBuilder.setView(dialogView);

		// find view
		nameEdit = (EditText) dialogView
				.findViewById(R.id.nome);

		// show dialog
		dialog = dialogBuilder.create();
		// The dialog field keeps the latest dialog so onDestroy can cancel it. Each call replaces
		// it.
		dialog.setCancelable(true);
		// The current name is only a hint. The field itself starts empty.
		nameEdit.setHint(alarm.nomeSveglia);

		Button confirmButton = (Button) dialogView
				.findViewById(R.id.buttonConferma);
		Button rejectButton = (Button) dialogView
				.findViewById(R.id.buttonClose);

		confirmButton
				.setOnClickListener(new NameConfirmListener(
						ActivitySetAlarm.this));
		rejectButton
				.setOnClickListener(new NameCloseListener(
						ActivitySetAlarm.this));

		// create title view
		final View titleView = getLayoutInflater().inflate(
				R.layout.alert_titolo_layout, rootLayout,
				false);
		final TextView titleTextView = (TextView) titleView
				.findViewById(R.id.textTitolo);
		// set colors
		titleTextView.setBackgroundColor(getResources().getColor(
				R.color.bianco));
		titleTextView.setTextColor(getResources().getColor(R.color.nero));
		titleTextView.setText(getString(R.string.nomeSveglia));
		// show runs only while the activity is not finishing, because a finishing activity's
		// window may not accept a new dialog.
		dialog.setCustomTitle(titleView);
		// display dialog
		if (!isFinishing())
			dialog.show();

		// define divider color
		final int dividerId = dialog.getContext().getResources()
				.getIdentifier("titleDivider", "id", "android");
		// The divider is looked up by name in the platform resources. If it does not exist, no
		// view is found and the null check skips the coloring.
		final View divider = dialog.getWindow().getDecorView()
				.findViewById(dividerId);
		// set white color to divider
		if (divider != null)
			divider.setBackgroundColor(getResources().getColor(R.color.bianco));
	}

	/**
	 * Same steps as showNameDialog, using the snooze layout and listeners.
	 */
	public void showSnoozeDialog() {//CHIEDO IL POSTICIPA------------------------------------------------------------
		// set builder
		dialogBuilder = new AlertDialog.Builder(
				this);

		// get layout instance
		LayoutInflater inflater = LayoutInflater.from(this);
		// set action
		final View dialogView = inflater.inflate(
				R.layout.alert_snooze_minuti, rootLayout,
				false);
		// set view
		dialogBuilder.setView(dialogView);

		// find view
		snoozeEdit = (EditText) dialogView
				.findViewById(R.id.Edit);

		// show dialog
		dialog = dialogBuilder.create();
		dialog.setCancelable(true);
		// The current snooze minutes appear as a hint. The field starts empty.
		snoozeEdit.setHint(Integer.toString(alarm.posticipa));

		Button confirmButton = (Button) dialogView
				.findViewById(R.id.buttonConferma);
		Button rejectButton = (Button) dialogView
				.findViewById(R.id.buttonClose);

		confirmButton
				.setOnClickListener(new SnoozeConfirmListener(
						ActivitySetAlarm.this));
		rejectButton
				.setOnClickListener(new SnoozeCloseListener(
						ActivitySetAlarm.this));

		// create title view
		final View titleView = getLayoutInflater().inflate(
				R.layout.alert_titolo_layout, rootLayout,
				false);
		final TextView titleTextView = (TextView) titleView
				.findViewById(R.id.textTitolo);
		// set colors
		titleTextView.setBackgroundColor(getResources().getColor(
				R.color.bianco));
		titleTextView.setTextColor(getResources().getColor(R.color.nero));
		titleTextView.setText(getString(R.string.posticipa));
		dialog.setCustomTitle(titleView);
		// display dialog
		if (!isFinishing())
			dialog.show();

		// define divider color
		final int dividerId = dialog.getContext().getResources()
				.getIdentifier("titleDivider", "id", "android");
		final View divider = dialog.getWindow().getDecorView()
				.findViewById(dividerId);
		// set white color to divider
		if (divider != null)
			divider.setBackgroundColor(getResources().getColor(R.color.bianco));
	}
}
