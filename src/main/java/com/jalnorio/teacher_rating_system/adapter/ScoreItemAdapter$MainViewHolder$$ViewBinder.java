/*
 * Connects a ScoreItemAdapter row holder to its layout. bind finds the three required views and
 * stores them: score_item as scoreItem and score as scoreTv, both TextViews, and score_layout as
 * the LinearLayout scoreLayout. The score view's ID and field name differ, so renaming either
 * needs care. unbind clears all three fields.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class ScoreItemAdapter$MainViewHolder$$ViewBinder<T extends ScoreItemAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.score_item, "field 'scoreItem'");
    target.scoreItem = finder.castView(view, R.id.score_item, "field 'scoreItem'");
    view = finder.findRequiredView(source, R.id.score, "field 'scoreTv'");
    target.scoreTv = finder.castView(view, R.id.score, "field 'scoreTv'");
    view = finder.findRequiredView(source, R.id.score_layout, "field 'scoreLayout'");
    target.scoreLayout = finder.castView(view, R.id.score_layout, "field 'scoreLayout'");
  }

  @Override
  public void unbind(T target) {
    target.scoreItem = null;
    target.scoreTv = null;
    target.scoreLayout = null;
  }
}
