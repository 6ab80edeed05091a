/*
 * Binds four views from an inflated ViewScoreActivity layout to the activity's fields by resource
 * id, and clears them again on unbind.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.jalnorio.teacher_rating_system.R;

public class ViewScoreActivity$$ViewBinder<T extends ViewScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, reporting the quoted field description, when the id is absent from
    // source. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar_tittle, "field 'mTittle'");
    target.mTittle = finder.castView(view, R.id.toolbar_tittle, "field 'mTittle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.null_data, "field 'nullData'");
    target.nullData = finder.castView(view, R.id.null_data, "field 'nullData'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the views be released once the activity no longer uses them.
    target.mTittle = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.nullData = null;
  }
}
