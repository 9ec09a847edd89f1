package com.example.blueberrylauncher;

import com.example.blueberrylauncher.ui.adapter.SubmenuAdapter;

/**
 * Each SubmenuAdapter is built from the activity list as it stands when run() executes, so those
 * four lists must be filled before this runs.
 */
class TypeAdapterBinder implements Runnable {

	TypeAdapterBinder(TypeDetailsActivity activity) {
		this.activity = activity;
		
	}

	final TypeDetailsActivity activity;
	public void run() {
		// 为四个筛选列表设置适配器
		SubmenuAdapter submenuadapter1 = new SubmenuAdapter(activity,
				activity.typeLabels);
		activity.typeListView.setAdapter(submenuadapter1);
		SubmenuAdapter submenuadapter2 = new SubmenuAdapter(activity,
				activity.areaLabels);
		activity.areaListView.setAdapter(submenuadapter2);
		SubmenuAdapter submenuadapter3 = new SubmenuAdapter(activity,
				activity.yearLabels);
		activity.yearListView.setAdapter(submenuadapter3);
		SubmenuAdapter submenuadapter4 = new SubmenuAdapter(activity,
				activity.sortLabels);
		activity.hotListView.setAdapter(submenuadapter4);


	}

}
