/*
 * Holds a submenu row's TextView so SubmenuAdapter can reuse it from the view's tag.
 */
package com.example.blueberrylauncher.ui.adapter;

import android.widget.TextView;

class SubmenuViewHolder {

    final SubmenuAdapter adapter;
    TextView text;

    SubmenuViewHolder(SubmenuAdapter adapter) {
        this.adapter = adapter;
    }
}
