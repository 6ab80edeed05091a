/*
 * Resolves the ten views of a MyItemAdapter row by id and assigns each, cast to the declared field
 * type, into the holder. unbind nulls the same ten fields. Each lookup is independent, so the
 * order of the pairs has no effect on the result.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class MyItemAdapter$MainViewHolder$$ViewBinder<T extends MyItemAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appraisal_title, "field 'appraisalTitle'");
    target.appraisalTitle = finder.castView(view, R.id.appraisal_title, "field 'appraisalTitle'");
    view = finder.findRequiredView(source, R.id.recommend, "field 'recommend'");
    target.recommend = finder.castView(view, R.id.recommend, "field 'recommend'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.statu_tv, "field 'statuTv'");
    target.statuTv = finder.castView(view, R.id.statu_tv, "field 'statuTv'");
    // The score and ranking ids are also used in other row layouts, but every lookup is scoped to
    // source, the single row view, so the ids cannot pick up a view from another row.
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
    view = finder.findRequiredView(source, R.id.ranking, "field 'ranking'");
    target.ranking = finder.castView(view, R.id.ranking, "field 'ranking'");
    // castView performs the cast for the four LinearLayout fields. If the view with that id has
    // another type, it fails with a message that names the field.
    view = finder.findRequiredView(source, R.id.rank_layout, "field 'rankLayout'");
    target.rankLayout = finder.castView(view, R.id.rank_layout, "field 'rankLayout'");
    view = finder.findRequiredView(source, R.id.counted_layout, "field 'countedLayout'");
    target.countedLayout = finder.castView(view, R.id.counted_layout, "field 'countedLayout'");
    view = finder.findRequiredView(source, R.id.counting_layout, "field 'countingLayout'");
    target.countingLayout = finder.castView(view, R.id.counting_layout, "field 'countingLayout'");
    view = finder.findRequiredView(source, R.id.more_layout, "field 'moreLinearLayout'");
    target.moreLinearLayout = finder.castView(view, R.id.more_layout, "field 'moreLinearLayout'");
  }

  /**
   * After this call, any use of these fields throws NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.appraisalTitle = null;
    target.recommend = null;
    target.timeTv = null;
    target.statuTv = null;
    target.score = null;
    target.ranking = null;
    target.rankLayout = null;
    target.countedLayout = null;
    target.countingLayout = null;
    target.moreLinearLayout = null;
  }
}
