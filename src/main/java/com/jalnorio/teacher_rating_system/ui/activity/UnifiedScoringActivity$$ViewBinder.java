/*
 * Wires five views of an UnifiedScoringActivity layout to its fields: the title text, the toolbar,
 * the list, and the user name and role labels. bind finds each view by id, throws if any is
 * missing and casts it to the field's type. unbind sets all five fields back to null, releasing
 * the views.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class UnifiedScoringActivity$$ViewBinder<T extends UnifiedScoringActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mTittle = finder.castView(finder.findRequiredView(source, R.id.toolbar_tittle, "field 'mTittle'"), R.id.toolbar_tittle, "field 'mTittle'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target.userName = finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
    target.roleTv = finder.castView(finder.findRequiredView(source, R.id.role_tv, "field 'roleTv'"), R.id.role_tv, "field 'roleTv'");
  }

  @Override public void unbind(T target) {
    target.mTittle = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.userName = null;
    target.roleTv = null;
  }
}
