package com.example.blueberrylauncher.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;

/**
 * Snapshots of views, their mirrored reflections and scaled copies of bitmaps.
 */
public class BitmapUtils {

	/**
	 * Draws the view into a new bitmap. A view that has not been laid out yet (width or height 0)
	 * is measured first, at the fixed size its layout params give or else at its natural size,
	 * and laid out at 0,0.
	 */
	public static Bitmap convertViewToBitmap(View view) {
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			view.measure(measureSpec(params == null ? -1 : params.width),
					measureSpec(params == null ? -1 : params.height));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()),
				Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static int measureSpec(int size) {
		return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	}

	/**
	 * The bottom reflectionHeight pixels of the bitmap (all of it when reflectionHeight is 0 or
	 * more than its height), mirrored upside down and fading out towards the bottom.
	 */
	public static Bitmap createReflection(Bitmap bitmap, int reflectionHeight) {
		if (bitmap == null)
			return null;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (reflectionHeight <= 0 || reflectionHeight > height)
			reflectionHeight = height;
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);
		Bitmap reflection = Bitmap.createBitmap(bitmap, 0, height - reflectionHeight, width,
				reflectionHeight, matrix, false);
		Bitmap result = Bitmap.createBitmap(width, reflectionHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(reflection, 0, 0, null);
		Paint paint = new Paint();
		paint.setShader(new LinearGradient(0, 0, 0, reflectionHeight, 0x70ffffff, 0x00ffffff,
				Shader.TileMode.CLAMP));
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, 0, width, reflectionHeight, paint);
		return result;
	}

	/**
	 * A copy of the bitmap at percent of its size.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int percent) {
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * percent / 100),
				Math.max(1, bitmap.getHeight() * percent / 100), true);
	}
}
