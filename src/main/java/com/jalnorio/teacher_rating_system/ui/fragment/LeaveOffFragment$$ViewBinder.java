/*
 * Copies four views from the fragment's layout into LeaveOffFragment's @Bind fields, and clears
 * them again on unbind. bind looks up each id with findRequiredView, which fails with the quoted
 * field description when the id is missing, then casts the view to the field's type. unbind nulls
 * the same four fields so the fragment no longer holds the destroyed view tree.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.jalnorio.teacher_rating_system.R;

public class LeaveOffFragment$$ViewBinder<T extends LeaveOffFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.date_tv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.null_data, "field 'nullData'");
    target.nullData = finder.castView(view, R.id.null_data, "field 'nullData'");
    view = finder.findRequiredView(source, R.id.recycler_view2, "field 'mRecyclerView2'");
    target.mRecyclerView2 = finder.castView(view, R.id.recycler_view2, "field 'mRecyclerView2'");
  }

  @Override public void unbind(T target) {
    target.dateTv = null;
    target.mRecyclerView = null;
    target.nullData = null;
    target.mRecyclerView2 = null;
  }
}
