/*
 * Binds the five views that HistoryScoreActivity declares with @Bind into its fields, and clears
 * them again. ButterKnife.bind(this) in the activity's onCreate runs bind, so those fields are set
 * before initView reads them.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class HistoryScoreActivity$$ViewBinder<T extends com.jalnorio.teacher_rating_system.ui.activity.HistoryScoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by its view id and cast to the field's type. findRequiredView fails on
   * a missing id, and the quoted field name is only used in that failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTittle = finder.castView(finder.findRequiredView(source, R.id.toolbar_tittle, "field 'mTittle'"), R.id.toolbar_tittle, "field 'mTittle'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
    target.nullData = finder.castView(finder.findRequiredView(source, R.id.null_data, "field 'nullData'"), R.id.null_data, "field 'nullData'");
  }

  /**
   * Sets every field that bind filled back to null, so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.mTittle = null;
    target.mToolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.nullData = null;
  }
}
