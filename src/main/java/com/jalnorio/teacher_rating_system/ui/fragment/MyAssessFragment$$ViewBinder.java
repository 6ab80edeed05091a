/*
 * Connects MyAssessFragment's four view fields to the views in its layout, and clears them again.
 * bind looks up each id in source, casts the view to the field's type and assigns it. unbind sets
 * the same fields back to null.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class MyAssessFragment$$ViewBinder<T extends MyAssessFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, when the id is absent from source, so
        // every one of these ids must exist in the layout.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.fl_empty_view, "field 'flEmptyView'");
        target.flEmptyView = finder.castView(view, R.id.fl_empty_view, "field 'flEmptyView'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    }

    @Override public void unbind(T target) {
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.flEmptyView = null;
        target.emptyView = null;
    }
}
