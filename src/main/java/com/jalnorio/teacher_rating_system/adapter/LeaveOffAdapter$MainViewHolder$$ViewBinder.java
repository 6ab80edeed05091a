/*
 * Attaches the five view fields of LeaveOffAdapter.MainViewHolder to the views in the leave row
 * layout by resource id. Each view is found as required and cast to its field's type, with the
 * quoted field description supplied for the finder's error message. unbind clears all five fields
 * so the holder releases its views.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnorio.teacher_rating_system.R;

public class LeaveOffAdapter$MainViewHolder$$ViewBinder<T extends LeaveOffAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.head_image, "field 'headImage'");
        target.headImage = finder.castView(view, R.id.head_image, "field 'headImage'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        // The used and remaining days and the use count are three separate text views, each bound
        // the same way.
        view = finder.findRequiredView(source, R.id.use_day, "field 'useDay'");
        target.useDay = finder.castView(view, R.id.use_day, "field 'useDay'");
        view = finder.findRequiredView(source, R.id.have_day, "field 'haveDay'");
        target.haveDay = finder.castView(view, R.id.have_day, "field 'haveDay'");
        view = finder.findRequiredView(source, R.id.use_count, "field 'useCount'");
        target.useCount = finder.castView(view, R.id.use_count, "field 'useCount'");
    }

    @Override
    public void unbind(T target) {
        target.headImage = null;
        target.userName = null;
        target.useDay = null;
        target.haveDay = null;
        target.useCount = null;
    }
}
