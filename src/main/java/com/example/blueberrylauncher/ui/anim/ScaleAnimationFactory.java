/*
 * Stores scale factors and a duration through setParams and turns them into center-pivoted
 * ScaleAnimation objects; setParams must run first, since until then every field is zero.
 */
package com.example.blueberrylauncher.ui.anim;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ScaleAnimationFactory {

	private long duration;
	private float fromX;
	private float toY;
	private float fromY;
	private float toX;

	/**
	 * Builds a scale animation around the view's center that keeps its end state.
	 */
	public Animation createAnimation() {		
		ScaleAnimation scaleAnim = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f,  
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setFillAfter(true);
		scaleAnim.setDuration(duration);

		return scaleAnim;
	}

	
	/**
	 * The argument order is fromX, toX, fromY, toY, as ScaleAnimation expects, and time is in
	 * milliseconds.
	 */
	public void setParams(float fromX, float toX, float fromY, float toY, long time) {
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
		this.duration = time;
	}
}
