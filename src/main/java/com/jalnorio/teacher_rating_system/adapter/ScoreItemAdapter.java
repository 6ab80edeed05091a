/*
 * Lists Items in a RecyclerView, one item_score_detail row each, showing the item text and, only
 * when level is "德", its average score. level is fixed at construction and applies to every row
 * alike, so all rows either show or hide the score layout. The list's size is the row count, so
 * the list must be non-null.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.model.Items;
import com.jalnorio.teacher_rating_system.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

public class ScoreItemAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Items> items;
    /**
     * Must be non-null, because bindItem calls equals on it for every row.
     */
    private String level;

    public ScoreItemAdapter(Context context, List<Items> items, String level) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.level = level;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MainViewHolder) holder, position);
    }

    public MainViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_score_detail, parent, false);
        return new MainViewHolder(view);
    }

    public void bindItem(MainViewHolder holder, int position) {
        final Items item = items.get(position);
        holder.scoreItem.setText(item.getItem());
        // The comparison is exact, so any other value, including the empty string, hides the
        // score.
        if (level.equals("德")){
            holder.scoreLayout.setVisibility(View.VISIBLE);
            // The pattern keeps two decimals plus a trailing space, so an average of 3.5 formats
            // as "3.50 " before StringUtil.string2Number processes it.
            DecimalFormat df = new DecimalFormat("0.00 ");
            String score = df.format(item.getScoreAvg());
            holder.scoreTv.setText(StringUtil.string2Number(score));
        }else{
            // Only the layout's visibility changes here; scoreTv keeps whatever text the reused
            // holder had.
            holder.scoreLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //ViewHolder
    class MainViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.score_item)
        TextView scoreItem;
        @Bind(R.id.score)
        TextView scoreTv;
        @Bind(R.id.score_layout)
        LinearLayout scoreLayout;

        public MainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
