package com.solvilix.news.article.render;

import android.content.Context;
import android.util.TypedValue;

import com.solvilix.tools.text.engine.TextStyles;
import com.solvilix.tools.text.engine.layout.TextBlock;
import com.solvilix.tools.text.engine.layout.TextLine;
import com.solvilix.tools.text.engine.layout.span.TextSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the article out: wraps each paragraph's spans into lines (a space between words), places
 * the lines, and groups them into one block per paragraph with paragraph spacing below.
 */
public class ArticleLayouter {

    private final float lineSpacing;
    private final float paragraphSpacing;

    public ArticleLayouter(Context context) {
        lineSpacing = TextStyles.getInstance().getLineSpacing(context);
        paragraphSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
    }

    /** Wraps one paragraph's spans to width; its first line starts a block. */
    public List<TextLine> layoutSpans(List<TextSpan> spans, int width) {
        List<TextLine> lines = new ArrayList<>();
        TextLine line = new TextLine(true);
        float x = 0;
        for (TextSpan span : spans) {
            float left = line.getSpanCount() == 0 ? 0 : x + span.getPaint().measureText(" ");
            if (line.getSpanCount() > 0 && left + span.getWidth() > width) {
                lines.add(line);
                line = new TextLine(false);
                left = 0;
            }
            span.setPosition(left, 0);
            line.add(span);
            x = left + span.getWidth();
        }
        if (line.getSpanCount() > 0) {
            lines.add(line);
        }
        return lines;
    }

    /** Gives each line and span its top inside its block. */
    public void assignPositions(List<TextLine> lines) {
        float top = 0;
        for (TextLine line : lines) {
            if (line.isBlockStart()) {
                top = 0;
            }
            line.setTop(top);
            for (int i = 0; i < line.getSpanCount(); i++) {
                TextSpan span = line.getSpan(i);
                span.setPosition(span.getX(), top);
            }
            top += line.getHeight() + lineSpacing;
        }
    }

    /** One block per paragraph, stacked: each block's top is the sum of the heights above it. */
    public List<TextBlock> buildBlocks(List<TextLine> lines) {
        List<TextBlock> blocks = new ArrayList<>();
        TextBlock block = null;
        float top = 0;
        for (TextLine line : lines) {
            if (block == null || line.isBlockStart()) {
                if (block != null) {
                    top += block.height;
                }
                block = new TextBlock();
                block.top = top;
                blocks.add(block);
            }
            block.addLine(line);
            block.height = line.getTop() + line.getHeight() + paragraphSpacing;
        }
        return blocks;
    }
}
