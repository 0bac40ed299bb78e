/*
 * Shows an article as a vertical stack of text and image views, with word selection and match
 * highlighting. Layout runs on a background looper: renderContent measures the root, breaks the
 * content into Lines and groups them into Placeholders, then sends message 3 to mFgHandler.
 * handleMsgContentFinsh calls requestLayout, which builds one view per placeholder. Each SpanView
 * is also recorded in spanviews on the background thread; renderMatch searches that list for views
 * to redraw and sends them back to be invalidated. onCreateView runs setup, which builds helper
 * and the touch listener that the later steps use.
 */
package com.solvilix.commons.reader.span;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.loopj.android.image.SmartImageView;
import com.solvilix.R;
import com.solvilix.app.BaseActivity;
import com.solvilix.commons.reader.Reader;
import com.solvilix.commons.reader.model.Placeholder;
import com.solvilix.commons.reader.model.WordGroup;
import com.solvilix.commons.reader.text.ImageLine;
import com.solvilix.commons.reader.text.Line;
import com.solvilix.commons.reader.text.SpanHelper;
import com.solvilix.commons.reader.text.SpanPaint;
import com.solvilix.commons.reader.text.SpanView;
import com.solvilix.commons.reader.text.SpanViewWrapper;
import com.solvilix.commons.reader.text.impl.ForegroundHandler;
import com.solvilix.commons.reader.text.impl.WordSpan;
import com.solvilix.commons.reader.text.impl.WordSpanGenerator;
import com.solvilix.commons.reader.text.impl.WordSpanTouchListener;
import com.solvilix.model.Word;
import com.solvilix.util.UiUtil;
import com.solvilix.util.Worker;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 使用 {@link com.solvilix.commons.reader.text}
 * 优点:
 * 		支持Image, 部分重绘
 */
public class SpanReaderPageFragment extends Reader {
	/**
	 * Pixel sizes read in onAttach. As static fields they are shared by all instances and
	 * rewritten on each attach.
	 */
	public static int H_PADDING, IMAGE_PADDING, IMAGE_PADDING_BOTTOM, FINISH_BUTTON_MARGIN_TOP;

	private SpanHelper helper;

	/**
	 * Background looper thread made in onCreate and stopped in onDestroy. Runnables posted to
	 * mBgHandler run on it one at a time, in post order.
	 */
	private Worker mBgWorker;
	private Handler mBgHandler;
	/**
	 * Read and changed only inside Runnables posted to mBgHandler, so all access happens on that
	 * one thread.
	 */
	private List<SpanViewWrapper> spanviews = new LinkedList<SpanViewWrapper>();

	private LinearLayout rootView;

	private LinkedList<Line> mLines;
	private List<Placeholder> mPlaceholder;

