/*
 * Attaches the six view fields of AppraisalItemAdapter.MainViewHolder to the views in an item
 * layout, and detaches them again. bind looks up each required view by resource id in the source
 * through the ButterKnife finder, then casts it to the field's declared type. unbind sets every
 * field back to null so the holder stops referencing the views.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnorio.teacher_rating_system.R;

public class AppraisalItemAdapter$MainViewHolder$$ViewBinder<T extends AppraisalItemAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description is handed to the finder so that a lookup or cast failure
        // can name the field involved.
        view = finder.findRequiredView(source, R.id.head_image, "field 'headImage'");
        target.headImage = finder.castView(view, R.id.head_image, "field 'headImage'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.role_name, "field 'roleName'");
        target.roleName = finder.castView(view, R.id.role_name, "field 'roleName'");
        view = finder.findRequiredView(source, R.id.is_score, "field 'isScore'");
        target.isScore = finder.castView(view, R.id.is_score, "field 'isScore'");
        view = finder.findRequiredView(source, R.id.score_statu, "field 'scoreStatu'");
        target.scoreStatu = finder.castView(view, R.id.score_statu, "field 'scoreStatu'");
        view = finder.findRequiredView(source, R.id.score_layout, "field 'scoreLayout'");
        target.scoreLayout = finder.castView(view, R.id.score_layout, "field 'scoreLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields in the same order as bind keeps the two methods easy to compare when
        // a field is added or removed.
        target.headImage = null;
        target.userName = null;
        target.roleName = null;
        target.isScore = null;
        target.scoreStatu = null;
        target.scoreLayout = null;
    }
}
