/*
 * Looks up each of the four views of a MainItemAdapter row by resource id and stores it, cast to
 * the field's type, in the matching holder field. unbind clears the same four fields.
 * MainViewHolder's constructor runs this binding through ButterKnife.bind, so the fields are set
 * before onBindViewHolder reads them.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class MainItemAdapter$MainViewHolder$$ViewBinder<T extends MainItemAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the row layout lacks this id,
    // so a layout edit that drops an id shows up here instead of as a later null field.
    view = finder.findRequiredView(source, R.id.appraisal_title, "field 'appraisalTitle'");
    target.appraisalTitle = finder.castView(view, R.id.appraisal_title, "field 'appraisalTitle'");
    view = finder.findRequiredView(source, R.id.recommend, "field 'recommend'");
    target.recommend = finder.castView(view, R.id.recommend, "field 'recommend'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.statu_tv, "field 'statuTv'");
    target.statuTv = finder.castView(view, R.id.statu_tv, "field 'statuTv'");
  }

  @Override public void unbind(T target) {
    target.appraisalTitle = null;
    target.recommend = null;
    target.timeTv = null;
    target.statuTv = null;
  }
}
