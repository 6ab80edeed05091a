/*
 * Wires three views of a ScorePersonActivity layout to its fields. bind looks each one up by id,
 * throws if the view is missing, and casts it to the field's type. unbind sets the same three
 * fields back to null so the activity no longer holds them.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class ScorePersonActivity$$ViewBinder<T extends ScorePersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mTittle = finder.castView(finder.findRequiredView(source, R.id.toolbar_tittle, "field 'mTittle'"), R.id.toolbar_tittle, "field 'mTittle'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mTittle = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
