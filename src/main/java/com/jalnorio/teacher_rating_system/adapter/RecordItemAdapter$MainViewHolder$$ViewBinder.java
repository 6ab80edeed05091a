/*
 * Connects a RecordItemAdapter row holder to its layout. bind looks up each of the seven views by
 * resource ID, requires that it exist, casts it to the type of the matching holder field and
 * stores it there. unbind clears the same seven fields. ButterKnife.bind in the holder's
 * constructor triggers bind, so the text views are set before any row is filled.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class RecordItemAdapter$MainViewHolder$$ViewBinder<T extends RecordItemAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the ID is absent from the row,
    // so binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.time_long, "field 'timeLong'");
    target.timeLong = finder.castView(view, R.id.time_long, "field 'timeLong'");
    view = finder.findRequiredView(source, R.id.cause_tv, "field 'causeTv'");
    target.causeTv = finder.castView(view, R.id.cause_tv, "field 'causeTv'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'createTime'");
    target.createTime = finder.castView(view, R.id.create_time, "field 'createTime'");
    view = finder.findRequiredView(source, R.id.approval_tv, "field 'approvalTv'");
    target.approvalTv = finder.castView(view, R.id.approval_tv, "field 'approvalTv'");
    view = finder.findRequiredView(source, R.id.statu_tv, "field 'statuTv'");
    target.statuTv = finder.castView(view, R.id.statu_tv, "field 'statuTv'");
    view = finder.findRequiredView(source, R.id.undo_tx, "field 'undoTx'");
    target.undoTx = finder.castView(view, R.id.undo_tx, "field 'undoTx'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row views, and any use of them
    // before the next bind sees null.
    target.timeTv = null;
    target.timeLong = null;
    target.causeTv = null;
    target.createTime = null;
    target.approvalTv = null;
    target.statuTv = null;
    target.undoTx = null;
  }
}
