/*
 * Lists bundled sound assets whose items are asset paths, while the row text comes from a parallel
 * array of display names. Each row's play button gets a FileListPlayListener bound to its
 * position, which calls togglePreview. Every preview runs on the one MediaPlayer handed in by the
 * caller. The playing field is the only record of the active row, and each change to it is
 * followed by notifyDataSetChanged so that getView redraws every button label.
 */
package com.app.funnyalarm;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;

/**
 * SettingSuond's sound list: each row shows a sound's display name, and its play button previews
 * the asset with the activity's MediaPlayer; a second tap, or the end of the sound, stops it.
 */
class FileListAdapter extends ArrayAdapter<String> implements MediaPlayer.OnCompletionListener {
    /**
     * Indexed by the same position as the paths, so it must be at least as long as that array.
     */
    private final String[] displayNames;
    private final int textViewResourceId;
    private final MediaPlayer player;
    /** Row whose sound is playing, -1 for none. */
    private int playing = -1;

    FileListAdapter(Context context, int resource, int textViewResourceId, String[] paths, String[] displayNames,
                    MediaPlayer player, Handler handler, Runnable progressRunnable) {
        super(context, resource, textViewResourceId, paths);
        this.displayNames = displayNames;
        this.textViewResourceId = textViewResourceId;
        this.player = player;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The super call inflates or reuses the row and writes the path into the text view; the
        // next line then overwrites it with the display name.
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(textViewResourceId)).setText(displayNames[position]);
        Button play = row.findViewById(R.id.buttonPlay);
        // Only the row in playing shows the stop label; every other row shows the listen label.
        play.setText(position == playing ? R.string.imp_ferma : R.string.imp_ascolta);
        play.setOnClickListener(new FileListPlayListener(this, position));
        return row;
    }

    /** Stops the preview of row position, or starts it (stopping any other). */
    void togglePreview(int position) {
        boolean stop = position == playing;
        // reset runs before either branch, so a second tap on the playing row and a tap on another
        // row both silence the current sound first.
        player.reset();
        playing = -1;
        if (!stop) {
            try {
                AssetFileDescriptor afd = getContext().getAssets().openFd(getItem(position));
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                player.setOnCompletionListener(this);
                player.prepare();
                player.start();
                // Set only after start returns; on an IOException playing stays -1, so the row
                // keeps its listen label.
                playing = position;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only the label state is reset here; the player itself is reset by the next togglePreview
        // call.
        playing = -1;
        notifyDataSetChanged();
    }
}
