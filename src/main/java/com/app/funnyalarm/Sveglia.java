/*
 * Plain data holder whose package-private fields are read and written directly by the store, the
 * scheduler and the screens; its String fields start as empty strings.
 */
package com.app.funnyalarm;

import java.io.Serializable;

/**
 * One alarm, as stored in the alarms table of AlarmDatabase. It travels in intents and fragment
 * arguments, so it is Serializable. mese is zero-based; ripetiGiorniSett holds the weekdays as
 * digits 1-7 (1 = Sunday); colore is 1 when the alarm is switched on.
 */
public class Sveglia implements Serializable {

	private static final long serialVersionUID = 1L;

	int id;
	int ora, minuti;
	String nomeSveglia = "", nomeFile = "", percorsoFile = "";
	int volume, posticipa;
	boolean torcia, luce, movimento, ordina, memory, QRcode;
	int colore;
	int giorno, mese, anno;
	/**
	 * An empty string means no weekly repeat; the scheduler then uses the giorno, mese and anno
	 * date, or else the next hh:mm.
	 */
	String ripetiGiorniSett = "";
}
