/*
 * Connects a ScoreDetailAdapter row holder to its layout. bind finds the required title and score
 * views, casts each to TextView and stores it in the field of the same name, and unbind clears
 * both. Binding stops at the first ID absent from the row.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class ScoreDetailAdapter$MainViewHolder$$ViewBinder<T extends ScoreDetailAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.score = null;
  }
}
