/*
 * Connects the login screen's five widget fields to their views. bind looks up each id in source
 * with findRequiredView and casts the view to the field's type with castView. unbind clears the
 * same five fields.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: the quoted field name goes into the failure message if the id is not
   * found. The fields are written directly, so LoginActivity must keep them non-private and of the
   * matching widget types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.confirmBt, "field 'confirmBt'");
    target.confirmBt = finder.castView(view, R.id.confirmBt, "field 'confirmBt'");
    view = finder.findRequiredView(source, R.id.tv_select_school, "field 'mTvSelectSchool'");
    target.mTvSelectSchool = finder.castView(view, R.id.tv_select_school, "field 'mTvSelectSchool'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
  }

  /**
   * Clears exactly the fields bind set, so the target no longer refers to the views.
   */
  @Override public void unbind(T target) {
    target.username = null;
    target.password = null;
    target.confirmBt = null;
    target.mTvSelectSchool = null;
    target.checkBox = null;
  }
}
