/*
 * Connects a MainViewHolder to its row views: bind looks up the title TextView and the flow_layout
 * TagFlowLayout in the source by id, requires both to be present and casts them to the field
 * types, and unbind clears both fields so the holder no longer references them.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.view.TagFlowLayout;

public class AppraisalDetailAdapter$MainViewHolder$$ViewBinder<T extends AppraisalDetailAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.flow_layout, "field 'mFlowLayout'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.mFlowLayout = null;
  }
}
