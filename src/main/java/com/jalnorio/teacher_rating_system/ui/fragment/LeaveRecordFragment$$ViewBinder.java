/*
 * Fills LeaveRecordFragment's recycler view and empty-state layout from the inflated view, and
 * nulls both on unbind. Each lookup goes through findRequiredView, so a layout without
 * recycler_view or null_data fails at bind time with the quoted field name instead of leaving a
 * field null.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.jalnorio.teacher_rating_system.R;

public class LeaveRecordFragment$$ViewBinder<T extends LeaveRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.null_data, "field 'nullData'");
    target.nullData = finder.castView(view, R.id.null_data, "field 'nullData'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.nullData = null;
  }
}
