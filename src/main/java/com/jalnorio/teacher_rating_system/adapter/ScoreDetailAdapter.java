/*
 * Lists ScorePersons in a RecyclerView, one item_appraisal_score row each, showing the assessed
 * target and its score. A row whose score standard is null or empty shows as not yet scored, in
 * the cancel text colour on the dialog background. Any other row shows the standard and the
 * formatted score in white on the login background. A null list counts as zero rows.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.model.ScorePersons;
import com.jalnorio.teacher_rating_system.utils.StringUtil;

import java.util.ArrayList;

public class ScoreDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ScorePersons> scores;

    public ScoreDetailAdapter(Context context, ArrayList<ScorePersons> scores) {
        this.context = context;
        this.scores = scores;
        inflater = LayoutInflater.from(context);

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
        View view = inflater.inflate(R.layout.item_appraisal_score, parent, false);
        return new MainViewHolder(view);
    }

    public void bindItem(MainViewHolder holder, int position) {
        final ScorePersons item = scores.get(position);

        holder.title.setText(item.getAssessTarget());
        // TextUtils.isEmpty treats null and "" alike, so both take the unscored branch with the
        // fixed label 未打分.
        if (TextUtils.isEmpty(item.getScoreStandard())){
            holder.score.setText("未打分");
            holder.score.setTextColor(ContextCompat.getColor(context, R.color.textcolor_cancel));
            holder.score.setBackground(ContextCompat.getDrawable(context, R.drawable.dialog_bg));
        }else{
            // The text is the standard, a space, then the score passed through
            // StringUtil.double2Number. Each branch sets text, colour and background, so a reused
            // holder never keeps the other branch's look.
            holder.score.setText(item.getScoreStandard() + " " + StringUtil.double2Number(item.getScore()));
            holder.score.setTextColor(ContextCompat.getColor(context, R.color.textcolor_white));
            holder.score.setBackground(ContextCompat.getDrawable(context, R.drawable.login_bg));
        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so bindItem never indexes it.
        return scores == null? 0 : scores.size();
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.score)
        TextView score;

        public MainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
