/*
 * Connects SetOffFragment's four @Bind fields to views in its inflated layout and clears them
 * again. bind looks up each id with findRequiredView, which throws if the id is absent, and
 * castView then casts the view to the field's declared type. unbind sets every field back to null,
 * so the fragment keeps no view references.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.jalnorio.teacher_rating_system.R;

public class SetOffFragment$$ViewBinder<T extends SetOffFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.keyword, "field 'keyword'");
        target.keyword = finder.castView(view, R.id.keyword, "field 'keyword'");
        view = finder.findRequiredView(source, R.id.search, "field 'search'");
        target.search = finder.castView(view, R.id.search, "field 'search'");
        view = finder.findRequiredView(source, R.id.outside, "field 'outside'");
        target.outside = finder.castView(view, R.id.outside, "field 'outside'");
    }

    /**
     * Reached through ButterKnife.unbind in the fragment's onDestroyView.
     */
    @Override public void unbind(T target) {
        target.mRecyclerView = null;
        target.keyword = null;
        target.search = null;
        target.outside = null;
    }
}
