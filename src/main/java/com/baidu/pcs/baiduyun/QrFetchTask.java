/*
 * Runs on a background thread to get sign-in info from the dialog's api. It downloads the QR image
 * stream from info.e with one retry, decodes it, and posts QrDisplayTask to the dialog's
 * uiHandler.
 */
package com.baidu.pcs.baiduyun;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.baidu.pcs.p;
import com.dorsavo.common.Logger;
import com.dorsavo.common.net.HttpClient2;

import java.io.InputStream;

class QrFetchTask implements Runnable{

	 final QrCodeDialog dialog;
	private final ImageView imageView;

	QrFetchTask(QrCodeDialog dialog ,ImageView imageView) {
		this.dialog=dialog;
		this.imageView=imageView;
	}	   
         public void run() {
							
				p info=dialog.api.b();
				InputStream qr_stream=HttpClient2.getInstance().getStream(info.e);
				// There is only one retry. If the stream is still null, close() below throws a
				// NullPointerException, which the catch absorbs.
				if(qr_stream==null){
					Logger.error("QR", "retry qrcode_url");
					qr_stream=HttpClient2.getInstance().getStream(info.e);
				}
				Bitmap bitmap=BitmapFactory.decodeStream(qr_stream);
				try{
					qr_stream.close();
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				// The work is posted to uiHandler because the image view must be changed on the
				// thread that owns it.
				dialog.uiHandler.post(new QrDisplayTask(this,bitmap,imageView,info));
		}
}
