/*
 * Draws once in order to record the canvas's maximum bitmap size into BitmapDecoder when hardware
 * acceleration is on. Drawing is enabled in the constructors because LinearLayout skips onDraw by
 * default.
 */
package com.mivorio.dev691939.app733867;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
	
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}
	
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setWillNotDraw(false);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
			BitmapDecoder.maxWidth = canvas.getMaximumBitmapWidth();
			BitmapDecoder.maxHeight = canvas.getMaximumBitmapHeight();
		}
		// Turns drawing off again after this first pass, so the limits are captured only once.
		setWillNotDraw(true);
	}
}
