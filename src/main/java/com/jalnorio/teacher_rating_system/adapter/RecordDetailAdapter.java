/*
 * Lists AssessDiligentVO records, one item_record_detail row each, showing an avatar, the person's
 * real name, a total count and a time length. The avatar comes from a download address built from
 * the account's cloud token and the record's photo path, and Glide loads it. Both numbers are
 * wrapped in HTML so that only the value is colored. The list is held by reference and read on
 * every bind and count.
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
import com.jalnorio.teacher_rating_system.model.AssessDiligentVO;
import com.jalnorio.teacher_rating_system.utils.StringUtil;

import java.util.List;

public class RecordDetailAdapter extends RecyclerView.Adapter<RecordDetailAdapter.MainViewHolder> {
    private LayoutInflater inflater;
    private List<AssessDiligentVO> diligentList;
    private Context context;

    public RecordDetailAdapter(Context context, List<AssessDiligentVO> diligentList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.diligentList = diligentList;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_record_detail, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Position comes from RecyclerView and stays within getItemCount, so get does not go out
        // of range while the list matches what the adapter was last told.
        AssessDiligentVO diligentVO = diligentList.get(position);

        // The token and the photo path are URI-encoded so neither can split the query. The account
        // info must be present when a row binds, or reading the token fails.
        String url = "https://files.example/api/downloadbyte?token=" + Uri.encode(MyApplication.getAccountInfo().getCloudAccountToken()) + "&path=" + Uri.encode(diligentVO.getPhotoUrl());
        // Glide replaces any request still pending on this recycled image view and shows
        // default_avatar until the new image arrives.
        Glide.with(context).load(url).placeholder(R.drawable.default_avatar).into(holder.headImage);
        holder.userName.setText(diligentVO.getRealName());
        // Html.fromHtml turns the font tag into a color span over just the number, so the trailing
        // unit character keeps the view's own color. The time length first goes through
        // StringUtil.double2Number.
        holder.hoursTv.setText(Html.fromHtml("<font color='#38adff'>"+ StringUtil.double2Number(diligentVO.getTimeLong()) +"</font>天"));
        // The total is concatenated as is. For example, a total of 5 becomes markup with 5 inside
        // the colored font tag, followed by the unit, so only the 5 appears colored.
        holder.timesTv.setText(Html.fromHtml("<font color='#38adff'>"+ diligentVO.getTotalNum() +"</font>次"));
    }


    @Override
    public int getItemCount() {
        // Row count follows the held list directly, so items added to it appear once the adapter
        // is notified.
        return diligentList.size();
    }


    class MainViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.head_image)
        RoundedImageView headImage;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.times_tv)
        TextView timesTv;
        @Bind(R.id.hours_tv)
        TextView hoursTv;

        public MainViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
