/*
 * Binds the nine view fields of ForgetPasswordActivity to views by resource id, and sets them back
 * to null on unbind. These are the toolbar and its title, the phone, code, username and two
 * password inputs, the code button and the confirm button. Every lookup uses findRequiredView, so
 * a layout missing any id fails at bind time with the field named in the message. castView then
 * converts each view to its field's declared type, so btnCode is bound as a TextView.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class ForgetPasswordActivity$$ViewBinder<T extends com.jalnorio.teacher_rating_system.ui.activity.ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tittle, "field 'mTittle'");
    target.mTittle = finder.castView(view, R.id.toolbar_tittle, "field 'mTittle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_identycode, "field 'etIdentycode'");
    target.etIdentycode = finder.castView(view, R.id.et_identycode, "field 'etIdentycode'");
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_password2, "field 'etPassword2'");
    target.etPassword2 = finder.castView(view, R.id.et_password2, "field 'etPassword2'");
    view = finder.findRequiredView(source, R.id.confirmBt, "field 'confirmBt'");
    target.confirmBt = finder.castView(view, R.id.confirmBt, "field 'confirmBt'");
  }

  /**
   * Clears the same nine fields that bind sets; any field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.mTittle = null;
    target.mToolbar = null;
    target.etPhoneNumber = null;
    target.etIdentycode = null;
    target.btnCode = null;
    target.etUsername = null;
    target.etPassword = null;
    target.etPassword2 = null;
    target.confirmBt = null;
  }
}
