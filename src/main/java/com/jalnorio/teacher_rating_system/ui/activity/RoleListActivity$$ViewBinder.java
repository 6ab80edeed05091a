/*
 * Connects RoleListActivity's annotated view fields to the inflated layout, and disconnects them
 * again. bind looks up each view by its resource id in source, casts it to the field's declared
 * type and stores it on target. unbind sets the same thirteen fields back to null. bind must run
 * after the layout is set, because every lookup is required, and the fields need package access so
 * this class can assign them.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class RoleListActivity$$ViewBinder<T extends com.jalnorio.teacher_rating_system.ui.activity.RoleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView result goes straight to castView
    // for the matching field, and the quoted field name describes the view if the lookup or cast
    // fails.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tittle, "field 'mTittle'");
    target.mTittle = finder.castView(view, R.id.toolbar_tittle, "field 'mTittle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.role_tv, "field 'roleTv'");
    target.roleTv = finder.castView(view, R.id.role_tv, "field 'roleTv'");
    view = finder.findRequiredView(source, R.id.role_layout, "field 'roleLayout'");
    target.roleLayout = finder.castView(view, R.id.role_layout, "field 'roleLayout'");
    view = finder.findRequiredView(source, R.id.de_tv, "field 'deTv'");
    target.deTv = finder.castView(view, R.id.de_tv, "field 'deTv'");
    view = finder.findRequiredView(source, R.id.neng_tv, "field 'nengTv'");
    target.nengTv = finder.castView(view, R.id.neng_tv, "field 'nengTv'");
    view = finder.findRequiredView(source, R.id.myscrollview, "field 'myScrollview'");
    target.myScrollview = finder.castView(view, R.id.myscrollview, "field 'myScrollview'");
    view = finder.findRequiredView(source, R.id.fl_empty_view, "field 'flEmptyView'");
    target.flEmptyView = finder.castView(view, R.id.fl_empty_view, "field 'flEmptyView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.submit_linear, "field 'submitLayout'");
    target.submitLayout = finder.castView(view, R.id.submit_linear, "field 'submitLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears each reference set in bind, so the activity no longer holds the views once it is
    // unbound.
    target.mTittle = null;
    target.mToolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.mRecyclerView = null;
    target.roleTv = null;
    target.roleLayout = null;
    target.deTv = null;
    target.nengTv = null;
    target.myScrollview = null;
    target.flEmptyView = null;
    target.emptyView = null;
    target.submitLayout = null;
  }
}
