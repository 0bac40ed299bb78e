/*
 * Holds one laid-out row of Spans plus paragraph first/last flags, and builds rows from article
 * content. setupLines turns each paragraph's sentences into spans and passes each run of text to
 * SpanHelper.fillLineFromParagraph, which calls setup repeatedly. Each call greedily takes the
 * word groups that fit, justifies the row by widening its spaces unless the row ends the run, and
 * splits a group too wide for any row. Images become ImageLine rows in content order.
 */
package com.solvilix.commons.reader.text;

import android.app.Activity;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.solvilix.commons.reader.article.ContentEn;
import com.solvilix.commons.reader.article.Element;
import com.solvilix.commons.reader.article.Img;
import com.solvilix.commons.reader.article.Para;
import com.solvilix.commons.reader.article.Sent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Line {
	public LinkedList<Span> spans;
	public float top, bottom;
	private boolean paraFirstLine = false;
	private boolean paraLastLine = false;

	public boolean isParaLastLine() {
		return paraLastLine;
	}

	public void setParaLastLine(boolean paraLastLine) {
		this.paraLastLine = paraLastLine;
	}

	public boolean isParaFirstLine() {
		return paraFirstLine;
	}

	public void setParaFirstLine(boolean paraFirstLine) {
		this.paraFirstLine = paraFirstLine;
	}

	/**
	 * Each span gets a box as wide as the width setup gave it, and left advances by that width.
	 */
	public void draw(float left, float top, Canvas c, SpanPaint p, View v) {
		float bottom = top + p.lineHeight;
		for(Span span: spans) {
			float right = left + span.width;
			// 绘制
			span.draw(left, top, right, bottom, c, p, v);
			left = right;
		}
	}

	/**
	 * @param start 第几个Word
	 * @param width 行宽
	 * @return 下一个Word位置
	 */
	public int setup(List<Span> words, int start, SpanPaint p, float width, SpanGenerator generator) {
		// Returns the first unplaced index: words.size() when the run is done, or start itself
		// when the first span was split, leaving its remaining text in words.get(start).
		float ww, cw = 0;
		spans = new LinkedList<Span>();
		ArrayList<Space> spaces = new ArrayList<Space>();

		int i, offset;
		Span span = null;
		Space space = null, newSpace;
		TextSpan textSpan;
		for(i = start; i < words.size(); ){
			newSpace = null;
			// 一个词组的宽度
			for(offset = 0, ww = 0; (offset + i < words.size()) && (!((span = words.get(i + offset)) instanceof Space)); ) {
				textSpan = (TextSpan)span;
				float _w = p.measureText(textSpan.text);
				textSpan.width = _w;
				ww += _w;
				++offset;
			}
			if(offset + i < words.size()) {
				// 前一次是否遇到空格
				newSpace = (Space)span;
			}
			// The pending space counts only when a group follows it, so a row never ends in a
			// space. The strict test wraps a group that would end exactly at width.
			if(cw + ww + (space != null ? p.spaceWidth : 0) < width) {
				/**
				 * 本行宽度够
				 */
				// 上一个空格,并预设宽度
				if(space != null) {
					// 加上一个空格
					space.width = p.spaceWidth;
					spaces.add(space);
					spans.add(space);
					cw += p.spaceWidth;
				}
				// 加当前词组
				for(int word = 0; word < offset; ++word) {
					span = words.get(i + word);
					spans.add(span);
				}
				cw += ww;
				// 当前空格
				space = newSpace;
				// 下一个词组
				i = i + offset;
				// 跳过空格
				if(space != null) ++i;
			} else {
				break;
			}
		}

		// Rows that stop early share the leftover width equally among their spaces, e.g. width
		// 300, cw 270 and 3 spaces add 10 to each. The final row keeps plain spaces.
		if(i < words.size()) {
			float remain = width - cw, wei = remain / spaces.size();
			for(Space _space: spaces)
				_space.width += wei; // 每个空格加同样大小宽度
		}

		// If the first span's whole text fits, it is placed alone. Otherwise its longest fitting
		// prefix, at least one char, becomes a new span with offset -1 and no sentID.
		if(i == start) {
			// 当前词组大于行宽
			String result = "";
			textSpan = (TextSpan)words.get(i);
			String text = textSpan.text; // 原词组
			d("text:" +text);
			int word;

			float ww_ = 0;
			for(word = 0; word < text.length();++word) {
				String tmp = result + text.charAt(word);
				ww_ = p.measureText(tmp);
				if(ww_ <= width) {
					result = tmp;
				} else {
					break;
				}
			}

			// 至少加一个字符
			if(word != text.length()) {
				if(word == 0) result += text.charAt(word++);
				d("result:" +result);
				span = generator.generateSpan(result, generator.getType(result.charAt(0)), -1);
				span.width = p.measureText(result);
				spans.add(span);
				// 剩余字符
				textSpan.text = text.substring(word, text.length());
				return i;
			} else {
				i++;
			}
			spans.add(textSpan);
		}
		return i;
	}

	@Override
	public String toString() {
		String s = "";
		if(spans == null) {
			s = "null span";
		} else {
			for(Span span: spans){
				s += span;
			}
		}
		return s;
	}

	public static final String TAG = "LINE";
	private static void d(Object o) {
		Log.d(TAG, o == null ? "null": o.toString());
	}

	public static LinkedList<Line> setupLines(Activity activity, SpanHelper helper, ContentEn mContent, float height) {
		LinkedList<Line> mLines;
		mLines = new LinkedList<Line>();
		LinkedList<Span> paraSpans = new LinkedList<Span>();
		List<Para> ps = mContent.getParas();
		for(Para p: ps) {
			// 每段换行
			List<Element> es = p.getElements();
			String text = null;
			paraSpans.clear();// 新段落
			for(Element e: es) {
				// Pending text is laid out before the image row so order is kept. Its spans come
				// from a fresh generate of the joined sentences, not from paraSpans.
				if(e instanceof Img) {
					if(text != null) {
						LinkedList<Span> spans = helper.getGenerator().generate(text);
						// 前面还有内容,一定要先添加
						helper.fillLineFromParagraph(mLines, spans);
						text = null;
						paraSpans.clear();
					}
					mLines.add(new ImageLine((Img)e, helper.getWidth(), height, activity));
				} else {
					final Sent sent = (Sent)e;
					// generate tags word spans from this static, so it is set before each sentence
					// is tokenized.
					SpanGenerator.Standard.sSentID = sent.getID();
					for(Span span:helper.getGenerator().generate(sent.getSent())){
						paraSpans.add(span);
					}

					if(text == null) {
						text = sent.toString();
					} else {
						text = text + " " + sent.toString();
					}
				}
			}
			// 段落
			if(text != null){
				helper.fillLineFromParagraph(mLines, paraSpans);
			}
		}
		return mLines;
	}
}
