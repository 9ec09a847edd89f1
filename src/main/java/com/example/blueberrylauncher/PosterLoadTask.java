package com.example.blueberrylauncher;

import com.example.blueberrylauncher.ui.image.ImageFileCache;
import com.example.blueberrylauncher.ui.image.NetworkBitmapLoader;

/**
 * Checks the file cache first and downloads only on a miss. Message 0 is sent even when both give
 * null or either throws, and the handler allows for that.
 */
class PosterLoadTask implements Runnable {
	
	private final String key;

	PosterLoadTask(VideoDetailsActivity activity, String posterUrl) {
		this.activity = activity;

		
		key=posterUrl;
	}

	final VideoDetailsActivity activity;

	public void run() {
		try{
			// 先查本地缓存，没有则下载并写入缓存
			ImageFileCache imageFileCache = new  ImageFileCache();
			activity.posterBitmap=imageFileCache.getBitmap(key);
			if(activity.posterBitmap==null){
				activity.posterBitmap=NetworkBitmapLoader.downloadBitmap(key);
				if(activity.posterBitmap!=null)
					imageFileCache.saveBitmap(key,activity.posterBitmap);
			}	
		}catch(Exception e){
			e.printStackTrace();
		}
		activity.handler.sendEmptyMessage(0);   //通知主线程显示海报
		

	}

}
