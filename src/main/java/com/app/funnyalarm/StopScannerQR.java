package com.app.funnyalarm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.dm.zbar.android.scanner.ZBarScannerActivity;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Alarm stop screen that ends only when a scanned QR code equals the stored one. It keeps the
 * screen on, swallows key presses and reopens the scanner on back.
 */
public class StopScannerQR extends Activity {

	//Sveglie
	static AlarmTimeInfo scheduledAlarm;
	private AlarmScheduler scheduler = new AlarmScheduler();
	private int originalHour, originalMinute, targetHour, targetMinute;
	/**
	 * Starts at once, vibrates 500 ms, pauses 500 ms, vibrates 500 ms and pauses 2000 ms. Repeat
	 * index 0 in vibrate loops this 3.5 s cycle until cancel.
	 */
	private long[] vibrationPattern = {0, 500, 500, 500, 2000 } ;
	int snoozeCount = 0;
	boolean snoozed = false;
	Sveglia alarm = new Sveglia();
	AlarmStore alarmStore = new AlarmStore();
	int activeCount = 0, notificationState = 1;

	//Notifiche
	NotificationManager notificationManager;
	NotificationCompat.Builder notificationBuilder ;
	int notifyFlag = 0;
	boolean notificationEnabled = false;
	
	//Repeating
	boolean repeating = false;
	
	//Thread
	Thread ringTimeThread, flashThread, alarmThread;
	
	//Power Manager
	PowerManager powerManager;
	PowerManager.WakeLock wakeLock;
	
	//Vibrator
	private Vibrator vibrator;
	
	//Telephony manager
	TelephonyManager telephonyManager;
	PhoneStateListener phoneListener;
	
	//Volume check
	private boolean soundEnabled = true, volumeCheckEnabled = false;
	Handler handler;
    Runnable volumeRunnable;
    AudioManager audioManager;
    int lowVolume;
    
    //QR code
    private String qrCode;
    
    //Settings per il completamento della missione
    private int alarmType = 0;
    
    //Posticipo
 	int durata;
 	private int posticipo;
	
 	//View
 	private LinearLayout scannerLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Recupera tema dalle impostazioni e lo applica in base alla selezione
	    SharedPreferences prefs = getSharedPreferences("Impostazioni_funny", Context.MODE_PRIVATE);
	    int savedTheme = prefs.getInt("theme", 0);
	    volumeCheckEnabled = prefs.getBoolean("checkVolume", true);
	    ThemeHelper.applyTheme(StopScannerQR.this, savedTheme);
		
		notificationEnabled = prefs.getBoolean("notifica", false);
		setContentView(R.layout.layout_stop_qr);
		
		//Power manager
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Turns the screen on and keeps it on; ON_AFTER_RELEASE lets it stay lit briefly after
		// release. The lock is released in stopAndReturn, snooze and onDestroy, and only if still
		// held.
		wakeLock = powerManager.newWakeLock((PowerManager.FULL_WAKE_LOCK					
				| PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE)
				,"INFO");
		wakeLock.acquire();
		
		scannerLayout = (LinearLayout) findViewById(R.id.layoutScanner);
		
		//Recupera ora di attivazione dall'extra
		Intent intentExtras = getIntent();
		notifyFlag = intentExtras.getIntExtra("notifica", 0);
		originalHour = intentExtras.getIntExtra("oraOriginale", 0);
		originalMinute = intentExtras.getIntExtra("minutiOriginale", 0);		
		alarm = (Sveglia) intentExtras.getSerializableExtra("sveglia");
		
		// A missing extra gives a default Sveglia, so later reads of its fields do not hit null.
		if(alarm == null){
			alarm = new Sveglia();
		}
		
		notificationState = 1;
		notificationManager = (NotificationManager)
	    		getSystemService(Context.NOTIFICATION_SERVICE);
		// State 1 builds a notification that reopens this activity with the same alarm extras.
		showNotification(notificationState);
		
		//Carica i valori di posticipo e durata da database
     	loadAlarmFromDb();
     	
