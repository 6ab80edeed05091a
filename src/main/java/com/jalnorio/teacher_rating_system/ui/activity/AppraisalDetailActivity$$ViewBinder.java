/*
 * Copies each view that the appraisal detail layout must contain into the matching field of an
 * AppraisalDetailActivity, and clears those fields again on unbind. Every lookup is required, and
 * the activity's setup code reads these fields right after binding.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.jalnorio.teacher_rating_system.R;

public class AppraisalDetailActivity$$ViewBinder<T extends AppraisalDetailActivity> implements ViewBinder<T> {
  /**
   * Each pair finds the view by id in source, failing with the quoted field description if it is
   * absent, then casts it to the field's declared type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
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
    // No cast here: colorView is declared as a plain View, so the found view is assigned as it is.
    view = finder.findRequiredView(source, R.id.color_view, "field 'colorView'");
    target.colorView = view;
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.submit_tv, "field 'mSubmit'");
    view = finder.findRequiredView(source, R.id.submit_layout, "field 'submitLayout'");
    target.submitLayout = finder.castView(view, R.id.submit_layout, "field 'submitLayout'");
  }

  /**
   * Nulls all ten fields bound above so the target stops referencing its views.
   */
  @Override public void unbind(T target) {
    target.mTittle = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.headImage = null;
    target.userName = null;
    target.roleTv = null;
    target.historyLayout = null;
    target.colorView = null;
    target.mSubmit = null;
    target.submitLayout = null;
  }
}
