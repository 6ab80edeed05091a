/*
 * Lists the people ranked in one assessment, one item_ranking_detail row per RankVO, showing
 * avatar, real name, role and score. Each bind builds an avatar download address from the current
 * account's cloud token and the person's photo path. It hands that address to Glide, which loads
 * the image asynchronously into the round image view. The list is held by reference and read on
 * every bind and count.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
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
import com.jalnorio.teacher_rating_system.model.RankVO;
import com.jalnorio.teacher_rating_system.utils.StringUtil;

import java.util.List;

public class RankingItemAdapter extends RecyclerView.Adapter<RankingItemAdapter.MainViewHolder> {
    private LayoutInflater inflater;
    private List<RankVO> rankVoList;
    private Context context;

    public RankingItemAdapter(Context context, List<RankVO> rankVoList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.rankVoList = rankVoList;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_ranking_detail, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        RankVO rankVO = rankVoList.get(position);
        holder.userName.setText(rankVO.getRealName());
        // Both the token and the photo path go through Uri.encode, so characters such as & or = in
        // either cannot break the query string. MyApplication.getAccountInfo() must return an
        // account when rows bind, or reading the token fails.
        String url = "https://files.example/api/downloadbyte?token=" + Uri.encode(MyApplication.getAccountInfo().getCloudAccountToken()) + "&path=" + Uri.encode(rankVO.getPhotoUrl());

        // default_avatar is shown while the download runs. Loading into the holder's view lets
        // Glide replace a request still pending from the row's previous position.
        Glide.with(context).load(url).placeholder(R.drawable.default_avatar).into(holder.headImage);
        holder.roleTv.setText(rankVO.getRoleName());
        // The score passes through StringUtil.double2Number, and then a fixed unit character is
        // appended.
        holder.score.setText(StringUtil.double2Number(rankVO.getScore()) + "分");
    }


    @Override
    public int getItemCount() {
        return rankVoList.size();
    }


    /**
     * Binds its four views once at construction, so onBindViewHolder only sets their content.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.head_image)
        RoundedImageView headImage;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.role_tv)
        TextView roleTv;
        @Bind(R.id.score)
        TextView score;

        public MainViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
