package com.app.funnyalarm;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Memory-card stop screen. Difficulty 0, 1 and 2 give grids of 12, 16 and 20 buttons, and
 * addColors produces exactly one color per button.
 */
public class StopMemoryFragment extends Fragment {

	//Flag fragemnt corrente
	private int trialMode = 0;
	
	//Variabili / Oggetti / Array riguardanti la sveglia
	Sveglia alarm = new Sveglia();
	private int difficulty;
	List<Integer> entries = new ArrayList<Integer>();
	List<Button> buttons = new ArrayList<Button>();
	List<Integer> colors = new ArrayList<Integer>();
	/**
	 * Both slots start at 99, which is outside the 0..19 range of ids that addButtons assigns.
	 */
	int[] pressedIndexes = {99, 99};
	View rootView;
	Camera camera;
	boolean mismatchShown = false;

	//Riferimento all'activity di controllo della sveglia
	private AlarmControlListener listener;

	//Array con gli Id dei pulsanti nei layout corrispondenti
	private static final int[] smallGridButtonIds = {
			R.id.buttonA1, R.id.buttonA2, R.id.buttonA3, R.id.buttonA4,
			R.id.buttonB1, R.id.buttonB2, R.id.buttonB3, R.id.buttonB4,
			R.id.buttonC1, R.id.buttonC2, R.id.buttonC3, R.id.buttonC4,
	};
	private static final int[] mediumGridButtonIds = {
		R.id.buttonA1, R.id.buttonA2, R.id.buttonA3, R.id.buttonA4,
		R.id.buttonB1, R.id.buttonB2, R.id.buttonB3, R.id.buttonB4,
		R.id.buttonC1, R.id.buttonC2, R.id.buttonC3, R.id.buttonC4,
		R.id.buttonD1, R.id.buttonD2, R.id.buttonD3, R.id.buttonD4,
	};
	private static final int[] largeGridButtonIds = {
		R.id.buttonA1, R.id.buttonA2, R.id.buttonA3, R.id.buttonA4, R.id.buttonA5, 
		R.id.buttonB1, R.id.buttonB2, R.id.buttonB3, R.id.buttonB4, R.id.buttonB5,
		R.id.buttonC1, R.id.buttonC2, R.id.buttonC3, R.id.buttonC4, R.id.buttonC5,
		R.id.buttonD1, R.id.buttonD2, R.id.buttonD3, R.id.buttonD4, R.id.buttonD5,
	};
	
