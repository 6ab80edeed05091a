/*
 * Wires the five views of the day-off row layout into a SetDayOffAdapter.MainViewHolder: bind
 * locates each by id in source and casts it to the type of its holder field, and unbind clears
 * those same fields so the holder no longer points at the views. Every lookup is required, so a
 * layout missing one of these ids makes bind fail with the quoted field name.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;

public class SetDayOffAdapter$MainViewHolder$$ViewBinder<T extends SetDayOffAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.head_image, "field 'headImage'");
        target.headImage = finder.castView(view, R.id.head_image, "field 'headImage'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.role_tv, "field 'roleTv'");
        target.roleTv = finder.castView(view, R.id.role_tv, "field 'roleTv'");
        view = finder.findRequiredView(source, R.id.save, "field 'save'");
        target.save = finder.castView(view, R.id.save, "field 'save'");
    }

    @Override public void unbind(T target) {
        target.headImage = null;
        target.userName = null;
        target.content = null;
        target.roleTv = null;
        target.save = null;
    }
}
