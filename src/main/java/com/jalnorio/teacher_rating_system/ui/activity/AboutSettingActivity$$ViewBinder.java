/*
 * Attaches the six views of AboutSettingActivity to its fields and detaches them again. bind looks
 * up each id in source through the finder, which fails with the quoted field text when a view is
 * missing. castView then converts each view to the field's type.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class AboutSettingActivity$$ViewBinder<T extends com.jalnorio.teacher_rating_system.ui.activity.AboutSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup before its cast.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_tittle, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.toolbar_tittle, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.opinion, "field 'opinion'");
    target.opinion = finder.castView(view, R.id.opinion, "field 'opinion'");
    view = finder.findRequiredView(source, R.id.opinion_layout, "field 'opinionLayout'");
    target.opinionLayout = finder.castView(view, R.id.opinion_layout, "field 'opinionLayout'");
    view = finder.findRequiredView(source, R.id.versions, "field 'versions'");
    target.versions = finder.castView(view, R.id.versions, "field 'versions'");
    view = finder.findRequiredView(source, R.id.about_us, "field 'aboutusLayout'");
    target.aboutusLayout = finder.castView(view, R.id.about_us, "field 'aboutusLayout'");
  }

  /**
   * Sets every bound field back to null so the activity stops holding its views; bind must run
   * again before they are used.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTitle = null;
    target.opinion = null;
    target.opinionLayout = null;
    target.versions = null;
    target.aboutusLayout = null;
  }
}
