/*
 * Shows one Example in two text views: the English sentence with its key word highlighted or
 * blanked, and an optional translation. render stores the example and builds the English text
 * through wrapExample. wrapExample substitutes each vocab-tagged span in annotation, or falls back
 * to joining first, mid and last. The visibility calls also show or hide the root's parent, or the
 * root itself when it has no parent.
 */
package com.solvilix.news.widget;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.news.R;
import com.solvilix.news.model.Example;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExampleView {

	private ViewGroup mRoot;

	private Example mExample;

	private TextView mExampleEn;

	private TextView mExampleCn;

    /**
     * Defaults to black; a new color from setHighLightColor affects only later render calls,
     * because the text is built during render.
     */
    private int mHighLightColor;
	
	public ExampleView(final Activity context) {
		this(context, (ViewGroup) context.getLayoutInflater().inflate(
				R.layout.example, null));
	}

	public ExampleView(final Activity context, ViewGroup root) {
		mRoot = root;
		mExampleEn = (TextView) root.findViewById(R.id.tv_example_en);
		mExampleCn = (TextView) root.findViewById(R.id.tv_example_cn);
		mHighLightColor = Color.BLACK;
	}

	public View getView() {
		return mRoot;
	}
	
	public void render(Example example, boolean renderContent, boolean renderCn) {
		setRootVisibility(true);
		mExample = example;
		mExampleEn.setText(wrapExample(renderContent));
		if (renderCn) {
			mExampleCn.setText(example.translation);
			mExampleCn.setVisibility(View.VISIBLE);
		} else {
			mExampleCn.setVisibility(View.GONE);
		}
	}

	public void setVisibility(boolean en, boolean cn) {

		if (en) {
			mExampleEn.setVisibility(View.VISIBLE);
		} else {
			mExampleEn.setVisibility(View.GONE);
		}

		if (cn) {
			mExampleCn.setVisibility(View.VISIBLE);
		} else {
			mExampleCn.setVisibility(View.GONE);
		}

		// The container is hidden only when both the English and the Chinese lines are hidden.
		setRootVisibility(en || cn ? true : false);
	}

	private void setRootVisibility(boolean visible) {
		ViewGroup v = mRoot.getParent() != null ? (ViewGroup) mRoot.getParent()
				: mRoot;
		if (visible) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);
		}
	}
	
	private Spanned wrapExample(boolean renderContent) {
		String annotation = mExample.annotation;
		Pattern p = Pattern.compile("<vocab>(.*?)</vocab>");

		if (annotation == null) {
			return wrapExampleTheOldWay(renderContent);
		}

		Matcher m = p.matcher(annotation);
		// matches() requires the whole annotation to be a single tag, e.g. "<vocab>run</vocab>";
		// that case, with no surrounding text, uses the first, mid and last fields instead.
		if (m.matches()) {
			return wrapExampleTheOldWay(renderContent);
		}

		String re = null;
		if (renderContent) {
			// The alpha byte is masked off before hex formatting; e.g. Color.BLACK, 0xFF000000,
			// becomes "0", giving color="#0".
			re = "<font color=\"#"
					+ Integer.toHexString(mHighLightColor & 0x00FFFFFF)
					+ "\">$1</font>";
		} else {
			re = "______";
		}
		// Every non-overlapping tag is replaced, with $1 keeping its inner text, and the result is
		// parsed as HTML.
		String replaced = m.replaceAll(re);
		return Html.fromHtml(replaced);
	}
	
	private Spanned wrapExampleTheOldWay(boolean renderContent) {
		String replaced = null;
		if (renderContent) {
			// The highlighted mid part is padded by single spaces on both sides, like the blank in
			// the branch below.
			replaced = mExample.first
					+ " <font color=\""
					+ "#"
					+ Integer.toHexString(mHighLightColor & 0x00FFFFFF)
					+ "\">" + mExample.mid + "</font> " + mExample.last;
		} else {
			replaced = mExample.first + " ______ " + mExample.last;
		}
		return Html.fromHtml(replaced);
	}

	public Example getExample() {
		return mExample;
	}

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighLightColor(int mHighLightColor) {
        this.mHighLightColor = mHighLightColor;
    }
	
}
