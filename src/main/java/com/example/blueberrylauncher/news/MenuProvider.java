/*
 * Builds the fixed top-level menu as nine KeyValue entries, each pairing a Chinese label with an
 * image address under one upload folder.
 */
package com.example.blueberrylauncher.news;

import com.example.blueberrylauncher.model.KeyValue;

import java.util.ArrayList;

public class MenuProvider {

	public ArrayList getMenuItems() {

		// A new list is built on every call, so callers can change it freely; the favorites and
		// watch-history entries share the same image.
		ArrayList items=new ArrayList();
		items.add(new KeyValue("最近更新","http://cdn.example/upload/top/0.jpg"));
		items.add(new KeyValue("电视剧","http://cdn.example/upload/top/2.jpg"));
		items.add(new KeyValue("电影","http://cdn.example/upload/top/1.jpg"));
		items.add(new KeyValue("综艺","http://cdn.example/upload/top/4.jpg"));
		items.add(new KeyValue("动漫","http://cdn.example/upload/top/3.jpg"));
		items.add(new KeyValue("资讯","http://cdn.example/upload/top/5.jpg"));
		items.add(new KeyValue("搜索","http://cdn.example/upload/top/6.jpg"));
		items.add(new KeyValue("收藏","http://cdn.example/upload/top/7.jpg"));
		items.add(new KeyValue("观看历史","http://cdn.example/upload/top/7.jpg"));
		
		return items;
	}

}
