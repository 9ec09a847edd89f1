/*
 * Backs a list widget with episode entries: the constructor or setItems supplies the list, count
 * and items come straight from it, and getView inflates one row per position showing the entry's
 * title.
 */
package com.example.blueberrylauncher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.blueberrylauncher.model.EpisodeLink;
import com.example.fireplay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists episode titles, and each item must be an EpisodeLink.
 */
public class ArtsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List items;

    public ArtsAdapter(Context context, List items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<EpisodeLink>();
        }
    }

    /**
     * Unlike the constructor, this keeps a null list as given, so callers must pass a non-null
     * list; notifyDataSetChanged then makes the attached view redraw from it.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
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
        // A row is inflated afresh on every call, and the recycled view passed in is overwritten.
        view = inflater.inflate(R.layout.video_details_choose_arts_item, null);
        TextView t = (TextView)view.findViewById(R.id.text);
        t.setText(((EpisodeLink)items.get(i)).title);
        return view;
    }
}
