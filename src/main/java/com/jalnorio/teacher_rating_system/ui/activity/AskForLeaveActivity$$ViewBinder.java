/*
 * Binds the leave form's toolbar, its two message fields, the submit button and six checkboxes
 * into AskForLeaveActivity, and clears them on unbind. Every view is required, so a layout that
 * lacks any of these ids makes bind fail instead of leaving a field null for the activity's
 * listeners.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.jalnorio.teacher_rating_system.R;

public class AskForLeaveActivity$$ViewBinder<T extends AskForLeaveActivity> implements ViewBinder<T> {
  /**
   * Each lookup follows one pattern: find the required view by id in source, using the quoted
   * field name in the failure message, then cast it to the target field's type (TextView, Toolbar,
   * EditText or CheckBox).
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tittle, "field 'mTittle'");
    target.mTittle = finder.castView(view, R.id.toolbar_tittle, "field 'mTittle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // The isfasle and istrue ids come in three pairs, first, second and third. The activity treats
    // each pair of checkboxes as a single yes/no choice.
    view = finder.findRequiredView(source, R.id.isfasle_first, "field 'isfasleFirst'");
    target.isfasleFirst = finder.castView(view, R.id.isfasle_first, "field 'isfasleFirst'");
    view = finder.findRequiredView(source, R.id.istrue_first, "field 'istrueFirst'");
    target.istrueFirst = finder.castView(view, R.id.istrue_first, "field 'istrueFirst'");
    view = finder.findRequiredView(source, R.id.first_message, "field 'firstMessage'");
    target.firstMessage = finder.castView(view, R.id.first_message, "field 'firstMessage'");
    view = finder.findRequiredView(source, R.id.isfasle_second, "field 'isfasleSecond'");
    target.isfasleSecond = finder.castView(view, R.id.isfasle_second, "field 'isfasleSecond'");
    view = finder.findRequiredView(source, R.id.istrue_second, "field 'istrueSecond'");
    target.istrueSecond = finder.castView(view, R.id.istrue_second, "field 'istrueSecond'");
    view = finder.findRequiredView(source, R.id.second_message, "field 'secondMessage'");
    target.secondMessage = finder.castView(view, R.id.second_message, "field 'secondMessage'");
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'submitTv'");
    target.submitTv = finder.castView(view, R.id.submit_tv, "field 'submitTv'");
    view = finder.findRequiredView(source, R.id.isfasle_third, "field 'isfasleThird'");
    target.isfasleThird = finder.castView(view, R.id.isfasle_third, "field 'isfasleThird'");
    view = finder.findRequiredView(source, R.id.istrue_third, "field 'istrueThird'");
    target.istrueThird = finder.castView(view, R.id.istrue_third, "field 'istrueThird'");
  }

  /**
   * Sets all eleven bound fields back to null.
   */
  @Override public void unbind(T target) {
    target.mTittle = null;
    target.mToolbar = null;
    target.isfasleFirst = null;
    target.istrueFirst = null;
    target.firstMessage = null;
    target.isfasleSecond = null;
    target.istrueSecond = null;
    target.secondMessage = null;
    target.submitTv = null;
    target.isfasleThird = null;
    target.istrueThird = null;
  }
}
