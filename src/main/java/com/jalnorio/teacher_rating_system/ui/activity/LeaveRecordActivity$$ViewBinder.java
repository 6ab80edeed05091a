/*
 * Binds the nine views that LeaveRecordActivity declares with @Bind into its fields, and clears
 * them again. The activity's onCreate triggers bind through ButterKnife.bind(this) before initView
 * touches any of these fields.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnorio.teacher_rating_system.R;

public class LeaveRecordActivity$$ViewBinder<T extends com.jalnorio.teacher_rating_system.ui.activity.LeaveRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id and cast to the declared field type. A missing id fails in
   * findRequiredView, whose message names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTittle = finder.castView(finder.findRequiredView(source, R.id.toolbar_tittle, "field 'mTittle'"), R.id.toolbar_tittle, "field 'mTittle'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    // headImage is cast to RoundedImageView and mRecyclerView to RecyclerViewFinal, so the layout
    // must use those view classes at these ids.
    target.headImage = finder.castView(finder.findRequiredView(source, R.id.head_image, "field 'headImage'"), R.id.head_image, "field 'headImage'");
    target.userName = finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
    target.roleTv = finder.castView(finder.findRequiredView(source, R.id.role_tv, "field 'roleTv'"), R.id.role_tv, "field 'roleTv'");
    target.dateTv = finder.castView(finder.findRequiredView(source, R.id.date_tv, "field 'dateTv'"), R.id.date_tv, "field 'dateTv'");
    target.timesTv = finder.castView(finder.findRequiredView(source, R.id.times_tv, "field 'timesTv'"), R.id.times_tv, "field 'timesTv'");
    target.hoursTv = finder.castView(finder.findRequiredView(source, R.id.hours_tv, "field 'hoursTv'"), R.id.hours_tv, "field 'hoursTv'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
  }

  /**
   * Nulls every field that bind set, dropping the target's references to its views.
   */
  @Override public void unbind(T target) {
    target.mTittle = null;
    target.mToolbar = null;
    target.headImage = null;
    target.userName = null;
    target.roleTv = null;
    target.dateTv = null;
    target.timesTv = null;
    target.hoursTv = null;
    target.mRecyclerView = null;
  }
}
