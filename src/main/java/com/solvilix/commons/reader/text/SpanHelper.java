/*
 * Owns the paint, the generator and the line width used to break span lists into Lines and to
 * build SpanViews. setWidth must be called before lines are filled or views are created, since
 * both read width. generateLine is the image-free path and treats each newline-separated piece as
 * a paragraph.
 */
package com.solvilix.commons.reader.text;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SpanHelper {
	private float width;
	private SpanPaint paint;
	private SpanGenerator generator;
	public SpanHelper(SpanGenerator generator, float textSize) {
		this(generator, new SpanPaint(), textSize);
	}
	/**
	 * The passed paint gets this text size, anti-aliasing and a fixed gray colour, replacing any
	 * colour it had.
	 */
	public SpanHelper(SpanGenerator generator, SpanPaint paint, float textSize) {
		this.generator = generator;
		this.paint = paint;
		this.paint.setTextSize(textSize);
		this.paint.setAntiAlias(true);
		this.paint.setColor(Color.rgb(95, 95, 95));
	}

	public SpanGenerator getGenerator() {
		return generator;
	}

	// 仅用于没有图片的情况
	public List<Line> generateLine(String text) {
		if(width == 0) w("width not set");
		List<Line> lines = new ArrayList<Line>();
		if(text != null) {
			String paras[] = text.split("\n");
			for(String p: paras) {
				// 每段换行
				LinkedList<Span> spans = generator.generate(p);
				fillLineFromParagraph(lines, spans);
			}
		}
		return lines;
	}

	/**
	 * Calls Line.setup until the returned start reaches the end of spans, flagging the first line
	 * and, after the loop, the last; returns the number of lines added. A start that does not move
	 * still makes progress, because setup shortened that span's text.
	 */
	public int fillLineFromParagraph(List<Line> lines, LinkedList<Span> spans) {
		Line line = null;
		int i, start = i = 0;
		d(spans.size());
		for(; start < spans.size(); ++i) {
			line = new Line();
			if(i == 0) {
				line.setParaFirstLine(true);
			}
			start = line.setup(spans, start, paint, width, generator);
			lines.add(line);
		}
		line.setParaLastLine(true);
		return i;
	}

	public SpanView createSpanView(Context context) {
		SpanView view = new SpanView(context, paint);
		// The layout width is the helper width truncated to whole pixels.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int)width, ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);

		view.setSpanHelper(this);
		return view;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public SpanPaint getPaint() {
		return paint;
	}

	public void setPaint(SpanPaint paint) {
		this.paint = paint;
	}
	private static final String TAG = "SpanHelper";

	private static void d(Object o) {
		Log.d(TAG, o == null ? "null" : o.toString());
	}

	private static void w(Object o) {
		Log.w(TAG, o == null ? "null" : o.toString());
	}
}
