/*
 * Keeps a video cell's poster, name and version views so VideoAdapter can reuse them through the
 * view's tag.
 */
package com.example.blueberrylauncher.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class VideoViewHolder {

    final VideoAdapter adapter;

    ImageView poster;
    TextView name;
    TextView version;

    VideoViewHolder(VideoAdapter adapter) {
        this.adapter = adapter;
    }
}
