/*
 * Shows each item from the constructor's list as a single-line, centered, light-gray TextView with
 * a selector background, built in code, one per position.
 */
package com.example.blueberrylauncher.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fireplay.R;

import java.util.Collections;
import java.util.List;

public class TextAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stays the shared immutable empty list when the constructor gets null, so the count is 0.
     */
    private List items =  Collections.emptyList();

    public TextAdapter(Context context, List items) {
        this.context = context;
        if (items != null) {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

    	// A new TextView is created on every call; the recycled view argument is ignored.
    	TextView tv =new TextView(context);
    	tv.setTextColor(Color.LTGRAY);
    	tv.setTextSize(20);
    	tv.setSingleLine(true);
    	tv.setMarqueeRepeatLimit(3);
    	// Items must be CharSequence values, such as String.
    	tv.setText((CharSequence) items.get(i));
    	// Width 130 and height 55 are in pixels, since these layout params take raw sizes.
    	AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(130, 55);
    	tv.setLayoutParams(layoutParams);
    	tv.setGravity(Gravity.CENTER);
    	tv.setBackgroundResource(R.drawable.video_details_btn10_selector);
    	return tv;
    }
}
