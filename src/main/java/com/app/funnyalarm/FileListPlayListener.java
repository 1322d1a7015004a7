/*
 * Ties one row position to its adapter so that a click calls togglePreview for that row; getView
 * builds a new one each time, so a reused row gets its current position.
 */
package com.app.funnyalarm;

import android.view.View;

/**
 * The play button of a FileListAdapter row: starts or stops that row's preview.
 */
class FileListPlayListener implements View.OnClickListener {
    final FileListAdapter adapter;
    final int position;

    FileListPlayListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.togglePreview(position);
    }
}
