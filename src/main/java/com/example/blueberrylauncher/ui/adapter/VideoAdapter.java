/*
 * Binds Attribute items to grid cells holding a poster, a name and a version label, with the
 * poster source chosen by the current category. getView reuses cells through VideoViewHolder,
 * shows a default image, then asks the shared ImageLoader to fill the poster asynchronously.
 * updateItems swaps the list and category together and refreshes the view.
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
import com.example.blueberrylauncher.ui.image.ImageLoader;
import com.example.fireplay.R;

import java.util.ArrayList;

public class VideoAdapter extends BaseAdapter {

	/**
	 * Shared by all instances; every non-"common" poster URL is this base plus a folder and a file
	 * name.
	 */
	private static String posterBaseUrl = AppConfig.getServerUrl("blumedia/poster/");
	private Context context;
	private ArrayList items;
	/**
	 * Replaced by the constructor's category folder before any cell is drawn.
	 */
	private String moviePosterPrefix = posterBaseUrl + "mov/";
	private ImageLoader imageLoader;
	private String category;

	public VideoAdapter(Context context, ArrayList items, String category) {
		this.context = context;
		setItems(items);
		moviePosterPrefix = posterBaseUrl + category + "/";
		imageLoader = ImageLoader.getInstance(context);
		this.category = category;
	}

	/**
	 * Does not call notifyDataSetChanged; after construction, updateItems is the call that also
	 * redraws.
	 */
	public void setItems(ArrayList items) {
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList<Attribute>();
		}
	}

	public void updateItems(ArrayList items, String category) {
		setItems(items);
		moviePosterPrefix = posterBaseUrl + category + "/";
		this.category = category;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		System.out.println(items.size());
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
			VideoViewHolder holder = new VideoViewHolder(this);

			view = LayoutInflater.from(context).inflate(R.layout.type_details_item, null);
			holder.poster = (ImageView) view.findViewById(R.id.video_poster);
			holder.version = (TextView) view.findViewById(R.id.video_banben);
			holder.name = (TextView) view.findViewById(R.id.video_name);
			view.setTag(holder);
		}

		// Guards against a position beyond the current list; such a cell is returned unchanged.
		if (i < items.size()) {
			Attribute item = (Attribute) items.get(i);

			VideoViewHolder holder = (VideoViewHolder) view.getTag();
			holder.name.setText(item.getDisplayValue());
			// Only the "mov" category shows the item type; others clear the label so a recycled
			// cell keeps no old value.
			if ("mov".equals(category)) {
				holder.version.setText(item.getType());
			} else {
				holder.version.setText("");
			}

			// Reset first so a recycled cell shows the default image, not a previous poster, until
			// the new one loads.
			holder.poster.setImageResource(R.drawable.default_film_img);
			// "common" items carry a full image URL as their name, and "shoucang" and "history"
			// items take the folder from their label. All others use the category folder; for
			// example, category "tv" gives posterBaseUrl + "tv/" + Md5Util.sign(name) + ".jpg".
			if ("common".equals(category)) {
				imageLoader.displayImage(item.getName(), holder.poster);
			} else if ("shoucang".equals(category) || "history".equals(category)) {
				imageLoader.displayImage(posterBaseUrl + item.label + "/" + Md5Util.sign(item.getName()) + ".jpg", holder.poster);
			} else {
				imageLoader.displayImage(moviePosterPrefix + Md5Util.sign(item.getName()) + ".jpg", holder.poster);
			}
		}
		return view;
	}
}
