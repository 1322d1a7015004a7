/*
 * Drives the sound gallery as a user would. The shadow below makes asset listing return one level
 * per folder, and a media info provider lets any sound prepare and play. The test then opens a
 * folder, toggles a preview and picks a sound for the alarm. The result is read back from
 * AlarmDatabase's settings row and from a file copied to external storage.
 */
package com.app.funnyalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowMediaPlayer;

/** SettingSuond lists the bundled sounds by folder, previews one and sets it as alarm. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundGalleryTest.DeviceAssetList.class)
public class SoundGalleryTest {

	/** Robolectric lists every file below an asset folder ("1 Animals/cane.mp3"); a device lists its entries ("1 Animals"). */
	@Implements(AssetManager.class)
	public static class DeviceAssetList extends ShadowArscAssetManager14 {
		/**
		 * Replaces the static native listing that SettingSuond's asset calls reach through the
		 * AssetManager shadow chain.
		 */
		@Implementation
		protected static String[] nativeList(long ptr, String path) throws IOException {
			LinkedHashSet<String> entries = new LinkedHashSet<>();
			// Keeps only the first path segment: "1 Animals/cane.mp3" and any other file of that
			// folder both give "1 Animals". The LinkedHashSet drops the repeats and keeps
			// first-seen order.
			for (String name : ShadowArscAssetManager10.nativeList(ptr, path)) entries.add(name.split("/")[0]);
			return entries.toArray(new String[0]);
		}
	}

	@Test
	public void soundIsPreviewedAndSetAsAlarmSound() {
		// Every source reports 300 ms of duration and no preparation delay, so a preview starts as
		// soon as it is prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		SettingSuond gallery = Robolectric.buildActivity(SettingSuond.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Closes the explanation dialog that the activity shows on start.
		gallery.dialog.findViewById(R.id.dialogButton).performClick(); // the explanation
		ListView list = gallery.findViewById(R.id.listaRadio);
		assertEquals(9, gallery.getResources().getStringArray(R.array.elencoCartelleSetting).length);
		// Clicking the first folder swaps the list's adapter to that folder's two sounds.
		shadowOf(list).performItemClick(0);

		assertEquals(2, list.getAdapter().getCount());
		// A null convertView makes the adapter inflate a fresh row, so the row shows the current
		// state.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Cane", ((TextView) row.findViewById(R.id.textStazione)).getText().toString());
		row.findViewById(R.id.buttonPlay).performClick();
		assertTrue(gallery.player.isPlaying());
		// Fetched again because play changes the row's label to imp_ferma, which only a newly
		// built row shows.
		Button stop = list.getAdapter().getView(0, null, list).findViewById(R.id.buttonPlay);
		assertEquals(gallery.getString(R.string.imp_ferma), stop.getText().toString());
		stop.performClick();
		assertFalse(gallery.player.isPlaying());

		// A second click on the sound opens a choice dialog; its entry 2 stores the sound for the
		// alarm.
		shadowOf(list).performItemClick(0);
		ListView choices = gallery.dialog.findViewById(R.id.listaGiorni);
		shadowOf(choices).performItemClick(2); // "Sveglia"
		AlarmDatabase database = new AlarmDatabase(gallery);
		database.open();
		Cursor cursor = database.getSettings();
		assertTrue(cursor.moveToFirst());
		assertEquals("Cane", cursor.getString(cursor.getColumnIndex("nome")));
		// The stored path is asset-relative: "audio/", the folder, then the file name.
		assertEquals("audio/1 Animals/cane.mp3", cursor.getString(cursor.getColumnIndex("percorso")));
		cursor.close();
		database.close();
		File copy = new File(Environment.getExternalStorageDirectory(), "Android/data/com.app.fannyalarm/fanny alarm.mp3");
		// A length above zero proves the sound's bytes were copied, not just that a file was
		// created.
		assertTrue(copy.length() > 0);
	}
}
