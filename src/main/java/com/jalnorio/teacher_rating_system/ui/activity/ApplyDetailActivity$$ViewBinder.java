/*
 * Wires each view field of ApplyDetailActivity to its layout view by id, and clears those fields
 * again. bind looks up every required view in the source, casts it to the field's declared type
 * and stores it on the target. unbind sets the same nineteen fields back to null. bind has to run
 * after the activity's content view is set, because findRequiredView fails when an id is absent,
 * and the quoted field name is what its error message reports.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnorio.teacher_rating_system.R;

/**
 * The bound type T can be ApplyDetailActivity or any subclass of it, because only fields declared
 * on ApplyDetailActivity are touched.
 */
public class ApplyDetailActivity$$ViewBinder<T extends ApplyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused as a scratch slot: each lookup overwrites it just before the cast, so after
    // bind it only holds the last view found.
    View view;
    // The third argument only names the field being filled; it shows up in the error text when the
    // id is missing or the view has an unexpected type.
    view = finder.findRequiredView(source, R.id.toolbar_tittle, "field 'mTittle'");
    target.mTittle = finder.castView(view, R.id.toolbar_tittle, "field 'mTittle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // castView returns the view as the field's declared type, so a layout view of the wrong class
    // fails here at bind time, not later at first use.
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.head_image, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.head_image, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.role_tv, "field 'roleTv'");
    target.roleTv = finder.castView(view, R.id.role_tv, "field 'roleTv'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'createTime'");
    target.createTime = finder.castView(view, R.id.create_time, "field 'createTime'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.course_tv, "field 'courseTv'");
    target.courseTv = finder.castView(view, R.id.course_tv, "field 'courseTv'");
    view = finder.findRequiredView(source, R.id.course_content, "field 'courseContent'");
    target.courseContent = finder.castView(view, R.id.course_content, "field 'courseContent'");
    view = finder.findRequiredView(source, R.id.onduty_tv, "field 'ondutyTv'");
    target.ondutyTv = finder.castView(view, R.id.onduty_tv, "field 'ondutyTv'");
    view = finder.findRequiredView(source, R.id.onduty_content, "field 'ondutyContent'");
    target.ondutyContent = finder.castView(view, R.id.onduty_content, "field 'ondutyContent'");
    view = finder.findRequiredView(source, R.id.time_long, "field 'timeLong'");
    target.timeLong = finder.castView(view, R.id.time_long, "field 'timeLong'");
    view = finder.findRequiredView(source, R.id.cause_tv, "field 'causeTv'");
    target.causeTv = finder.castView(view, R.id.cause_tv, "field 'causeTv'");
    view = finder.findRequiredView(source, R.id.approval_tv, "field 'approvalTv'");
    target.approvalTv = finder.castView(view, R.id.approval_tv, "field 'approvalTv'");
    view = finder.findRequiredView(source, R.id.rejected_tv, "field 'rejectedTv'");
    target.rejectedTv = finder.castView(view, R.id.rejected_tv, "field 'rejectedTv'");
    view = finder.findRequiredView(source, R.id.pass_tv, "field 'passTv'");
    target.passTv = finder.castView(view, R.id.pass_tv, "field 'passTv'");
    // passLayout and noPassCause are LinearLayout containers rather than TextViews; the cast
    // follows whatever type each field declares.
    view = finder.findRequiredView(source, R.id.pass_layout, "field 'passLayout'");
    target.passLayout = finder.castView(view, R.id.pass_layout, "field 'passLayout'");
    view = finder.findRequiredView(source, R.id.no_pass_tv, "field 'noPassTv'");
    target.noPassTv = finder.castView(view, R.id.no_pass_tv, "field 'noPassTv'");
    view = finder.findRequiredView(source, R.id.no_pass_cause, "field 'noPassCause'");
    target.noPassCause = finder.castView(view, R.id.no_pass_cause, "field 'noPassCause'");
  }

  /**
   * Nulls every field that bind assigned, so the activity keeps no view references after teardown;
   * a field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.mTittle = null;
    target.mToolbar = null;
    target.headImage = null;
    target.userName = null;
    target.roleTv = null;
    target.createTime = null;
    target.timeTv = null;
    target.courseTv = null;
    target.courseContent = null;
    target.ondutyTv = null;
    target.ondutyContent = null;
    target.timeLong = null;
    target.causeTv = null;
    target.approvalTv = null;
    target.rejectedTv = null;
    target.passTv = null;
    target.passLayout = null;
    target.noPassTv = null;
    target.noPassCause = null;
  }
}
