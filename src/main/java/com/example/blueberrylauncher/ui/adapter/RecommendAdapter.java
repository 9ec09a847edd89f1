/*
 * Feeds recommendation rows built from Attribute items, each showing the item's display value and
 * a poster. The poster URL comes from the category given at construction and the item's name.
 * getView reuses row views through RecommendViewHolder. On every call it also starts a
 * FirstImageTask, which fetches the poster from disk cache or network and fills both the poster
 * and its reflection image.
 */
package com.example.blueberrylauncher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsavo.common.AppConfig;
import com.dorsavo.common.resolver.Md5Util;
import com.example.blueberrylauncher.model.Attribute;
import com.example.blueberrylauncher.ui.image.FirstImageTask;
import com.example.fireplay.R;

import java.util.ArrayList;

public class RecommendAdapter extends BaseAdapter {

    private Context context;
    private ArrayList items;
    private String posterPrefix;

    public RecommendAdapter(Context context, ArrayList items, String category) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<Attribute>();
        }
        // The prefix ends in the category folder. For example, category "mov" gives
        // AppConfig.getServerUrl("blumedia/poster/") + "mov/".
        this.posterPrefix = AppConfig.getServerUrl("blumedia/poster/") + category + "/";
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
        // Only a new row is inflated and given a holder; a recycled view already carries its
        // holder as its tag.
        if (view == null) {
            RecommendViewHolder holder = new RecommendViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.video_details_recommend_item, null);
            holder.poster = (ImageView) view.findViewById(R.id.details_recommend_poster);
            holder.name = (TextView) view.findViewById(R.id.details_recommend_name);
            holder.ref = (ImageView) view.findViewById(R.id.details_recommend_ref);
            view.setTag(holder);
        }

        RecommendViewHolder holder = (RecommendViewHolder) view.getTag();
        Attribute item = (Attribute) items.get(i);
        holder.name.setText(item.getDisplayValue());
        // The file name is Md5Util.sign of the item name plus ".jpg", appended to the category
        // prefix.
        FirstImageTask fit = new FirstImageTask(context, posterPrefix + Md5Util.sign(item.getName()) + ".jpg");
        // Radius 50, corner radius 0 and no source view, so the reflection is drawn from the
        // downloaded bitmap itself.
        fit.configure(holder.poster, holder.ref, 50, 0, null);
        fit.execute(new String[0]);
        return view;
    }
}
