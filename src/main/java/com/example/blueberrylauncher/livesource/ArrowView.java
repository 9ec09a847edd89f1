package com.example.blueberrylauncher.livesource;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view an ArrowListener is told about when it fires.
 */
public class ArrowView extends View {

	public ArrowView(Context context) {
		super(context);
	}

	public ArrowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
