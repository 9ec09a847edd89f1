package com.example.blueberrylauncher.news;

import com.dorsavo.common.resolver.Source;
import com.example.blueberrylauncher.model.Attribute;

import java.util.ArrayList;

/**
 * Wraps a Source, and setSource must be called before any other method.
 */
public class NewsListModel {

	private Source source;

	private ArrayList titles = new ArrayList();

	private ArrayList contents = new ArrayList();

	/**
	 * titles receives the image list and contents the title list. populateItems reads them in this
	 * crossed order.
	 */
	private void refresh() {
		titles.clear();
		contents.clear();
		source.getItemImageList(titles);
		source.getItemTitleList(contents);
	}

	public void selectPage(int index) {
		source.selectItem(index);
	}

	public void setSource(Source source) {
		this.source = source;
	}

	public void fetchItems(ArrayList items) {
		if (items != null) {
			if (items.size() > 0) {
				items.clear();
			}
			this.source.getCategories(items);
		}
	}

	public void loadPage(int page) {
		System.out.println("page=" + page);
		source.selectPage(page);
	}

	public void populateItems(ArrayList content) {

		refresh();
		if (content != null) {
			if (content.size() > 0) {
				content.clear();
			}

			// The loop runs over the size of contents, so titles needs at least as many entries or
			// get(i) throws.
			for (int i = 0; i < contents.size(); i++) {
				content.add(new Attribute((String) titles.get(i), "今日新闻",
						(String) contents.get(i)));
			}

		}
	}

	public String getPageName(int index) {

		return source.getPlaybackAddr(index);
	}

}
