package com.app.funnyalarm;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Number-ordering stop screen. Nine buttons show distinct numbers from 0 to 99, and the user must
 * enter them in ascending order.
 */
public class StopOrdinaNumeriFragment extends Fragment{

	//Sveglia
	Sveglia alarm = new Sveglia();
	/**
	 * Started only at difficulty 1 and null otherwise. The interrupt calls tolerate this by
	 * catching NullPointerException.
	 */
	Thread timerThread;
	
	//Base del fragment
	View contentView;
	
	//Camera per la torcia
	Camera camera;
	
	TextView numbersText;
	private TextView descriptionText;
	private Button deleteButton, lastButton;
	
	//Liste con i bottoni, i numeri generati a casaccio e i numeri inseriti dall'utente
	List<Integer> generatedNumbers = new ArrayList<Integer>(), enteredNumbers = new ArrayList<Integer>();
	ArrayList<Button> buttons = new ArrayList<Button>();
	
	//Lista di backup in caso di difficoltà 2 con i numeri non mascherati
	List<Integer> originalNumbers = new ArrayList<Integer>();

	//Riferimento all'activity di controllo della sveglia
	private AlarmControlListener listener;
	
	private Random random = new Random();
	private int trialMode = 0;
	String message = "";
	int timeoutMs = 3000;
	int difficulty;
	
	
	//Array con gli Id dei pulsanti nei layout corrispondenti
	private static final int[] buttonIds = {R.id.buttonA1,
			R.id.buttonA2, R.id.buttonA3, R.id.buttonB1, R.id.buttonB2,
			R.id.buttonB3, R.id.buttonC1, R.id.buttonC2, R.id.buttonC3 };
	
