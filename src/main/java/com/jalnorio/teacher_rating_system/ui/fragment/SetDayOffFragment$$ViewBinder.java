/*
 * On bind, finds the required recycler_view view in the source and casts it into
 * SetDayOffFragment's mRecyclerView, throwing if it is missing; unbind clears that field to null.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

// Generated code from Butter Knife. Do not modify!
public class SetDayOffFragment$$ViewBinder<T extends com.jalnorio.teacher_rating_system.ui.fragment.SetDayOffFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
