/*
 * Connects ScoreDetailActivity's nine annotated view fields to the inflated layout on bind, and
 * clears them on unbind. Each view is looked up by resource id in source as a required view, then
 * cast to its field's type. Both steps use the quoted field name to describe a failure.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class ScoreDetailActivity$$ViewBinder<T extends com.jalnorio.teacher_rating_system.ui.activity.ScoreDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tittle, "field 'mTittle'");
    target.mTittle = finder.castView(view, R.id.toolbar_tittle, "field 'mTittle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.head_image, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.head_image, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.role_tv, "field 'roleTv'");
    target.roleTv = finder.castView(view, R.id.role_tv, "field 'roleTv'");
    view = finder.findRequiredView(source, R.id.history_layout, "field 'historyLayout'");
    target.historyLayout = finder.castView(view, R.id.history_layout, "field 'historyLayout'");
    view = finder.findRequiredView(source, R.id.color_view, "field 'colorView'");
    // colorView is declared as a plain View, so the found view is stored without a cast.
    target.colorView = view;
    view = finder.findRequiredView(source, R.id.submit_layout, "field 'submit_layout'");
    target.submit_layout = finder.castView(view, R.id.submit_layout, "field 'submit_layout'");
  }

  @Override
  public void unbind(T target) {
    // Resets every field bound above to null, in the same order, so the activity drops its view
    // references.
    target.mTittle = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.headImage = null;
    target.userName = null;
    target.roleTv = null;
    target.historyLayout = null;
    target.colorView = null;
    target.submit_layout = null;
  }
}
