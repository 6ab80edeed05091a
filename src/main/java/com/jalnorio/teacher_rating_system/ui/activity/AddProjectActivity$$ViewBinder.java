/*
 * Binds the title TextView, the toolbar and the RecyclerViewFinal of AddProjectActivity by id, and
 * the quoted text names the field in the error raised when a view is missing; unbind nulls the
 * same three fields.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class AddProjectActivity$$ViewBinder<T extends com.jalnorio.teacher_rating_system.ui.activity.AddProjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tittle, "field 'mTittle'");
    target.mTittle = finder.castView(view, R.id.toolbar_tittle, "field 'mTittle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  /**
   * Mirrors bind: each field set there is cleared here.
   */
  @Override
  public void unbind(T target) {
    target.mTittle = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
