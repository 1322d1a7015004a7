/*
 * Builds two parallel lists, display names and paths, at creation by walking three shared folders,
 * shows the names in a plain ListView and returns the pair at the tapped index.
 */
package com.app.funnyalarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

/**
 * List of sounds to pick from: the default tone, then the audio files in the shared Music,
 * Ringtones and Alarms folders. The tapped one is returned as "nome file" and "percorso file".
 */
public class ElencoFileAudio extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Same index in both lists: entry i's name is names.get(i), its path paths.get(i).
     */
    final ArrayList<String> names = new ArrayList<>(), paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default tone is always position 0; its path comes from a string resource, not the
        // disk.
        names.add(getString(R.string.suoneria_predefinita));
        paths.add(getString(R.string.suoneria_path_predefinito));
        // Folders are scanned in this order; within each, files follow listFiles order, which is
        // not sorted.
        for (String folder : new String[]{Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_RINGTONES, Environment.DIRECTORY_ALARMS})
            addAudioFiles(Environment.getExternalStoragePublicDirectory(folder));

        final ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    /**
     * Adds the audio files of folder and its subfolders. A missing or unreadable folder adds
     * nothing.
     */
    private void addAudioFiles(File folder) {
        final File[] files = folder.listFiles();
        // listFiles returns null when the folder is missing, not a directory or unreadable.
        if (files == null)
            return;
        for (File file : files) {
            if (file.isDirectory())
                addAudioFiles(file);
            else if (file.getName().toLowerCase().matches(".*\\.(mp3|ogg|wav|m4a|aac|flac|mid|amr)")) {
                names.add(file.getName());
                paths.add(file.getAbsolutePath());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The keys contain spaces; the receiving onActivityResult must use the same strings.
        setResult(RESULT_OK, new Intent().putExtra("nome file", names.get(position))
                .putExtra("percorso file", paths.get(position)));
        finish();
    }
}
