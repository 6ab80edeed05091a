/*
 * Connects a RecordDetailAdapter row holder to its views: the avatar image, the name, and the two
 * number fields. Each is found by id in the row view and cast to the field's type. unbind reverses
 * this by nulling the same four fields, and the holder's constructor runs bind once per inflated
 * row.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnorio.teacher_rating_system.R;

public class RecordDetailAdapter$MainViewHolder$$ViewBinder<T extends RecordDetailAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_image, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.head_image, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    // Each find-and-cast pair is independent. Adding a holder field therefore takes one pair here
    // and one null assignment in unbind.
    view = finder.findRequiredView(source, R.id.times_tv, "field 'timesTv'");
    target.timesTv = finder.castView(view, R.id.times_tv, "field 'timesTv'");
    view = finder.findRequiredView(source, R.id.hours_tv, "field 'hoursTv'");
    target.hoursTv = finder.castView(view, R.id.hours_tv, "field 'hoursTv'");
  }

  @Override public void unbind(T target) {
    target.headImage = null;
    target.userName = null;
    target.timesTv = null;
    target.hoursTv = null;
  }
}
