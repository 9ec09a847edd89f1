package com.example.blueberrylauncher.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;

import com.example.blueberrylauncher.SearchActivity;

/**
 * Retries drawing the search bitmap until the surface hands out a canvas.
 */
class SurfaceDrawTask implements Runnable {
	final searchSurfaceView surface;

	SurfaceDrawTask(searchSurfaceView surface) {
		this.surface = surface;
	}

	@Override
	public void run() {
		// Polls every 10 ms until lockCanvas returns a canvas, draws once, then clears running to
		// end the loop; a null canvas just retries.
		while (surface.running) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			surface.canvas =surface.getHolder().lockCanvas();
			if (null !=surface.canvas) {

				try {
					// clear the previous frame
					surface.canvas.drawColor(Color.TRANSPARENT,
							PorterDuff.Mode.CLEAR);
					// and draw it again
					surface.canvas.drawBitmap(SearchActivity.canvasBitmap, 0, 0, surface.paint);
				} catch (Exception e) {
				} finally {
					surface.getHolder().unlockCanvasAndPost(surface.canvas);
				}
				surface.running = false;
			}
		}
	}
}
