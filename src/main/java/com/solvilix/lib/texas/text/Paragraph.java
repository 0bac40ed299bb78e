package com.solvilix.lib.texas.text;

import androidx.annotation.Nullable;

import com.solvilix.lib.texas.renderer.selection.ParagraphSelection;
import com.solvilix.lib.texas.renderer.selection.Selection;

import java.util.ArrayList;
import java.util.List;

import texas.layout.LayoutNode;
import texas.layout.TextParagraph;

/**
 * A paragraph of the document: its measured layout items (boxes, glue, penalties), the lines the
 * typesetter built from them, and one selection per selection type.
 */
public class Paragraph {
    private final List<LayoutNode> items = new ArrayList<>();
    private final TextParagraph textParagraph;
    private ParagraphSelection selection;
    private ParagraphSelection highlight;

    public Paragraph(TextParagraph textParagraph) {
        this.textParagraph = textParagraph;
    }

    public void add(LayoutNode node) {
        items.add(node);
    }

    public List<LayoutNode> getItems() {
        return items;
    }

    public TextParagraph getTextParagraph() {
        return textParagraph;
    }

    @Nullable
    public ParagraphSelection getSelection(Selection.Type type) {
        return type == Selection.Type.SELECTION ? selection : highlight;
    }

    public void setSelection(Selection.Type type, @Nullable ParagraphSelection value) {
        if (type == Selection.Type.SELECTION) {
            selection = value;
        } else {
            highlight = value;
        }
    }
}
