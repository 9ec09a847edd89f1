/*
 * Shows a QR code for signing in. onCreate starts QrFetchTask on a background thread. The fetch
 * and poll tasks reach back into this dialog for its shared api, for uiHandler to show the image,
 * and for callback, which gets message 0 once a token is stored.
 */
package com.baidu.pcs.baiduyun;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.dorsavo.common.Logger;
import com.example.fireplay.R;

public class QrCodeDialog extends Dialog {
    Context context;

    Handler callback=null;

    /**
     * Bound to the thread that constructs the dialog; QrDisplayTask is posted to it to set the
     * image.
     */
    Handler uiHandler=new Handler();
	
	com.baidu.pcs.f api=new com.baidu.pcs.f();

    public QrCodeDialog(Context context, int style,Handler handler) {
        super(context, style);
        this.context = context;
        this.callback=handler;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.qrcode_dialog);
		ImageView imageView=(ImageView)findViewById(R.id.iv_qrcode);
		Logger.error("QR", "onCreate");
		new Thread(new QrFetchTask(this,imageView)).start();
	}
}
