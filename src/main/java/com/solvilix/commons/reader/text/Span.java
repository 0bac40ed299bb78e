/*
 * Base unit of a row. Layout sets width, and sentID links word spans to their sentence; by default
 * it draws nothing and ignores touches.
 */
package com.solvilix.commons.reader.text;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public class Span {
	public float width;
	public String sentID; // 所属句子ID

	public void draw(float left, float top, float right, float bottom, Canvas c, SpanPaint p, View v) {
	}
	public boolean isClickable() {
		return false;
	}
	public void onTouch(MotionEvent event) {
	}
}
