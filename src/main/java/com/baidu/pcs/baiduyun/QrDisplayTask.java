/*
 * Shows the fetched QR bitmap on the UI thread and only then starts TokenPollTask. A null bitmap
 * leaves the image empty and starts no polling.
 */
package com.baidu.pcs.baiduyun;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.baidu.pcs.p;

class QrDisplayTask implements Runnable{

	final QrFetchTask fetchTask;
	private final Bitmap bitmap;
	private final ImageView imageView;
	private final p info;	
	
	QrDisplayTask(QrFetchTask fetchTask,Bitmap bitmap, ImageView imageView,p info){
		this.fetchTask=fetchTask;
		this.bitmap=bitmap;
		this.imageView=imageView;
		this.info=info;
		
	}
	
	public void run(){
		if(bitmap!=null){
			imageView.setImageBitmap(bitmap);
			new Thread(new TokenPollTask(this,info)).start();
		}
	}
}
