/*
 * Connects a RoleItemAdapter row holder to its layout. bind finds the required role_tv view, casts
 * it to TextView and stores it in roleTv, and unbind clears that field.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class RoleItemAdapter$MainViewHolder$$ViewBinder<T extends RoleItemAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.role_tv, "field 'roleTv'");
    target.roleTv = finder.castView(view, R.id.role_tv, "field 'roleTv'");
  }

  @Override
  public void unbind(T target) {
    target.roleTv = null;
  }
}
