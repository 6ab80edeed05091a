/*
 * Connects the main screen's title text, toolbar, pager and bottom navigation fields to their
 * views. bind finds each id with findRequiredView and casts it to the field's type, and unbind
 * clears those four fields.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id fails with the quoted field name; MainActivity must keep these fields non-private
   * and of the matching view types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tittle, "field 'mTittle'");
    target.mTittle = finder.castView(view, R.id.toolbar_tittle, "field 'mTittle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.bottom_navigation, "field 'mBottomNavigation'");
    target.mBottomNavigation = finder.castView(view, R.id.bottom_navigation, "field 'mBottomNavigation'");
  }

  /**
   * Clears exactly the fields bind set, so the activity no longer refers to the views.
   */
  @Override public void unbind(T target) {
    target.mTittle = null;
    target.mToolbar = null;
    target.mViewPager = null;
    target.mBottomNavigation = null;
  }
}
