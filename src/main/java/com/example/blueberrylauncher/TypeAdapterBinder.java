/*
 * Gives each of TypeDetailsActivity's four filter list views a SubmenuAdapter over its matching
 * label list; it touches views, so it has to run on the main thread, after the label lists are
 * filled.
 */
package com.example.blueberrylauncher;

import com.example.blueberrylauncher.ui.adapter.SubmenuAdapter;

class TypeAdapterBinder implements Runnable {

	TypeAdapterBinder(TypeDetailsActivity activity) {
		this.activity = activity;
		
	}

	final TypeDetailsActivity activity;
	public void run() {
		// 为四个筛选列表设置适配器
		activity.typeListView.setAdapter(new SubmenuAdapter(activity,
				activity.typeLabels));
		activity.areaListView.setAdapter(new SubmenuAdapter(activity,
				activity.areaLabels));
		activity.yearListView.setAdapter(new SubmenuAdapter(activity,
				activity.yearLabels));
		activity.hotListView.setAdapter(new SubmenuAdapter(activity,
				activity.sortLabels));


	}

}
