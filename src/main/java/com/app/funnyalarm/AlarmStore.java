/*
 * Wraps each operation in its own short-lived AlarmDatabase: open, one query or write, close. Rows
 * and Sveglia objects are mapped field by field in getAlarms and toValues, which must list the
 * same columns; booleans go in as 1 or 0 and come back true for any non-zero value. Nothing is
 * cached, so every read sees the latest writes.
 */
package com.app.funnyalarm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;

/**
 * Reads and writes the alarms of AlarmDatabase as Sveglia objects. Every call opens the
 * database and closes it again.
 */
public class AlarmStore {

	/**
	 * Selection used with the id as its only bound argument.
	 */
	private static final String BY_ID = "id = ?";

	public ArrayList<Sveglia> getAlarms(Context context) {
		ArrayList<Sveglia> alarms = new ArrayList<Sveglia>();
		AlarmDatabase database = open(context);
		Cursor c = database.getAllAlarms();
		// Rows arrive in id order from getAllAlarms; an empty table gives an empty list.
		while (c.moveToNext()) {
			Sveglia alarm = new Sveglia();
			alarm.id = c.getInt(c.getColumnIndex("id"));
			alarm.ora = c.getInt(c.getColumnIndex("ora"));
			alarm.minuti = c.getInt(c.getColumnIndex("minuti"));
			alarm.nomeSveglia = c.getString(c.getColumnIndex("nomeSveglia"));
			alarm.nomeFile = c.getString(c.getColumnIndex("nomeFile"));
			alarm.percorsoFile = c.getString(c.getColumnIndex("percorsoFile"));
			alarm.volume = c.getInt(c.getColumnIndex("volume"));
			alarm.posticipa = c.getInt(c.getColumnIndex("posticipa"));
			// Stored as 1 or 0 by toValues; any non-zero value reads as true.
			alarm.torcia = c.getInt(c.getColumnIndex("torcia")) != 0;
			alarm.luce = c.getInt(c.getColumnIndex("luce")) != 0;
			alarm.movimento = c.getInt(c.getColumnIndex("movimento")) != 0;
			alarm.ordina = c.getInt(c.getColumnIndex("ordina")) != 0;
			alarm.memory = c.getInt(c.getColumnIndex("memory")) != 0;
			alarm.QRcode = c.getInt(c.getColumnIndex("QRcode")) != 0;
			alarm.colore = c.getInt(c.getColumnIndex("colore"));
			alarm.giorno = c.getInt(c.getColumnIndex("giorno"));
			alarm.mese = c.getInt(c.getColumnIndex("mese"));
			alarm.anno = c.getInt(c.getColumnIndex("anno"));
			alarm.ripetiGiorniSett = c.getString(c.getColumnIndex("ripetiGiorniSett"));
			alarms.add(alarm);
		}
		// The cursor is closed before the database, whose close would leave it unusable.
		c.close();
		database.close();
		return alarms;
	}

	/** Stores a new alarm and sets alarm.id to its row id. */
	public void insertAlarm(Context context, Sveglia alarm) {
		AlarmDatabase database = open(context);
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, and the cast keeps it as
		// an int. The id is not in toValues, so AUTOINCREMENT picks it.
		alarm.id = (int) database.db.insert(AlarmDatabase.ALARMS, null, toValues(alarm));
		database.close();
	}

	/** Rewrites the stored alarm with alarm.id. */
	public void updateAlarm(Context context, Sveglia alarm) {
		// toValues has no id column, so the row's key stays the same; the match is on alarm.id.
		update(context, alarm.id, toValues(alarm));
	}

	public void deleteAlarm(Context context, int id) {
		AlarmDatabase database = open(context);
		// Only the row goes; the scheduled broadcast is cancelled separately by the caller, as
		// DeleteClickListener does.
		database.db.delete(AlarmDatabase.ALARMS, BY_ID, new String[] { Integer.toString(id) });
		database.close();
	}

	/** Switches the alarm off, keeping it stored. */
	public void disableAlarm(Context context, int id) {
		// 0 is the off value of colore, as countActiveAlarms counts only 1.
		saveState(context, id, 0);
	}

	/** Saves colore: 1 when the alarm is on, 0 when off. */
	public void saveState(Context context, int id, int colore) {
		ContentValues values = new ContentValues();
		values.put("colore", colore);
		update(context, id, values);
	}

	/**
	 * Changes only the time; other fields and the schedule are untouched.
	 */
	public void updateAlarmTime(Context context, int id, int ora, int minuti) {
		ContentValues values = new ContentValues();
		values.put("ora", ora);
		values.put("minuti", minuti);
		update(context, id, values);
	}

	/** The stored {ora, minuti} of the alarm, that is its time before any snooze; {0, 0} if absent. */
	public int[] getAlarmTime(Context context, int id) {
		int[] time = new int[2];
		AlarmDatabase database = open(context);
		Cursor c = database.db.query(AlarmDatabase.ALARMS, new String[] { "ora", "minuti" }, BY_ID,
				new String[] { Integer.toString(id) }, null, null, null);
		if (c.moveToFirst()) {
			time[0] = c.getInt(0);
			time[1] = c.getInt(1);
		}
		c.close();
		database.close();
		return time;
	}

	/** How many alarms are stored. */
	public int countAlarms(Context context) {
		return count(context, null, null);
	}

	/** How many stored alarms are switched on (colore 1). */
	public int countActiveAlarms(Context context) {
		// The text argument "1" matches stored 1 because SQLite applies the INTEGER column's
		// affinity to the comparison.
		return count(context, "colore = ?", new String[] { "1" });
	}

	private int count(Context context, String selection, String[] args) {
		AlarmDatabase database = open(context);
		// A null selection counts every row.
		int n = (int) DatabaseUtils.queryNumEntries(database.db, AlarmDatabase.ALARMS, selection, args);
		database.close();
		return n;
	}

	private void update(Context context, int id, ContentValues values) {
		AlarmDatabase database = open(context);
		// No row matches an unknown id, and the update then changes nothing.
		database.db.update(AlarmDatabase.ALARMS, values, BY_ID, new String[] { Integer.toString(id) });
		database.close();
	}

	private static AlarmDatabase open(Context context) {
		AlarmDatabase database = new AlarmDatabase(context);
		database.open();
		return database;
	}

	private static ContentValues toValues(Sveglia alarm) {
		ContentValues values = new ContentValues();
		values.put("ora", alarm.ora);
		values.put("minuti", alarm.minuti);
		values.put("nomeSveglia", alarm.nomeSveglia);
		values.put("nomeFile", alarm.nomeFile);
		values.put("percorsoFile", alarm.percorsoFile);
		values.put("volume", alarm.volume);
		values.put("posticipa", alarm.posticipa);
		values.put("torcia", alarm.torcia);
		values.put("luce", alarm.luce);
		values.put("movimento", alarm.movimento);
		values.put("ordina", alarm.ordina);
		values.put("memory", alarm.memory);
		values.put("QRcode", alarm.QRcode);
		values.put("colore", alarm.colore);
		values.put("giorno", alarm.giorno);
		values.put("mese", alarm.mese);
		values.put("anno", alarm.anno);
		values.put("ripetiGiorniSett", alarm.ripetiGiorniSett);
		return values;
	}
}