	private WordSpanTouchListener wordSpanTouchListener;
	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
		H_PADDING = getResources().getDimensionPixelOffset(R.dimen.article_padding);
		IMAGE_PADDING = getResources().getDimensionPixelOffset(com.solvilix.news.R.dimen.height5);
		IMAGE_PADDING_BOTTOM = getResources().getDimensionPixelOffset(R.dimen.height8);
		FINISH_BUTTON_MARGIN_TOP = getResources().getDimensionPixelOffset(R.dimen.height14);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBgWorker = new Worker("bg worker");
		mBgHandler = new Handler(mBgWorker.getLooper());
	}

	@Override public void onDestroy() {
		mBgWorker.getLooper().quit();
		super.onDestroy();
	}

	private ForegroundHandler mFgHandler = new ForegroundHandler() {
		@Override
		public void handleMsgContentFinsh(Message msg) {
			if(!isDetached()) {
				requestLayout();
				mHolder.onLoadFinish();
			}
		}
		@Override
		public void handleMsgMatchFinsh(Message msg) {
			@SuppressWarnings("unchecked")
			Set<SpanView> set = (Set<SpanView>)msg.obj;
			for(SpanView v: set) {
				if(v != null) v.invalidate();
			}
		}
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setup();
		rootView = new LinearLayout(getActivity());
		// Height wraps, so the root grows as requestLayout appends views. The horizontal padding
		// is why the content width subtracts 2 * H_PADDING.
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rootView.setOrientation(LinearLayout.VERTICAL);
		rootView.setPadding(H_PADDING, 0, H_PADDING, 0);
		rootView.setClickable(true);
		rootView.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View arg0) {
			onImageClick();
		}});

		return rootView;
	}

	/**
	 * Appends one child per placeholder, in order, so the stack follows the article. An image
	 * becomes a SmartImageView sized to the content width; a line range becomes a SpanView over
	 * mLines that is also registered for match lookup. Older children are not removed.
	 */
	private void requestLayout() {
		// 填充图片
		if(isAttached()) {
			List<Placeholder> list = this.mPlaceholder;
			List<Line> lines = this.mLines;
			for(Placeholder p: list) {
				if(p instanceof Placeholder.ImagePlaceholder) {
					ImageLine i = ((Placeholder.ImagePlaceholder)p).image;
					SmartImageView view = new SmartImageView(getActivity());
					view.setPadding(IMAGE_PADDING, 0, IMAGE_PADDING, IMAGE_PADDING_BOTTOM);
					int[] widthAndHiehgt = transformWidthAndHeight(i.img.getWidth(), i.img.getHeight(), getContainerWidth());
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthAndHiehgt[0], widthAndHiehgt[1]);
					view.setLayoutParams(lp);
					lp.gravity = Gravity.CENTER_HORIZONTAL;
					view.setImageUrl(i.img.getUrl());
					rootView.addView(view);
					d("add:" + i);
				} else {
					Placeholder.LinesPlaceholder ls = (Placeholder.LinesPlaceholder)p;
					SpanView view = helper.createSpanView(getActivity());
					view.setOnSpanTouchListener(wordSpanTouchListener);
					view.setLines(lines, ls.start, ls.end);
					rootView.addView(view);
					registerSpanView(view, ls.start, ls.end);
					d("add:" + ls.start + ":" + ls.end);
				}
			}
		}
	}

	/**
	 * Runs both sides through UiUtil.dip; if the result is wider than contentWidth, both sides are
	 * scaled by the same ratio with integer division. E.g. 800x600 with contentWidth 600 gives
	 * 600x(600*600/800) = 600x450. Narrower images keep their size.
	 */
	private int[] transformWidthAndHeight(int width, int height, int contentWidth) {
		int[] widthAndHeight = new int[2];
		int _w = UiUtil.dip(getActivity(), width), _h = UiUtil.dip(getActivity(), height), targetWidth, targetHeight;
		if(_w > contentWidth) {
			targetWidth = contentWidth;
			targetHeight = _h * contentWidth / _w;
		} else {
			targetWidth = _w;
			targetHeight = _h;
		}
		widthAndHeight[0] = targetWidth;
		widthAndHeight[1] = targetHeight;
		return widthAndHeight;
	}

	// 填充文字
	private void countContent() {
		// Runs on the background thread once the root is measured. The width goes into helper
		// before setupLines because Line.setup breaks lines against it, and the container height
		// caps image lines.
		if(isAttached()) {
			parse();

			helper.setWidth(getContainerWidth());
			// 文章总行数
			mLines = Line.setupLines(getActivity(), helper, mContent, getContainerHeight());
			// 计算分页信息
			mPlaceholder = Placeholder.countPlaceHolder(helper, mLines);
		}
	}

	private int getContainerWidth() {
		return getContentWidth(rootView);
	}

	/**
	 * A null view gives 0, while a view not yet laid out has width 0 and gives -2 * H_PADDING.
	 */
	private int getContentWidth(View v) {
		return v == null? 0: v.getWidth() - H_PADDING * 2;
	}

	private int getContainerHeight() {
		return getContentHeigh(rootView);
	}

	/**
	 * While the inner height is 0 or less, the parent is tried, so before layout the nearest
	 * ancestor with a positive height is used. A null ancestor ends the climb with 0.
	 */
	private int getContentHeigh(View v) {
		int h;
		if(v == null) {
			h = 0;
		} else {
			h = v.getHeight() - v.getPaddingTop() - v.getPaddingBottom();
			// 未生成,使用父对象计算
			if(h <= 0) {
				View _v = (View)v.getParent();
				h= getContentHeigh(_v);
			}
		}
		return h;
	}

	private void setup() {
		if(isAttached()) {
			// For each selected span, the word at its offset is looked up in the first WordGroup
			// with the same sentence ID. A later span's result replaces an earlier one, and if the
			// final result is null the first span's own text is used.
			wordSpanTouchListener = new WordSpanTouchListener(new WordSpanTouchListener.Callback(){
				public void select(List<WordSpan> spans) {
					if(!isDetached()){
						String text = null;
						for(WordSpan span : spans) {
							for(WordGroup word: WordGroup.store) {
								if(word.sentence_id.equals(span.sentID)) {
									text = word.offsetToWord.get(span.offset); break;
								}
							}
						}
						if(text == null) text = spans.get(0).text;
						mHolder.onChoice(text);
					}
				}
				public void remove(List<WordSpan> span) {
					if(!isDetached()){
						mHolder.onRemoveChoice();
					}
				}
			}, (BaseActivity)mHolder);
			WordSpanGenerator generator = new WordSpanGenerator();

			SpanPaint paint = new SpanPaint();
			// 字号
			float textSize = UiUtil.sp(getActivity(), 16);
			if(isAdded()) {
				textSize = getResources().getDimensionPixelSize(R.dimen.article_textsize);
			}
			paint.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/NotoSans-Regular.ttf"));
			// 行间距
			paint.lineSpace = UiUtil.sp(getActivity(), 6);
			// 段间距
			paint.paraSpace = UiUtil.sp(getActivity(), 18);

			helper = new SpanHelper(generator, paint, textSize);
		}
	}

	/**
	 * Past 100 entries, wrappers whose getView() returns null are pruned before adding. i advances
	 * only when nothing is removed, since a removal shifts the next wrapper into slot i.
	 */
	public void registerSpanView(final SpanView view, final int start, final int end) {
		final SpanViewWrapper wrapper = new SpanViewWrapper(start, end, view);
		mBgHandler.post(new Runnable() {@Override public void run() {
			// 回收无用SpanView
			if(spanviews.size() > 100) {
				for(int i = 0; i < spanviews.size();) {
					SpanViewWrapper w = spanviews.get(i);
					if(w.getView()== null) {
						spanviews.remove(i);
					} else {
						++i;
					}
				}
			}
			spanviews.add(wrapper);
		}});
	}

	public void onImageClick() {
		if(!isDetached()) {
			if(wordSpanTouchListener.isSelect()) {
				wordSpanTouchListener.removeSelect(true);
			}
		}
	}

	public void removeChoiceFromHolder() {
		wordSpanTouchListener.removeSelect(false);
	}

	/**
	 * The set of SpanViews to redraw is built on the background thread and sent as message 4 with
	 * the set in obj. Once detached, an empty set is sent, so nothing is invalidated.
	 */
	public void renderMatch() {
		mBgHandler.post(new Runnable() {@Override public void run() {
			Set<SpanView> set;
			if(!isDetached()) {
				set = SpanViewWrapper.findModifiedSpanView(mHolder.getRenderContext(), mLines, spanviews);
			} else {
				set = new HashSet<SpanView>();
			}
			Message msg = Message.obtain(null, 4, set);
			mFgHandler.sendMessage(msg);
		}});
	}

	@Override public void clearContent() {
	}

	@Override public void renderContent() {
		d("renderContent");
		if(!isDetached()) {
			// Message 3 goes out only after countContent returns, so mLines and mPlaceholder are
			// filled before the foreground handler gets it.
			mBgHandler.post(new Runnable() {@Override public void run() {
				countContent();
				mFgHandler.sendEmptyMessage(3);
			}});
		}
	}

	/**
	 * Underlines the current selection's spans in colour 0xFF209E85 and redraws them. The word
	 * argument is not read, and a clear selection changes nothing.
	 */
	@Override public void wordAdded(Word word) {
		WordSpanTouchListener.Wrap wrap = wordSpanTouchListener.getWrap();
		if(!wrap.isClear()) {
			List<WordSpan> spans = wrap.span;
			for(WordSpan span : spans) {
				span.setDrawUnderLine(true);
				span.setUnderLineColor(0xFF209E85);
			}
			WordSpanTouchListener.invalidate(wrap);
		}
	}
}
