/*
 * Shows each person's rest-leave summary in a RecyclerView: avatar, name, days used, days left
 * and, in mode 1, the number of times leave was used. Each row is filled from the AssessRestVo at
 * its position. The day counts are embedded in HTML so that the numbers alone are colored.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnorio.teacher_rating_system.MyApplication;
import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.model.AssessRestVo;
import com.jalnorio.teacher_rating_system.utils.StringUtil;

import java.util.ArrayList;

/**
 * 功能简介: 请假
 */
public class LeaveOffAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Fixed for the adapter's lifetime. Only the value 1 turns on the use-count column.
     */
    private int mode;

    private LayoutInflater inflater;

    /**
     * A null list is treated as empty by getItemCount.
     */
    private ArrayList<AssessRestVo> vos;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LeaveOffAdapter.MainViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public LeaveOffAdapter(Context context, ArrayList<AssessRestVo> vos, int mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.vos = vos;
        this.mode = mode;
    }

    public LeaveOffAdapter.MainViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_leave_day_off, parent, false);
        return new LeaveOffAdapter.MainViewHolder(view);
    }

    public void bindItem(LeaveOffAdapter.MainViewHolder holder, int position) {
        final AssessRestVo assessRestVo = vos.get(position);
        holder.userName.setText(assessRestVo.getRealName());
        // The cloud token and photo path are URI-encoded into the avatar query so special
        // characters cannot break it. A default avatar is shown while Glide loads the image.
        String headImgUrl = "https://storage.example/api/downloadbyte?token=" + Uri.encode(MyApplication.getAccountInfo().getCloudAccountToken()) + "&path=" + Uri.encode(assessRestVo.getPhotoUrl());
        Glide.with(context).load(headImgUrl).placeholder(R.drawable.default_avatar).into(holder.headImage);
        // Html.fromHtml turns the font tag into colored text, so only the formatted day value
        // appears in the accent color between the fixed labels.
        holder.useDay.setText(Html.fromHtml("已调休" + "<font color='#38adff'>" + StringUtil.double2Number(assessRestVo.getRestTimeLong()) + "</font>" + "天"));
        holder.haveDay.setText(Html.fromHtml("剩余" + "<font color='#38adff'>" + StringUtil.double2Number(assessRestVo.getAvailableTimeLong()) + "</font>" + "天"));
        // In any other mode the count view keeps its layout visibility. Since mode cannot change,
        // every row is treated alike.
        if (mode == 1) {
            // The count is an integer from the model followed by the unit character.
            holder.useCount.setText(assessRestVo.getRestCount() + "次");
            holder.useCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return vos == null ? 0 : vos.size();
    }

    class MainViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.head_image)
        RoundedImageView headImage;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.use_day)
        TextView useDay;
        @Bind(R.id.have_day)
        TextView haveDay;
        @Bind(R.id.use_count)
        TextView useCount;

        /**
         * ButterKnife fills the annotated fields from the row view as soon as the holder is
         * created.
         */
        public MainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
