package com.example.blueberrylauncher.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorsavo.common.Logger;
import com.example.blueberrylauncher.SearchActivity;
import com.example.fireplay.R;

public class searchSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	
	Canvas canvas;
	boolean running = true;

	// canvas paint
	Paint paint =  new Paint();

	private SurfaceHolder holder = getHolder();

	public searchSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.holder.addCallback(this);
	}

	/**
	 * Clears the surface when this view is the UiView.
	 */
	public void clearSurface(){
		// Only the view with id UiView is cleared. lockCanvas returns null before the surface
		// exists, and then nothing is drawn.
		if(R.id.UiView == this.getId()) {
			Canvas canvas = this.getHolder().lockCanvas();
			if (null == canvas)
				return;
			try {
				//清空整个canvas
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			} catch (Exception e) {

			} finally {
				// Unlocking in finally releases the surface even when drawing throws; a locked
				// surface cannot be locked again.
				this.getHolder().unlockCanvasAndPost(canvas);
			}
		}
	}

	/**
	 * Draws the search bitmap onto the surface, retrying on a background thread
	 * when no canvas is available yet.
	 */
	public void drawFrame() {
		canvas = this.getHolder().lockCanvas();
		if (null != canvas) {

			try {
				// clear the previous frame
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				// and draw it again
				canvas.drawBitmap(SearchActivity.canvasBitmap, 0, 0, paint);
			} catch (Exception e) {
				Logger.error("searchSurfaceView", "drawFrame: " + e);
			} finally {
				this.getHolder().unlockCanvasAndPost(canvas);
			}
		} else {
			// With no canvas yet, drawing moves to a SurfaceDrawTask thread that retries until one
			// is available.
			new Thread(new SurfaceDrawTask(this)).start();
			return;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder,
							   int format, int width, int height) {	
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Starts the surface transparent as soon as it exists.
		clearSurface();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