     	//Crea l'event handler per il click sulla view
		StopScannerQRClickListener scanListener = new StopScannerQRClickListener(this);
		scannerLayout.setOnClickListener(scanListener);
		
		//Avvia vibrazione se necessario;
		if(alarmType!=0){
			// Any nonzero type vibrates in a loop. Type 1 also stops the music service, leaving
			// vibration only.
			vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		    vibrator.vibrate(vibrationPattern, 0);
		    if(alarmType==1){
		    	Intent intent = new Intent(getApplicationContext(), MPlayerService.class);
		    	stopService(intent);
		    }
		}
		
		//Controlla il volume se necessario
		lowVolume = alarm.volume/4;
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		audioManager.setStreamVolume(AudioManager.STREAM_ALARM, lowVolume, 0);
    	if(volumeCheckEnabled){
    		handler = new Handler();
    		if(volumeRunnable == null){
    			volumeRunnable = new StopScannerVolumeRunnable(this);
    			handler.post(volumeRunnable);
    		}
    		else{
        		audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarm.volume, 0);
    		}
    	}
    	else{
    		audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarm.volume, 0);
    	}
		
		//Avvia il thread di timeout
    	ringTimeThread = new StopScannerTimeoutThread(this);
    	ringTimeThread.start();
		
		//Definisce listener per controllare se l'utente risponde alla stessa
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneListener = new StopScannerPhoneStateListener(this);
    	// Unregistered with LISTEN_NONE in stopAndReturn, snooze and onDestroy.
    	telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);
    	
    	scanQr();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

	    switch (requestCode) {
	        // Must equal the request code used in scanQr. A cancelled scan does nothing, and a
	        // mismatching code reopens the scanner.
	        case (236): {
	            if (resultCode == Activity.RESULT_OK) {
	                String qrCodeRead = data.getStringExtra("SCAN_RESULT");
	                // Exact, case-sensitive match against the code loaded in loadAlarmFromDb.
	                if(qrCodeRead.equals(qrCode)) {
	                    onCorrectScan();
	                }
	                else {
	                    scanQr();
	                }
	            }
	            break;
	        }
	    }
	}
	
	public void scanQr() {
		Intent scanner = new Intent(this, ZBarScannerActivity.class);
	    this.startActivityForResult(scanner, 236);
	}

	
	@Override
	public void onResume() {
	    super.onResume();
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	}
	
	@Override
	public void onDestroy(){
		try{
			if(volumeCheckEnabled){
				handler.removeCallbacks(volumeRunnable);
			}
			ringTimeThread.interrupt();
			alarmThread.interrupt();
			if(!alarm.torcia){
				flashThread.interrupt();
			}
		}catch(NullPointerException e){}
		if(wakeLock.isHeld()){
			wakeLock.release();
		}
		if(alarmType!=0){
			vibrator.cancel();
		}
		telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_NONE);
		this.finish();
		super.onDestroy();
	};
	
	/**
	 * Consuming every key-down keeps hardware keys, volume included, from acting on this screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
	        //Blocca i pulsanti del dispositivo
	        return true;
	    }
	
	@Override
    public void onBackPressed() {
		scanQr();
    }
	
	public void onCorrectScan() {
		//Interrompe la musica 
		Intent intent = new Intent(getApplicationContext(), MPlayerService.class);
        stopService(intent);
	    
		//Se la sveglia è stata posticipata annulla la sveglia pendente
		if(snoozed || snoozeCount!=0){
			//Recupera da db l'ora di attivazione originale se necessario per riattivare la sveglia successivamente
			int[] originalTime = alarmStore.getAlarmTime(getApplicationContext(), alarm.id);
			// Runs only after a snooze. The cancel below matches the pending alarm only if request
			// code 1234567 and the alarm id data URI equal those used when it was scheduled.
			originalHour = originalTime[0];
			originalMinute = originalTime[1];
			//Crea l'alarm manager usato per annullare la sveglia
			AlarmManager alarmManager = (AlarmManager)this.getSystemService(ALARM_SERVICE);
			//Alarm receiver da chiamare
			Intent alarmIntent = new Intent(getApplicationContext(), AlarmReceiver.class);
			//Crea un nuovo intent per definire il codice della sveglia da disattivare
            alarmIntent.setData(Uri.parse(Integer.toString(alarm.id)));
            //Cancella la sveglia
            alarmManager.cancel(PendingIntent.getBroadcast(this, 1234567, alarmIntent, 0));	
            snoozed = false;
			// A non-empty repeat string means the alarm repeats, so it is scheduled again at its
			// original time.
			if(alarm.ripetiGiorniSett!=null && !alarm.ripetiGiorniSett.equals("")){
				repeating = true;
				//Permette di sapere quanto manca alla sveglia ogni volta che viene attivata
				scheduledAlarm = scheduler.computeAlarm(
						getApplicationContext(), originalHour, originalMinute);	
				//Riavvia la sveglia
				scheduler.scheduleRepeat(
						getApplicationContext(), alarm, originalHour, originalMinute, snoozeCount, 1234567);
			}
			
		}
		//Elimina o ripristina la notifica
		resetNotifications();
		//Disattiva la sveglia se non è ripetuta
		if(alarm.ripetiGiorniSett != null && alarm.ripetiGiorniSett.equals("")){
			// Only an empty repeat string disables the alarm; null leaves it enabled.
			alarmStore.disableAlarm(getApplicationContext(), alarm.id);
		}
		
		
		// A null or non-empty repeat string keeps a persistent notification (state 2).
		if(alarm.ripetiGiorniSett==null || !alarm.ripetiGiorniSett.equals("")){
    		notificationState = 2;
    		if(notificationEnabled){
        		showNotification(notificationState);
    		}
    		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) broadcastAlarmChanged(true);
		}
	
		//Ripianifica le sveglie attive se necessario
		if(alarm.id==1000){
			rescheduleAlarms();
		}
		
		stopAndReturn();
	}
	
	@SuppressLint("InlinedApi") 
	public void stopAndReturn(){
		try{
			if(volumeCheckEnabled){
				handler.removeCallbacks(volumeRunnable);
			}
			ringTimeThread.interrupt();
			alarmThread.interrupt();
			if(!alarm.torcia){
				flashThread.interrupt();
			}
		}catch(NullPointerException e){}

		//Rilascia il wake lock permettendo di spegnere di nuovo lo schermo
		if(wakeLock.isHeld()){
			wakeLock.release();
		}
		//Interrompe la vibrazione se avviata
		if(alarmType!=0){
			try{
				vibrator.cancel();
			}catch(NullPointerException e){}
		}
		//Interrompe il listener per la chiamata
		telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_NONE);
		this.finish();
		//Si assicura che la task sia interrotta e si riapra nella main activity
		Intent intent = new Intent(getApplicationContext(), MainAlarmActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// CLEAR_TASK exists only from API 11, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		startActivity(intent);
	}
	
	protected void resetNotifications(){
		//Ripristina / rende nuovamente persistente la notifica originale al servizio di controllo dell'ora
		//Nasconde la notifica di sveglia
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) broadcastAlarmChanged(false);
		// 123 is the same id that showNotification uses.
		notificationManager.cancel(123);
		//Se ci erano sveglie attive ricrea la notifica persistente, in caso contrario NON la ricrea
		activeCount = alarmStore.countActiveAlarms(getApplicationContext());
		// The persistent notification is recreated only when more than one alarm is counted
		// active.
		if(activeCount>1){
			notificationState = 2;
			if(notificationEnabled){
	    		showNotification(notificationState);
			}
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) broadcastAlarmChanged(true);
		}
	}
	
	//Carica da database posticipo, durata, tipo di sveglia e codice QR;
	//se il posticipo non è leggibile usa il valore predefinito
	public void loadAlarmFromDb(){
		//Crea un nuovo oggetto AlarmDatabase
		AlarmDatabase database = new AlarmDatabase(this);
		database.open();
		Cursor cursor = database.getSettings();

		//Recupera gli indici delle colonne che contengono i parametri della sveglia
		int snoozeIndex = cursor.getColumnIndex("posticipa");
		int durationIndex = cursor.getColumnIndex("tempo");
		int alarmTypeIndex = cursor.getColumnIndex("tipo_sveglia");
		int qrCodeIndex = cursor.getColumnIndex("qr_code_set");
		
		//Valori di durata e posticipo predefiniti
		posticipo = 3;
		durata = 2;
		int tipoSveglia = 0;
				
		//Se il cursor accede ad una riga, recupera i dati da essa
		if (cursor.moveToFirst()) {
			durata = cursor.getInt(durationIndex);
			tipoSveglia = cursor.getInt(alarmTypeIndex);
			qrCode = cursor.getString(qrCodeIndex);
			try{
				posticipo = cursor.getInt(snoozeIndex);
			}catch (IllegalStateException | NumberFormatException | NullPointerException  e) {
				posticipo = 3;
			}
		}
		// qrCode is null when there was no row or the column is NULL. The string resource then
		// serves as the expected code.
		if(qrCode == null) {
			qrCode = getString(R.string.stringa_qr_code);
		}
		cursor.close();				
		database.close();
		alarmType = tipoSveglia;
	}
	
	@SuppressLint("InlinedApi") private void showNotification(int state){
		//Cancella eventuali notifiche pendenti
		try{
			// cancelAll removes every notification this app has shown, not only id 123.
			notificationManager.cancelAll();
		}
		catch (Exception e){
			e.printStackTrace();
		}
		//Crea la notifica
		notificationBuilder = new NotificationCompat.Builder(this);
		notificationBuilder.setContentTitle(getString(R.string.app_name));
		notificationBuilder.setContentText(getString(R.string.titoloNotification));
		notificationBuilder.setWhen(System.currentTimeMillis());
		notificationBuilder.setSmallIcon(R.drawable.icona_sveglia_menu);
		// Marked ongoing only on API 11 to 20.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			notificationBuilder.setOngoing(true);
        
		Intent intent = null;
		
        //Se lo stateNotifica è ATTIVA si crea l'intent restituendo a questa activity
        if(state==1){
        	// The extra always carries 1. Afterwards the field is 1 only if it was 1 before, and 0
        	// otherwise.
        	boolean wasSet = notifyFlag == 1;
        	notifyFlag = 1;
        	intent = new Intent(getApplicationContext(), StopScannerQR.class);
        	intent.putExtra("minutiOriginale", originalMinute);
        	intent.putExtra("oraOriginale", originalHour);
        	intent.putExtra("sveglia", alarm);
        	intent.putExtra("notifica", notifyFlag);
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
            		Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        	if(!wasSet) notifyFlag = 0;
        }
        //In caso contrario per PERSISTENTE si crea l'intent restituendo alla MainAlarmActivity
        else{
        	intent = new Intent(getApplicationContext(), MainAlarmActivity.class);
        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
  
        PendingIntent pendingIntent =  PendingIntent.getActivity(this, 123, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);  
        notificationManager.notify(123, notificationBuilder.build());
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) broadcastAlarmChanged(true);
	}
	
	//Invia un broadcast informando della sveglia attiva / silenziosa
	protected void broadcastAlarmChanged(boolean isSet) {
	    // Every caller here sends this only on API levels below 21.
	    Intent alarmChanged = new Intent("android.intent.action.ALARM_CHANGED");
	    alarmChanged.putExtra("alarmSet", isSet);
	    sendBroadcast(alarmChanged);
	}
	
	//Ricalcola l'ora di attivazione delle sveglie in base alla loro ripetizione
	private void rescheduleAlarms(){
		ArrayList<Sveglia> alarms = new ArrayList<Sveglia>();
		alarms.clear();
		alarms = alarmStore.getAlarms(getApplicationContext());
		for(int j = 0; j < alarms.size(); j++){
			// Only alarms with colore 1 are rescheduled. An alarm set to the current minute is
			// first moved two minutes back and saved, so 7:30 becomes 7:28.
			if(alarms.get(j).colore==1){
				Calendar now = Calendar.getInstance();
				int hour = now.get(Calendar.HOUR_OF_DAY);
		        int minute = now.get(Calendar.MINUTE);
		        if(alarms.get(j).ora==hour && alarms.get(j).minuti == minute){
		        	alarms.get(j).minuti-=2;
		        	alarmStore.updateAlarmTime(
							getApplicationContext(), alarms.get(j).id, alarms.get(j).ora, alarms.get(j).minuti );
		        }
		        //Cancella la sveglia
		        AlarmManager alarmManager = (AlarmManager)this.getSystemService(ALARM_SERVICE);
		        Intent alarmIntent = new Intent(getApplicationContext(), AlarmReceiver.class);
                alarmIntent.setData(Uri.parse(Integer.toString(alarms.get(j).id))); 
                // Same matching rule as in onCorrectScan: request code 1234567 and the alarm id as
                // data URI.
                alarmManager.cancel(PendingIntent.getBroadcast(this, 1234567, alarmIntent, 0));	
		        
		        //Permette di sapere quanto manca alla sveglia ogni volta che viene attivata
				scheduledAlarm = scheduler.computeAlarm(
						getApplicationContext(), alarms.get(j).ora, alarms.get(j).minuti);	
				scheduler.scheduleAlarm(
						getApplicationContext(), alarms.get(j), 1234567, 1);
			}
		}
	}
	
	@SuppressLint("InlinedApi") 
	public void snooze(){
		// Incremented first, so the first snooze passes 1 to the scheduler.
		snoozeCount++;
		//Interrompe la musica
		Intent musicIntent = new Intent(getApplicationContext(), MPlayerService.class);
		stopService(musicIntent);
		//Recupera da db l'ora di attivazione originale per poter riattivare la sveglia successivamente
		int[] originalTime = alarmStore.getAlarmTime(getApplicationContext(), alarm.id);
		originalHour = originalTime[0];
		originalMinute = originalTime[1];
		//Ripristina la notifica
		notificationManager = (NotificationManager)
    		getSystemService(Context.NOTIFICATION_SERVICE);	
		notificationState = 1;
		//Crea la notifica
		if(notificationEnabled){
			showNotification(notificationState);	
		}
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) broadcastAlarmChanged(true);
		scheduledAlarm = null;
		
		// Must run before computeAlarm, which reads targetHour and targetMinute.
		computeSnoozeTime();
		
		scheduledAlarm = scheduler.computeAlarm(
				getApplicationContext(), targetHour, targetMinute);	
		scheduler.scheduleSnooze(
				getApplicationContext(), alarm, targetHour, targetMinute, originalHour, originalMinute, snoozeCount, 1234567);
		snoozed = true;
    	
    	//Interrompe i thread e il controllo del volume
		try{
			if(volumeCheckEnabled){
				handler.removeCallbacks(volumeRunnable);
			}
			ringTimeThread.interrupt();
			alarmThread.interrupt();
			if(!alarm.torcia){
				flashThread.interrupt();
			}
		}catch(NullPointerException e){}
		if(wakeLock.isHeld()){
			wakeLock.release();
		}
		//Interrompe la vibrazione se avviata
		if(alarmType!=0){
			try{
				vibrator.cancel();
			}catch(NullPointerException e){}
		}
		//Interrompe il listener per la chiamata
		telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_NONE);
		this.finish();
		//Si assicura che la task sia interrotta e si riapra nella main activity
		Intent intent = new Intent(getApplicationContext(), MainAlarmActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		startActivity(intent);
	}
	
	public void computeSnoozeTime(){
		// An alarm without its own snooze length takes the one loaded from the database, which
		// defaults to 3.
		if(alarm.posticipa == 0){
			alarm.posticipa = posticipo;
		}
   		//Calcola il momento in cui la sveglia dovrà riattivarsi
    	Calendar cal = Calendar.getInstance(); // creates calendar
    	targetHour = cal.get(Calendar.HOUR_OF_DAY); 
    	// The minute is not carried into the hour here. At 7:20 with 5 the target is 7:25, and at
    	// 7:58 it is 7:63.
    	targetMinute = cal.get(Calendar.MINUTE) + alarm.posticipa;
	}
	
}
