/*
 * Adapts a list of strings to submenu rows, each a text view from the type_details_submenu layout.
 * getView inflates a row only when no recycled view is offered, keeps its TextView in a
 * SubmenuViewHolder tag, and sets the string at that position.
 */
package com.example.blueberrylauncher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fireplay.R;

import java.util.ArrayList;

public class SubmenuAdapter extends BaseAdapter {

    private Context context;
    private ArrayList items;

    public SubmenuAdapter(Context context, ArrayList items) {
        this.context = context;
        // A null list is replaced by an empty one, so the list shows no rows.
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<String>();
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
        if (view == null) {
            SubmenuViewHolder holder = new SubmenuViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.type_details_submenu, null);
            holder.text = (TextView) view.findViewById(R.id.sunmenu_text);
            view.setTag(holder);
        }
        // Every item must be a String; any other type fails this cast.
        String item = (String) items.get(i);
        SubmenuViewHolder holder = (SubmenuViewHolder) view.getTag();
        holder.text.setText(item);
        return view;
    }
}
