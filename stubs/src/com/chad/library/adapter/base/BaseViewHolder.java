// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder (not served here).
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/** A row holder with helpers that find a child view by id and fill it. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    /** Sets the text of the TextView with the given id in this row; returns this holder. */
    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = (TextView) findView(viewId);
        view.setText(value);
        return this;
    }

    private View findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
