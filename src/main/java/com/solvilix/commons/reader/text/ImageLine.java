/*
 * A Line that stands for an image: it keeps the Img and a pixel size fitted inside the content
 * area, and its draw paints nothing.
 */
package com.solvilix.commons.reader.text;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.solvilix.commons.reader.article.Img;
import com.solvilix.util.UiUtil;

public class ImageLine extends Line {
	public Img img;
	public int width, height;
	
	public ImageLine() {
	}

	/**
	 * Runs both sides through UiUtil.dip, fits the width to contentWidth, then fits the height to
	 * contentHeigh, keeping the aspect ratio; a null ctx gives 0x0. E.g. 800x1600 with bounds
	 * 600x900 becomes 600x1200, then 450x900.
	 */
	public ImageLine(Img img, float contentWidth, float contentHeigh, Context ctx) {
		this.img = img;
		int _w = ctx == null? 0: UiUtil.dip(ctx, img.getWidth()), _h = ctx == null? 0: UiUtil.dip(ctx, img.getHeight());
		if(_w > contentWidth) {
			width = (int)contentWidth;
			height = (int) (_h * contentWidth / _w);
			if(height > contentHeigh) {
				width = (int) (width * contentHeigh / height);
				height = (int) contentHeigh;
			}
		} else {
			width = _w;
			height = _h;
			if(height > contentHeigh) {
				width = (int) (width * contentHeigh / height);
				height = (int) contentHeigh;
			}
		}
	}
	
	public String toString(){
		return new StringBuilder().append("[").append(width).append(",").append(height)
								  .append("]").append(img == null? "" : img.getUrl())
								  .toString();
	}

	public void draw(float left, float top, Canvas c, SpanPaint p, View v) {
	}
}
