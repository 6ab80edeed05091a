/*
 * Connects an ApplyDetailAdapter MainViewHolder to its row layout: bind finds each of the twelve
 * views by id in the source and assigns it to the matching holder field, cast to that field's
 * type, with the field name given for the error ButterKnife reports if a view is missing or
 * mistyped. unbind sets the same twelve fields back to null so the holder no longer refers to the
 * row's views.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class ApplyDetailAdapter$MainViewHolder$$ViewBinder<T extends ApplyDetailAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and its cast must use the same id, or the stored view and the error text would
    // refer to different views.
    view = finder.findRequiredView(source, R.id.head_image, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.head_image, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.approval_tv, "field 'approvalTv'");
    target.approvalTv = finder.castView(view, R.id.approval_tv, "field 'approvalTv'");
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
    view = finder.findRequiredView(source, R.id.create_time, "field 'createTime'");
    target.createTime = finder.castView(view, R.id.create_time, "field 'createTime'");
    view = finder.findRequiredView(source, R.id.statu_tv, "field 'statuTv'");
    target.statuTv = finder.castView(view, R.id.statu_tv, "field 'statuTv'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind; any field added to bind needs a matching line here.
    target.headImage = null;
    target.userName = null;
    target.timeTv = null;
    target.approvalTv = null;
    target.courseTv = null;
    target.courseContent = null;
    target.ondutyTv = null;
    target.ondutyContent = null;
    target.timeLong = null;
    target.causeTv = null;
    target.createTime = null;
    target.statuTv = null;
  }
}