	//Override di onAttach per forzare l'implementazione dell'interfaccia listener dall'activity
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement AlarmControlListener. Otherwise attaching fails
			// with a ClassCastException that names the activity.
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
	        // This depends on the private field name inside the support Fragment. If the field is
	        // absent or not accessible, detaching throws a RuntimeException.
	        Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
	        childFragmentManager.setAccessible(true);
	        childFragmentManager.set(this, null);
	    } catch (NoSuchFieldException e) {
	        throw new RuntimeException(e);
	    } catch (IllegalAccessException e) {
	        throw new RuntimeException(e);
	    }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		//Verifica se questo frammento è stato correttamente inizializzato
		if (getArguments() != null) {
			//Recupera parametri dagli argomenti del Bundle
			alarm = (Sveglia) getArguments().getSerializable("sveglia");
			// Without arguments the defaults stay: difficulty 0, trialMode 0 (a real alarm) and a
			// fresh Sveglia.
			difficulty = getArguments().getInt("difficolta");
			trialMode = getArguments().getInt("prova");
			
		}
		// The switch replaces this view for difficulty 0 to 2. For any other value this layout
		// stays, no buttons are registered and the buttons list is empty.
		rootView = inflater.inflate(
				R.layout.fragment_stop_memory_12, container, false);
		//Inflates the grid for the panel based on the difficulty level
		switch (difficulty) {
		case 0:
			rootView = inflater.inflate(
					R.layout.fragment_stop_memory_12, container, false);
			addButtons(smallGridButtonIds);
			break;
		case 1:
			rootView = inflater.inflate(
					R.layout.fragment_stop_memory_16, container, false);
			addButtons(mediumGridButtonIds);
			break;
		case 2:
			rootView = inflater.inflate(
					R.layout.fragment_stop_memory_24, container, false);
			addButtons(largeGridButtonIds);
			break;
		}
		//Avvia la torcia se necessario
		if(trialMode == 0 && alarm.torcia) {
			// The torch is lit only for a real alarm (trialMode 0) whose torcia flag is set.
			startTorch();
		}
		//Adds "colors" to the "colored panel"
		addColors(difficulty);
		//Sets the event handler for correct and wrong cards
		for (int j = 0; j < buttons.size(); j++) {
			// Each card gets its own listener holding this fragment. buttons must already be
			// filled by addButtons.
			buttons.get(j).setOnClickListener(new StopMemoryCardClickListener(this));
		}
		
		return rootView;
	}
	
	@Override
	public void onDestroy(){
		// stopTorch may already have run in finishTrial. A second call finds camera null, and its
		// catch only prints the trace.
		if(trialMode == 0 && alarm.torcia) {
			stopTorch();
		}
		super.onDestroy();
		
	}

	//Conclude test o chiude la sveglia
	final void finishTrial(){
		// trialMode 0 stops the alarm; any other value reports the trial as completed.
		if(trialMode==0) {
			if(alarm.torcia) {
				stopTorch();
			}
			listener.dismiss();
		}
		else{
			listener.onTrialCompleted();
		}
	}
	
	private void addButtons(int[] buttonIds) {
		int i = 0;
		for (int id : buttonIds) {
			Button newButton = (Button) rootView.findViewById(id);
			// Replaces the layout id with the position, so ids run 0..n-1 and equal each button's
			// index in buttons. After this, R.id lookups no longer find these buttons.
			newButton.setId(i++);
			buttons.add(newButton);
		}
	}
	
	private void addColors(int difficulty){
		colors.add((getActivity().getApplicationContext().getResources().
				getColor(R.color.rosso_mem)));
		colors.add((getActivity().getApplicationContext().getResources().
				getColor(R.color.blu_light_mem)));
		colors.add((getActivity().getApplicationContext().getResources().
				getColor(R.color.verde_mem)));
		colors.add((getActivity().getApplicationContext().getResources().
				getColor(R.color.giallo_mem)));
		colors.add((getActivity().getApplicationContext().getResources().
				getColor(R.color.nero_mem)));
		colors.add((getActivity().getApplicationContext().getResources().
				getColor(R.color.blu_indingo_mem)));
		// There are six base colors, plus two at difficulty 1 and four at difficulty 2, giving 6,
		// 8 or 10.
		switch (difficulty) {
		case 1:
			colors.add((getActivity().getApplicationContext().getResources().
					getColor(R.color.viola_mem)));
			colors.add((getActivity().getApplicationContext().getResources().
					getColor(R.color.marrone_mem)));
			break;
		case 2:
			colors.add((getActivity().getApplicationContext().getResources().
					getColor(R.color.viola_mem)));
			colors.add((getActivity().getApplicationContext().getResources().
					getColor(R.color.marrone_mem)));
			colors.add((getActivity().getApplicationContext().getResources().
					getColor(R.color.arancio_mem)));
			colors.add((getActivity().getApplicationContext().getResources().
					getColor(R.color.grigio_mem)));
			break;
		default:
			break;
		}
		//Repeats colors to fill the required squares and shuffles them randomly.
		colors.addAll(colors);	
		Collections.shuffle(colors);
	}
	
	//Attiva flash
	private void startTorch(){
		try {
			// If opening or configuring the camera fails, the exception is caught and the alarm
			// continues without a torch.
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
			camera.startPreview();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//Disattiva flash
	private void stopTorch() {
		try {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
			// Releasing frees the camera for other users. Setting it to null keeps later calls
			// from reusing the released instance.
			camera.release();
			camera = null;
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
		
}
