/*
 * Caches a recommendation row's poster, reflection and name views so RecommendAdapter.getView need
 * not look them up again on recycled rows.
 */
package com.example.blueberrylauncher.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendViewHolder {

    final RecommendAdapter adapter;

    ImageView poster;
    ImageView ref;
    TextView name;

    RecommendViewHolder(RecommendAdapter adapter) {
        this.adapter = adapter;
    }
}
