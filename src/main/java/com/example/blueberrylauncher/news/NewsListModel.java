/*
 * Wraps a Source for the news screens: callers choose categories, pages and items through it, and
 * list entries are built as Attribute objects from the source's image and title lists.
 */
package com.example.blueberrylauncher.news;

import com.dorsavo.common.resolver.Source;
import com.example.blueberrylauncher.model.Attribute;

import java.util.ArrayList;

public class NewsListModel {

	/**
	 * Must be set through setSource before any other method is called, because each of them
	 * dereferences it.
	 */
	private Source source;

	private ArrayList images = new ArrayList();

	private ArrayList titles = new ArrayList();

	private void refresh() {
		images.clear();
		titles.clear();
		source.getItemImageList(images);
		source.getItemTitleList(titles);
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

		// refresh runs even when content is null, so the image and title lists are refilled in
		// either case.
		refresh();
		if (content != null) {
			if (content.size() > 0) {
				content.clear();
			}

			// The loop runs over the size of titles, so images needs at least as many entries or
			// get(i) throws.
			for (int i = 0; i < titles.size(); i++) {
				// Every entry gets the fixed text 今日新闻 between its image and its title.
				content.add(new Attribute((String) images.get(i), "今日新闻",
						(String) titles.get(i)));
			}

		}
	}

	public String getPlaybackAddr(int index) {

		return source.getPlaybackAddr(index);
	}

}
