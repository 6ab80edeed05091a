/*
 * Renders a list of AssessDiligentVO records as RecyclerView rows of a single layout. bindItem
 * fills each row from one record: name and avatar, date range, duration, cause, creation time, a
 * colored approval label, a status text and two coordination lines whose remarks appear only when
 * set. The adapter keeps the caller's list and reads the account token from MyApplication on every
 * bind to build the avatar URL.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.jalnorio.teacher_rating_system.model.AssessDiligentVO;
import com.jalnorio.teacher_rating_system.utils.StringUtil;

import java.util.List;

public class ApplyDetailAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list, used directly by getItemCount and bindItem, so its changes appear after
     * the RecyclerView is notified.
     */
    private List<AssessDiligentVO> assessItems;
    private LayoutInflater inflater;
    private Context context;

    public ApplyDetailAdapter(Context context, List<AssessDiligentVO> assessItems) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.assessItems = assessItems;
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_apply_detail, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MainViewHolder) holder, position);
    }

    public void bindItem(final MainViewHolder holder, final int position) {
        AssessDiligentVO vo = assessItems.get(position);
        holder.userName.setText(vo.getRealName());
        // The account token and photo path each go through Uri.encode, so characters such as & or
        // / in them cannot break the query string; default_avatar is shown until Glide loads the
        // image.
        String cloudPath = "https://cloud-storage.example/api/downloadbyte?token="
                + Uri.encode(MyApplication.getAccountInfo().getCloudAccountToken()) + "&path=" + Uri.encode(vo.getPhotoUrl());
        Glide.with(context).load(cloudPath).placeholder(R.drawable.default_avatar).into(holder.headImage);
        // Start and end dates are joined by a full-width dash; the duration is formatted by
        // StringUtil.double2Number.
        holder.timeTv.setText(vo.getsDate() +"－"+ vo.geteDate());
        holder.timeLong.setText("时长：" + StringUtil.double2Number(vo.getTimeLong()) + "天");
        holder.causeTv.setText("事由：" + vo.getCause());
        holder.createTime.setText("申请时间：" + vo.getScreateDate());
        // Approval value picks text and color: 0 yellow, 5 red and 15 slate gray, each with the
        // type's description; a value not listed here leaves approvalTv unchanged.
        if (vo.getApprovalType().getValue() == 0) {
            holder.approvalTv.setTextColor(ContextCompat.getColor(context, R.color.text_yellow));
            holder.approvalTv.setText(vo.getApprovalType().getDesc());
        } else if (vo.getApprovalType().getValue() == 5) {
            holder.approvalTv.setTextColor(ContextCompat.getColor(context, R.color.text_red));
            holder.approvalTv.setText(vo.getApprovalType().getDesc());
        } else if (vo.getApprovalType().getValue() == 10) {
            if (vo.getExt5() == 1) {
                holder.approvalTv.setText("撤销中");
                holder.approvalTv.setTextColor(ContextCompat.getColor(context, R.color.slate_gray));
            } else if(vo.getExt5() == 2){
                holder.approvalTv.setText(vo.getApprovalType().getDesc());
                holder.approvalTv.setTextColor(ContextCompat.getColor(context, R.color.text_green));
            }else if(vo.getExt5() == 3){
               holder.approvalTv.setText("已撤销") ;
               holder.approvalTv.setTextColor(ContextCompat.getColor(context, R.color.slate_gray));
            }else {
                holder.approvalTv.setTextColor(ContextCompat.getColor(context, R.color.text_green));
                holder.approvalTv.setText(vo.getApprovalType().getDesc());
            }

        } else if (vo.getApprovalType().getValue() == 15) {
            holder.approvalTv.setTextColor(ContextCompat.getColor(context, R.color.slate_gray));
            holder.approvalTv.setText(vo.getApprovalType().getDesc());
        }
        // A null status clears the text, so a recycled row does not keep an earlier record's
        // status.
        if (vo.getStatus() != null) {
            holder.statuTv.setText(vo.getStatus().getDesc());
        } else {
            holder.statuTv.setText("");
        }
        // Flag 0 means no: black text and the remark hidden. Any other value means yes: main
        // color, with the remark shown only if TextUtils.isEmpty finds it neither null nor empty.
        // Each path sets the remark's visibility, so recycled rows never show an earlier remark.
        if (vo.getCoordinationCourse() == 0) {
            holder.courseTv.setText("是否需要协调课程：否");
            holder.courseTv.setTextColor(ContextCompat.getColor(context, R.color.textcolor_black));
            holder.courseContent.setVisibility(View.GONE);
        } else {
            holder.courseTv.setText("是否需要协调课程：是");
            holder.courseTv.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            if(!TextUtils.isEmpty(vo.getCoordinationCourseRemark())){
                holder.courseContent.setVisibility(View.VISIBLE);
                holder.courseContent.setText(vo.getCoordinationCourseRemark());
            }else {
                holder.courseContent.setVisibility(View.GONE);
            }
        }

        // Same rule as the course lines, applied to duty coordination and its remark.
        if (vo.getCoordinationAttendance() == 0) {
            holder.ondutyTv.setText("是否需要协调值班：否");
            holder.ondutyTv.setTextColor(ContextCompat.getColor(context, R.color.textcolor_black));
            holder.ondutyContent.setVisibility(View.GONE);
        } else {
            holder.ondutyTv.setText("是否需要协调值班：是");
            holder.ondutyTv.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            if(!TextUtils.isEmpty(vo.getCoordinationAttendanceRemark())){
                holder.ondutyContent.setVisibility(View.VISIBLE);
                holder.ondutyContent.setText(vo.getCoordinationAttendanceRemark());
            }else {
                holder.ondutyContent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return assessItems.size();
    }

    /**
     * Fields are package-visible so the binder class can set them; ButterKnife.bind in the
     * constructor fills them once per holder.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.head_image)
        RoundedImageView headImage;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.approval_tv)
        TextView approvalTv;
        @Bind(R.id.course_tv)
        TextView courseTv;
        @Bind(R.id.course_content)
        TextView courseContent;
        @Bind(R.id.onduty_tv)
        TextView ondutyTv;
        @Bind(R.id.onduty_content)
        TextView ondutyContent;
        @Bind(R.id.time_long)
        TextView timeLong;
        @Bind(R.id.cause_tv)
        TextView causeTv;
        @Bind(R.id.create_time)
        TextView createTime;
        @Bind(R.id.statu_tv)
        TextView statuTv;

        public MainViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
