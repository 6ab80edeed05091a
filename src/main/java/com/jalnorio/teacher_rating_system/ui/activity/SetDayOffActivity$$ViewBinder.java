/*
 * Wires the list, title text and toolbar of a SetDayOffActivity layout to its fields. bind finds
 * each view by id, throws if it is absent and casts it. unbind clears the three fields to null.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class SetDayOffActivity$$ViewBinder<T extends SetDayOffActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target.mTittle = finder.castView(finder.findRequiredView(source, R.id.toolbar_tittle, "field 'mTittle'"), R.id.toolbar_tittle, "field 'mTittle'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mTittle = null;
    target.mToolbar = null;
  }
}