	//Override di onAttach per forzare l'implementazione dell'interfaccia listener dall'activity
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement AlarmControlListener. Otherwise attaching fails
			// with a ClassCastException.
			listener = (AlarmControlListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement AlarmControlListener");
		}
	}
	
	//Override di onDetach: azzera il child fragment manager tramite reflection
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// This depends on the private field name in the support Fragment. If the lookup or the
			// write fails, detaching throws a RuntimeException.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	
	//Conclude test o chiude la sveglia
	private void finishTrial(){
		// trialMode 0 is a real alarm: the torch goes off and the alarm stops. Other values report
		// a completed trial.
		if(trialMode==0){
			//Se la sveglia è in corso, spegne la torcia se è stata attivata
			if(alarm.torcia){
				stopTorch();
			}
			listener.dismiss();
		}
		else listener.onTrialCompleted();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		//Recupera parametri dagli argomenti del Bundle
		if (getArguments() != null) {
			//Recupera parametri dagli argomenti del Bundle
			alarm = (Sveglia) getArguments().getSerializable("sveglia");
			// Missing arguments leave difficulty 0, trialMode 0 and a fresh Sveglia.
			difficulty = getArguments().getInt("difficolta");
			trialMode = getArguments().getInt("prova");
		}
		
		contentView = inflater.inflate(R.layout.fragment_stop_ordina_numeri,
				container, false);
		
		numbersText = (TextView) contentView.findViewById(R.id.textNumeri);
		descriptionText = (TextView) contentView.findViewById(R.id.textDescrizione);
		int i = 0;
		for (int id : buttonIds) {
			Button newButton = (Button) contentView.findViewById(id);
			// Ids become 0..8, matching each button's index in buttons.
			newButton.setId(i++);
			buttons.add(newButton);
		}
		//Attiva la torcia se necessario
		if(trialMode==0 && alarm.torcia){
			startTorch();
		}
		
		//Genera i numeri e ne assegna uno a ciascun pulsante
		generateNumbers();
		
		// Nine matches both the length of buttonIds and the count that generateNumbers produces.
		for (int j = 0; j < 9; j++){
			//Gestisce i clicks per l'inserimento dei numeri
			buttons.get(j).setOnClickListener(new StopOrdinalNumberClickListener(this));				
		}
		
		lastButton = (Button) contentView.findViewById(R.id.buttonUltimo);
		StopOrdinalBackspaceListener backspaceListener = new StopOrdinalBackspaceListener(this);
		lastButton.setOnClickListener(backspaceListener);
		
		deleteButton = (Button) contentView.findViewById(R.id.buttonCanc);
		StopOrdinalResetListener resetListener = new StopOrdinalResetListener(this);
		deleteButton.setOnClickListener(resetListener);
		
		return contentView;
	}
	
	//Attiva la torcia
	private void startTorch(){
		try {
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
			camera.startPreview();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//Disattiva la torcia
	private void stopTorch() {
		try {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
			camera.release();
			camera = null;
		} catch (Exception e) {
			e.printStackTrace();

		}

	}
	
	@Override
	public void onDestroy(){
		try{
			timerThread.interrupt();
		}catch(NullPointerException e){}
		if(trialMode==0 && alarm.torcia){
			stopTorch();
		}
		super.onDestroy();
	}
	
	/**
	 * Starts a new round: entered numbers are cleared and every button gets a new label, so a
	 * wrong answer restarts from scratch.
	 */
	public void generateNumbers(){
		enteredNumbers.clear();
		generatedNumbers.clear();
		for (int i = 0; i < 9; i++) {
			int currentNumber = random.nextInt(100);
			// Redraws until the value is new. With 9 picks from 100 values this ends quickly.
			while (generatedNumbers.contains(currentNumber)) {
				currentNumber = random.nextInt(100);
			}
			generatedNumbers.add(currentNumber);
			buttons.get(i).setText(Integer.toString(currentNumber));
		}
		switch(difficulty){
		case 1:
			// A new shuffle thread is started each round at difficulty 1. checkOrder interrupts
			// the previous one before regenerating.
			timerThread = new StopOrdinalShuffleThread(this);
			timerThread.start();
			break;
		case 2:
			originalNumbers.clear();
			//Mostra ogni numero come somma o differenza di due valori
			for (int i = 0; i < 9; i++) {
				originalNumbers.add(generatedNumbers.get(i));
				// Labels become expressions in operandA (0..89). For example, 50 with operandA 20
				// shows "30+20". 10 with operandA 25 gives operandB -15 and shows "25-15", the minus
				// coming from the negative number itself.
				int operandA = random.nextInt(90);
				int operandB = generatedNumbers.get(i)-operandA;
				if(generatedNumbers.get(i)>=operandA){
					buttons.get(i).setText(
							Integer.toString(operandB).concat("+").concat(Integer.toString(operandA)));
				}
				else{
					buttons.get(i).setText(
							Integer.toString(operandA).concat(Integer.toString(operandB)));
				}
			}
			break;
		}
		
		// Sorted only after the labels are set. The buttons keep their random order while the list
		// becomes the expected ascending answer.
		Collections.sort(generatedNumbers);
		descriptionText.setText(getResources().getString(R.string.ordine_crescente));
	
	}
	
	public void showEnteredNumbers(){
		message = "";
		// Each number is followed by two spaces, so [3, 17] shows "3  17  ".
		for (int i = 0; i < enteredNumbers.size(); i++) {
			message = message.concat(
					Integer.toString(enteredNumbers.get(i))).concat("  ");
		}
		numbersText.setText(message);
	}
	
	final void checkOrder(List enteredOrder, List correctOrder){
		Collections.sort(generatedNumbers);
		// List.equals compares element by element in order, so the entry must match the sorted
		// list in both values and length.
		if(correctOrder.equals(enteredOrder)){
			message = getResources().getString(R.string.ordine_risultato_corretto);
			numbersText.setText(message);
			try{
				timerThread.interrupt();
			}catch(NullPointerException e){}
			finishTrial();
		}
		else{
			// A wrong answer stops the old timer first, and then generateNumbers builds a fresh
			// round.
			try{
				timerThread.interrupt();
			}catch(NullPointerException e){}
			message = getResources().getString(R.string.ordine_risultato_sbagliato);
			numbersText.setText(message);
			generateNumbers();
		}
	}

}
