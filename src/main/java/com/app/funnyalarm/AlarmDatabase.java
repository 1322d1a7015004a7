/*
 * Opens or creates the database file, builds both tables on first creation and seeds the settings
 * row. Callers must call open before any query, since db stays null until then. The settings row
 * is rewritten in one transaction split across deleteSettings, insertSettings, applySettings and
 * commitChanges, called in that order, so a rewrite that stops midway rolls back to the old row.
 */
package com.app.funnyalarm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.AudioManager;

/**
 * The app's SQLite store: table "sveglie" holds the alarms (one column per Sveglia field) and
 * table "impostazioni" holds one row of default settings plus the linked QR code (qr_code_set).
 * That row is written with the tables: its column defaults, and the alarm stream's maximum volume.
 */
public class AlarmDatabase extends SQLiteOpenHelper {

	/**
	 * Table names, shared with AlarmStore, which queries the alarms table through db directly.
	 */
	static final String ALARMS = "sveglie", SETTINGS = "impostazioni";

	/**
	 * Set by open and cleared by close; package code such as AlarmStore uses it directly.
	 */
	SQLiteDatabase db;
	private final Context context;
	/** The linked QR code, kept by deleteSettings so that insertSettings writes it back. */
	private String qrCodeSet;

	public AlarmDatabase(Context context) {
		// Version 1: raising it runs onUpgrade, which drops every stored alarm and setting.
		super(context, "funny_alarm.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + ALARMS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, ora INTEGER, minuti INTEGER,"
				+ " nomeSveglia TEXT, nomeFile TEXT, percorsoFile TEXT, volume INTEGER, posticipa INTEGER,"
				+ " torcia INTEGER, luce INTEGER, movimento INTEGER, ordina INTEGER, memory INTEGER,"
				+ " QRcode INTEGER, colore INTEGER, giorno INTEGER, mese INTEGER, anno INTEGER,"
				+ " ripetiGiorniSett TEXT)");
		db.execSQL("CREATE TABLE " + SETTINGS + " (seglia TEXT DEFAULT '', nome TEXT DEFAULT '',"
				+ " percorso TEXT DEFAULT '', posticipa INTEGER DEFAULT 5, tempo INTEGER DEFAULT 3,"
				+ " tipo_sveglia INTEGER DEFAULT 0, torcia INTEGER DEFAULT 0, luce INTEGER DEFAULT 0,"
				+ " intensita INTEGER DEFAULT 70, movimento INTEGER DEFAULT 0, volume INTEGER,"
				+ " move_or_snooze INTEGER DEFAULT 0, ordina INTEGER DEFAULT 0, difficolta_ordina INTEGER DEFAULT 0,"
				+ " memory INTEGER DEFAULT 0, difficolta_memory INTEGER DEFAULT 0, qr_code INTEGER DEFAULT 0,"
				+ " qr_code_set TEXT)");
		// Only volume is given, so every other column takes its DEFAULT; volume starts at the
		// device's maximum for the alarm stream.
		db.execSQL("INSERT INTO " + SETTINGS + " (volume) VALUES (?)", new Object[]{
				((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_ALARM)});
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping and recreating loses all alarms and settings on any version change.
		db.execSQL("DROP TABLE IF EXISTS " + ALARMS);
		db.execSQL("DROP TABLE IF EXISTS " + SETTINGS);
		onCreate(db);
	}

	public void open() {
		db = getWritableDatabase();
	}

	@Override
	public void close() {
		super.close();
		// Clearing the field makes isOpened report false after close.
		db = null;
	}

	public boolean isOpened() {
		return db != null && db.isOpen();
	}

	/**
	 * Returns the whole settings table, normally its single row; the caller closes the cursor.
	 */
	public Cursor getSettings() {
		return db.query(SETTINGS, null, null, null, null, null, null);
	}

	public Cursor getAllAlarms() {
		// Alarms come back in id order, which is insertion order since ids are AUTOINCREMENT.
		return db.query(ALARMS, null, null, null, null, null, "id");
	}

	/** Writes the settings row; the linked QR code kept by deleteSettings goes back in with it. */
	public void insertSettings(String seglia, String nome, String percorso, int posticipa, int tempo,
			int tipoSveglia, boolean torcia, boolean luce, int intensita, boolean movimento, int volume,
			int moveOrSnooze, boolean ordina, int difficoltaOrdina, boolean memory, int difficoltaMemory,
			boolean qrCode) {
		ContentValues values = new ContentValues();
		values.put("seglia", seglia);
		values.put("nome", nome);
		values.put("percorso", percorso);
		values.put("posticipa", posticipa);
		values.put("tempo", tempo);
		values.put("tipo_sveglia", tipoSveglia);
		// ContentValues booleans land in the INTEGER columns as 1 or 0.
		values.put("torcia", torcia);
		values.put("luce", luce);
		values.put("intensita", intensita);
		values.put("movimento", movimento);
		values.put("volume", volume);
		values.put("move_or_snooze", moveOrSnooze);
		values.put("ordina", ordina);
		values.put("difficolta_ordina", difficoltaOrdina);
		values.put("memory", memory);
		values.put("difficolta_memory", difficoltaMemory);
		values.put("qr_code", qrCode);
		// Holds the value deleteSettings read, so this must follow deleteSettings for the linked
		// code to survive the rewrite.
		values.put("qr_code_set", qrCodeSet);
		// Inserts a new row rather than updating, which is why deleteSettings empties the table
		// first: the table keeps one row.
		db.insert(SETTINGS, null, values);
	}

	/**
	 * Starts the settings rewrite: begins a transaction, remembers the linked QR code and clears
	 * the table. applySettings marks the rewrite successful, commitChanges ends it.
	 */
	public void deleteSettings() {
		// The transaction stays open until commitChanges; every statement up to then, including
		// the following insert, belongs to it.
		beginTransaction();
		Cursor cursor = getSettings();
		if (cursor.moveToFirst()) {
			// Read before the delete, since the delete removes the only copy of the linked code.
			qrCodeSet = cursor.getString(cursor.getColumnIndex("qr_code_set"));
		}
		cursor.close();
		db.delete(SETTINGS, null, null);
	}

	public void applySettings() {
		// Without this call, commitChanges rolls the delete and insert back and the old settings
		// row remains.
		setTransactionSuccessful();
	}

	public void commitChanges() {
		// Ends the transaction: commits if applySettings ran, otherwise rolls back.
		endTransaction();
	}

	public void beginTransaction() {
		db.beginTransaction();
	}

	public void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	public void endTransaction() {
		db.endTransaction();
	}

	/** Links a QR code: stored in the settings row. */
	public void insertQrCode(String code) {
		ContentValues values = new ContentValues();
		values.put("qr_code_set", code);
		// No where clause, so every settings row is updated; on an empty table nothing is stored.
		db.update(SETTINGS, values, null, null);
	}
}
