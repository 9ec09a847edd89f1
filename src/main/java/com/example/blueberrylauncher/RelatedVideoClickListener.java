/*
 * Opens the detail screen of a related video picked from the activity's list adapter, replacing
 * the current screen rather than stacking on top of it.
 */
package com.example.blueberrylauncher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorsavo.common.Logger;
import com.example.blueberrylauncher.model.Attribute;
import com.example.fireplay.R;

class RelatedVideoClickListener implements android.widget.AdapterView.OnItemClickListener {
	RelatedVideoClickListener(VideoDetailsActivity activity) {
		this.activity = activity;
	}

	final VideoDetailsActivity activity;

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Logger.debug("VideoDetailsActivity",
				(new StringBuilder("VIDEODEAIL "))
						.append(((Attribute) activity.listAdapter.getItem(position)).getName()).append(",")
						.append(activity.videoType).toString());
		Intent intent = new Intent(activity, VideoDetailsActivity.class);

		// The extra is the item's name and the current videoType joined by a comma, so an item
		// named X under type mov gives "X,mov"; the line logged above has the same text.
		intent.putExtra(
				"VIDEODEAIL",

				(new StringBuilder()).append(
						((Attribute) activity.listAdapter.getItem(position)).getName()).append(",")
						.append(activity.videoType).toString());
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.zoout, R.anim.zoin);
		activity.finish();
		return;
	}

}
