package com.jalnorio.teacher_rating_system.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.jalnorio.teacher_rating_system.R;

public class SetDayOffActivity$$ViewBinder<T extends SetDayOffActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = (RecyclerViewFinal) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target.mTittle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_tittle, "field 'mTittle'"), R.id.toolbar_tittle, "field 'mTittle'");
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
  }

  /**
   * Clears the same fields. This runs through ButterKnife.unbind in onDestroy.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mTittle = null;
    target.mToolbar = null;
  }
}
