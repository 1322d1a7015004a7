/*
 * Each start reads the path extra, chooses a data source from the form of that path and loops it
 * on the alarm usage or stream. The single player field links the starts to the final stop.
 * onDestroy is the only place the player is stopped and released, so stopping the service is what
 * ends the sound.
 */
package com.app.funnyalarm;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import java.io.IOException;

/**
 * Plays an alarm's sound in a loop on the alarm stream until the service is stopped. The path is
 * an asset of the sound gallery ("audio/<folder>/<file>"), a file path or URI, or empty /
 * R.string.suoneria_path_predefinito for the default alarm tone. While a sound plays, a further
 * start keeps it.
 */
public class MPlayerService extends Service {

	static final String PERCORSO = "percorso";

	MediaPlayer player;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start while a player exists returns at once, without reading the new path.
		if (player != null) {
			return START_NOT_STICKY;
		}
		String percorso = intent.getStringExtra(PERCORSO);
		player = new MediaPlayer();
		// AudioAttributes exists from Lollipop on; older versions take the stream type instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
		} else {
			player.setAudioStreamType(AudioManager.STREAM_ALARM);
		}
		try {
			// A missing extra gives null, which also falls to the default alarm tone.
			if (percorso == null || percorso.equals("") || percorso.equals(getString(R.string.suoneria_path_predefinito))) {
				player.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
			} else if (percorso.startsWith("audio/")) {
				AssetFileDescriptor asset = getAssets().openFd(percorso);
				player.setDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength());
				asset.close();
			} else {
				// Any other string, a plain file path included, goes through Uri.parse.
				player.setDataSource(this, Uri.parse(percorso));
			}
			player.setLooping(true);
			player.prepare();
			player.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
