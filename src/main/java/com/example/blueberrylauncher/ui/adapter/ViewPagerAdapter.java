/*
 * Pages a fixed list of prebuilt views. instantiateItem attaches the view at a position to the
 * pager and returns the view itself as the page key, isViewFromObject matches by identity, and
 * destroyItem detaches it again.
 */
package com.example.blueberrylauncher.ui.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter{
	private ArrayList views;
	public ViewPagerAdapter(ArrayList views){
		this.views = views;
	}
	@Override
	public int getCount() {
	    return views.size();
	  }
	@Override
	public boolean isViewFromObject(View view, Object object) {
	   return view == object;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
	   View view = (View) views.get(position);
	   // The view must have no parent here; detaching it in destroyItem lets the same view be
	   // added again later.
	   container.addView(view);
	   return view;
	}
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		
	}
	@Override
	public Parcelable saveState() {
		// Returning null saves no pager state.
		return null;
	}

}
