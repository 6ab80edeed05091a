/*
 * Connects each annotated view field of ReasonForLeaveActivity to its view in the layout, and
 * clears those fields again. bind looks up six ids through the finder and casts each view to its
 * field's type, and unbind sets the same six fields to null.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class ReasonForLeaveActivity$$ViewBinder<T extends com.jalnorio.teacher_rating_system.ui.activity.ReasonForLeaveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field, so any error the finder reports for this id says
    // which binding it belongs to.
    view = finder.findRequiredView(source, R.id.toolbar_tittle, "field 'mTittle'");
    target.mTittle = finder.castView(view, R.id.toolbar_tittle, "field 'mTittle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.begin_time, "field 'beginTime'");
    target.beginTime = finder.castView(view, R.id.begin_time, "field 'beginTime'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
    target.duration = finder.castView(view, R.id.duration, "field 'duration'");
    view = finder.findRequiredView(source, R.id.reason, "field 'reason'");
    target.reason = finder.castView(view, R.id.reason, "field 'reason'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the target no longer refers to these views, and any later access to the fields
    // sees null.
    target.mTittle = null;
    target.mToolbar = null;
    target.beginTime = null;
    target.endTime = null;
    target.duration = null;
    target.reason = null;
  }
}
