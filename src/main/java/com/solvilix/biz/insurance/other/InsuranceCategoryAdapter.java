/*
 * Reads the activity's categories list directly on every call and keeps no copy, so the activity
 * must call notifyDataSetChanged after changing that list. Each cell is the platform's one-line
 * list item, reused when the grid passes a convert view.
 */
package com.solvilix.biz.insurance.other;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvilix.biz.common.model.ExamCategory;

/**
 * The category grid: one cell per exam category of the page, showing its name.
 */
class InsuranceCategoryAdapter extends BaseAdapter {

    private final InsuranceCategoryActivity activity;

    InsuranceCategoryAdapter(InsuranceCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.categories.size();
    }

    @Override
    public ExamCategory getItem(int position) {
        return activity.categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is taken as it is, and its text is overwritten below.
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
        cell.setText(getItem(position).name);
        return cell;
    }
}
