/*
 * Plays a click sound for the newly selected item of a filter list, grows that item with an
 * animation, and shrinks the item that was selected before it.
 */
package com.example.blueberrylauncher;

import android.view.View;
import android.widget.AdapterView;

import com.dorsavo.common.ui.App;

class TypeItemSelectedListener implements AdapterView.OnItemSelectedListener {
	TypeItemSelectedListener(TypeDetailsActivity activity) {
		this.activity = activity;
	}

	final TypeDetailsActivity activity;

	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		App.getInstance().playClickSound();
		// 放大当前选中的项
		activity.animationFactory.setParams(1.0F, 1.06F, 1.0F, 1.06F,
				
				120L);
		view.startAnimation(activity.animationFactory.createAnimation());
		// pageItems holds at most the previous selection: it is shrunk with the reversed scale
		// values, removed, and replaced by the new view, so on the first selection only the grow
		// runs.
		if (activity.pageItems.size() != 0) {
			// 将上一个选中的项缩回原大小
			View previous = (View) activity.pageItems.get(0);

			activity.animationFactory.setParams(1.06F, 1.0F, 1.06F, 1.0F, 120L);
			previous.startAnimation(activity.animationFactory.createAnimation());
			activity.pageItems.remove(0);

		}
		activity.pageItems.add(view);
		return;
	}

	public void onNothingSelected(AdapterView parent) {
	}
}
