/*
 * Connects a RoleVoAdapter row holder to its layout. bind finds the required role_tv and
 * role_layout views, casts role_tv to TextView and stores role_layout uncast, because that field
 * is a plain View. unbind clears both fields.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class RoleVoAdapter$MainViewHolder$$ViewBinder<T extends RoleVoAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.role_tv, "field 'roleTv'");
    target.roleTv = finder.castView(view, R.id.role_tv, "field 'roleTv'");
    view = finder.findRequiredView(source, R.id.role_layout, "field 'roleLayout'");
    target.roleLayout = view;
  }

  @Override
  public void unbind(T target) {
    target.roleTv = null;
    target.roleLayout = null;
  }
}
