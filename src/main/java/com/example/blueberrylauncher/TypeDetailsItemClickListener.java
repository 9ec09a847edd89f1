/*
 * Opens a screen for a clicked grid item after logging and playing the click sound. The common
 * category starts the player. Favorites, history and every other category open the details screen.
 * All paths end with a zoom transition.
 */
package com.example.blueberrylauncher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorsavo.common.Logger;
import com.dorsavo.common.ui.App;
import com.example.blueberrylauncher.model.Attribute;
import com.example.fireplay.R;

/**
 * Handles clicks on grid items. Routes to either the in-app player (common category) or the
 * details activity (everything else).
 */
class TypeDetailsItemClickListener implements AdapterView.OnItemClickListener {

	final TypeDetailsActivity activity;

	TypeDetailsItemClickListener(TypeDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent target;
		Logger.info("TypeDetailsActivity", "onItemClick 3");
		App.getInstance().playClickSound();
		if ("common".equals(activity.videoType)) {
			target = new Intent(activity, VodPlayer.class);
			target.putExtra("VODEXTRA", "");
			// pageNumber is one-based, so page 1 is sent as 0. The player receives a page and a
			// position rather than the item itself.
			target.putExtra("CURRENTPAGE", activity.pageNumber - 1);
			target.putExtra("COMMONINDEX", position);
			activity.startActivity(target);
		} else if ("shoucang".equals(activity.videoType) || "history".equals(activity.videoType)) {
			target = new Intent(activity, VideoDetailsActivity.class);
			// The extra has the form "name,type", e.g. an item named "A" with label "mov" gives
			// "A,mov". For favorites and history the type comes from each saved item's label
			// rather than from the activity.
			target.putExtra("VIDEODEAIL", ((Attribute) activity.videoList.get(position)).getName() + ","
					+ ((Attribute) activity.videoList.get(position)).label);
			activity.startActivity(target);
		} else {
			target = new Intent(activity, VideoDetailsActivity.class);
			target.putExtra("VIDEODEAIL",
					((Attribute) activity.videoList.get(position)).getName() + "," + activity.videoType);
			activity.startActivity(target);
		}
		activity.overridePendingTransition(R.anim.zoout, R.anim.zoin);
	}
}
