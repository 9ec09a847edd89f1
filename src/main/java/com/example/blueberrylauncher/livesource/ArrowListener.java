/*
 * Callback receiving an arrow view and an integer year.
 */
package com.example.blueberrylauncher.livesource;

public interface ArrowListener {

	public void onArrow(ArrowView v,int year);
}
