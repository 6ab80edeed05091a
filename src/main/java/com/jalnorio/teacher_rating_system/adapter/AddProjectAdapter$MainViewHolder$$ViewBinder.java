/*
 * Wires an AddProjectAdapter MainViewHolder to its row views: bind finds each required view by id
 * in the source and stores it, cast to the field's type, in the holder, and unbind clears the same
 * five fields.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class AddProjectAdapter$MainViewHolder$$ViewBinder<T extends AddProjectAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description names the target field, for the error ButterKnife reports when the id is
    // missing from the row or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.edit_iv, "field 'editIv'");
    target.editIv = finder.castView(view, R.id.edit_iv, "field 'editIv'");
    view = finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
    // lineView is a plain View field, so no cast is needed.
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.delete_iv, "field 'deleteIv'");
    target.deleteIv = finder.castView(view, R.id.delete_iv, "field 'deleteIv'");
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flow_layout, "field 'flowLayout'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.editIv = null;
    target.lineView = null;
    target.deleteIv = null;
    target.flowLayout = null;
  }
}
