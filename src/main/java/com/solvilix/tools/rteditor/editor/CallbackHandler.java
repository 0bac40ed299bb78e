/*
 * Binds TextData rows to EditTexts and writes every edit straight back into the bound TextData. A
 * delete key at the very start of a row asks the Callback to remove or merge the row, and records
 * where the cursor should land. After the list rebinds, restoreFocus moves the focus and cursor
 * there. The record is kept until a matching holder is found, so restoreFocus must run once the
 * changed rows are laid out.
 */
package com.solvilix.tools.rteditor.editor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.tools.rteditor.model.RichDataFactory;
import com.solvilix.tools.rteditor.model.TextData;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Edits text rows. Delete at the start of a row joins it to the row above: an empty row is removed,
 * any other becomes part of the row above with the cursor at the joint.
 */
class CallbackHandler extends ItemViewBinder<TextData, CallbackHandler.EditHolder> {
    private final Callback callback;
    /**
     * NO_POSITION means no join is waiting for its focus; focusSelection is only read while a
     * position is set.
     */
    private int focusPosition = RecyclerView.NO_POSITION;
    private int focusSelection;

    CallbackHandler(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    protected EditHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        EditText editText = new EditText(parent.getContext());
        editText.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final EditHolder holder = new EditHolder(editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The item is null while onBindViewHolder sets the text, so the bind does not
                // write the new row's text into the row the holder held before.
                if (holder.item != null) {
                    holder.item.setText(s.toString());
                }
            }
        });
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of delete is handled; returning false lets the EditText handle
                // the key as usual.
                if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                return joinToPrevious(holder);
            }
        });
        return holder;
    }

    private boolean joinToPrevious(EditHolder holder) {
        int position = holder.getAdapterPosition();
        // A join happens only when the cursor sits, collapsed, at offset 0 of a row below the
        // first one; a selection or the first row leaves delete to the EditText.
        if (position <= 0 || holder.editText.getSelectionStart() != 0 || holder.editText.getSelectionEnd() != 0) {
            return false;
        }
        List<?> items = getAdapter().getItems();
        // A block above cannot take text, so the key falls through to the EditText.
        if (!(items.get(position - 1) instanceof TextData)) {
            return false;
        }
        String previous = ((TextData) items.get(position - 1)).getText();
        String current = holder.editText.getText().toString();
        focusPosition = position - 1;
        focusSelection = previous.length();
        // Example: previous "ab" and current "cd" at position 3 give row 2 as "abcd", with the
        // cursor recorded at 2. An empty current row is removed instead, and the cursor goes to
        // the end of "ab".
        if (current.isEmpty()) {
            callback.onItemRemoved(position);
        } else {
            callback.onItemChanged(position - 1, RichDataFactory.createTextItem(previous + current), previous.length());
        }
        return true;
    }

    @Override
    protected void onBindViewHolder(@NonNull EditHolder holder, @NonNull TextData item) {
        holder.item = null;
        holder.editText.setText(item.getText());
        holder.item = item;
    }

    /**
     * Moves the focus to the row that a join left the cursor in, at the joint.
     */
    void restoreFocus(int position, View focusView) {
        if (focusPosition == RecyclerView.NO_POSITION || !(focusView.getParent() instanceof RecyclerView)) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) focusView.getParent();
        RecyclerView.ViewHolder target = recyclerView.findViewHolderForAdapterPosition(focusPosition);
        if (target instanceof EditHolder) {
            EditText editText = ((EditHolder) target).editText;
            editText.requestFocus();
            // The offset is clamped to the row's length in case the text bound there is shorter
            // than the recorded joint.
            editText.setSelection(Math.min(focusSelection, editText.length()));
            // Cleared only once the focus is applied; if the row is not bound yet or is not an
            // EditHolder, the record stays for a later call.
            focusPosition = RecyclerView.NO_POSITION;
        }
    }

    interface Callback {
        void onItemRemoved(int position);

        void onItemChanged(int position, TextData item, int selection);
    }

    static class EditHolder extends RecyclerView.ViewHolder {
        final EditText editText;
        private TextData item;

        EditHolder(EditText editText) {
            super(editText);
            this.editText = editText;
        }
    }
}
