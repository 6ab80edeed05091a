/*
 * Binds the five views of an inflated AppraisalListFragment layout to its fields by resource id,
 * and clears them on unbind.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.jalnorio.teacher_rating_system.R;

import shanyao.tabpagerindictor.TabPageIndicator;

public class AppraisalListFragment$$ViewBinder<T extends AppraisalListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the id is missing from source, and
    // castView converts the view to the field's type. The fields are bound in the order listed.
    view = finder.findRequiredView(source, R.id.center_recycler, "field 'centerRecycler'");
    target.centerRecycler = finder.castView(view, R.id.center_recycler, "field 'centerRecycler'");
    view = finder.findRequiredView(source, R.id.add_layout, "field 'addLayout'");
    target.addLayout = finder.castView(view, R.id.add_layout, "field 'addLayout'");
    view = finder.findRequiredView(source, R.id.center_layout, "field 'centerLayout'");
    target.centerLayout = finder.castView(view, R.id.center_layout, "field 'centerLayout'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the fragment holding views from a destroyed layout. The fragment
    // calls this through ButterKnife.unbind in onDestroyView.
    target.centerRecycler = null;
    target.addLayout = null;
    target.centerLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
