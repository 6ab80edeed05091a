/*
 * Shows one RecyclerView row per scoring task, with the person's avatar, name, role and scored or
 * pending state. When a task's window mode is 1, each of its score items gets a row of selectable
 * standards in a tag flow layout. A standard counts as chosen when its score string is non-null.
 * Tapping a fixed-score standard, or confirming a valid value in showScoreDialog for a formula
 * standard, does three things: it clears the other standards of that item, stores the new score,
 * and rebinds the task row. It then reports both the new and the old score to the
 * ScoreChangeListener so the caller can update totals.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.content.Context;
import android.net.Uri;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnorio.teacher_rating_system.MyApplication;
import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.model.ScoreItems;
import com.jalnorio.teacher_rating_system.model.ScoreStandards;
import com.jalnorio.teacher_rating_system.model.ScoreTasks;
import com.jalnorio.teacher_rating_system.model.ScoreType;
import com.jalnorio.teacher_rating_system.utils.NumberValidationUtils;
import com.jalnorio.teacher_rating_system.utils.ScoreStandardFormulaType;
import com.jalnorio.teacher_rating_system.utils.StringUtil;
import com.jalnorio.teacher_rating_system.utils.ToastUtil;
import com.jalnorio.teacher_rating_system.view.FlowLayout;
import com.jalnorio.teacher_rating_system.view.TagFlowLayout;
import com.jalnorio.teacher_rating_system.view.EditDialog;
import com.jalnorio.teacher_rating_system.view.TagAdapter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Item views come from inflateViewHolder, and bindItem fills them from the shared tasks list by
 * adapter position.
 */
public class AppraisalItemAdapter extends RecyclerView.Adapter {

    /**
     * This listener is optional. Every score change checks it for null before calling it.
     */
    private ScoreChangeListener listener;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Compared against the literal labels "最新" and "已结束" to pick tag layouts, highlighting and
     * whether taps edit scores.
     */
    private String filterType;

    /**
     * Held by reference, so score edits made here mutate the caller's ScoreTasks objects directly.
     */
    private List<ScoreTasks> tasks;

    /**
     * Reassigned for every score item in bindItem, so after binding it holds only the adapter of
     * the last item built.
     */
    private TagAdapter<ScoreStandards> standardAdapter;

    /**
     * Whether this is empty decides tag highlighting for scored tasks.
     */
    private String assessId;

    public void setScoreChangeListener(ScoreChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AppraisalItemAdapter.MainViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * The inflater is created once from the context and reused for rows, score item views and tag
     * views.
     */
    public AppraisalItemAdapter(Context context, List<ScoreTasks> tasks, String filterType, String assessId) {
        this.context = context;
        this.filterType = filterType;
        this.assessId = assessId;
        this.tasks = tasks;
        inflater = LayoutInflater.from(context);
    }

    public AppraisalItemAdapter.MainViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_perfor_appraisal_detail, parent, false);
        return new AppraisalItemAdapter.MainViewHolder(view);
    }

    /**
     * index is captured by the listeners so that later taps can rebind this same adapter position.
     */
    public void bindItem(AppraisalItemAdapter.MainViewHolder holder, final int index) {
        final ScoreTasks task = tasks.get(index);
        final String userId = task.getUserId();
        holder.userName.setText(task.getRealName());
        holder.roleName.setText(task.getRoleName());
        // A state value of 0 means the task is pending: the check icon stays invisible, keeping
        // its space, and the badge turns yellow. Any other value shows the icon and a blue badge.
        if (task.getState().getValue() == 0) {
            holder.isScore.setVisibility(View.INVISIBLE);
            holder.scoreStatu.setText("待打分");
            holder.scoreStatu.setTextColor(ContextCompat.getColor(context, R.color.textcolor_yellow));
            holder.scoreStatu.setBackgroundResource(R.drawable.textbox_yellow);
        } else {
            holder.isScore.setVisibility(View.VISIBLE);
            holder.scoreStatu.setText("已打分");
            holder.scoreStatu.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            holder.scoreStatu.setBackgroundResource(R.drawable.textbox_blue);
        }

        // The avatar URL carries the account's cloud token and the task's photo path as query
        // parameters. Both are URI-encoded so characters such as & or spaces cannot break the
        // query.
        String headImgUrl = "https://storage.example/api/downloadbyte?token=" + Uri.encode(MyApplication.getAccountInfo().getCloudAccountToken()) + "&path=" + Uri.encode(task.getPhotoUrl());
        Glide.with(context).load(headImgUrl).placeholder(R.drawable.default_avatar).into(holder.headImage);
        if (task.getOpenWinMode().getValue() == 1) {
            // The score layout is emptied before the views are rebuilt, because holders are
            // recycled; without that step, rows from an earlier binding would pile up.
            List<ScoreItems> scoreItems = task.getScoreItems();
            //打分处理
            holder.scoreLayout.removeAllViews();
            if (scoreItems != null && scoreItems.size() > 0) {
                for (int i = 0; i < scoreItems.size(); i++) {
                    final ScoreItems scoreItem = scoreItems.get(i);
                    // Records each item's index within its task on the model object itself.
                    scoreItem.position = i;
                    final List<ScoreStandards> standardsList = scoreItem.getScoreStandards();
                    View view = inflater.inflate(R.layout.item_appraisal_score_detail, holder.scoreLayout, false);
                    TextView title = (TextView) view.findViewById(R.id.title);
                    TagFlowLayout flowLayout = (TagFlowLayout) view.findViewById(R.id.flow_layout);
                    title.setText(scoreItem.getItem());
                    // getView renders one standard as a tag. Its text and style come from the
                    // standard's stored score, its score type and the current filter.
                    standardAdapter = new TagAdapter<ScoreStandards>(standardsList) {
                        @Override
                        public View getView(FlowLayout parent, int position, ScoreStandards standard) {
                            TextView tv;
                            // Under "最新" both assessId branches inflate the same plain tag layout.
                            // Any other filter uses the head layout.
                            if (filterType.equals("最新")) {
                                if (!TextUtils.isEmpty(assessId)) {
                                    tv = (TextView) inflater.inflate(R.layout.item_flowlayout_tv, parent, false);
                                } else {
                                    tv = (TextView) inflater.inflate(R.layout.item_flowlayout_tv, parent, false);
                                }
                            } else {
                                tv = (TextView) inflater.inflate(R.layout.item_flowlayout_head, parent, false);
                            }
                            // A non-null score marks the chosen standard, shown with its name and
                            // value. It is drawn white on the login background when the filter is
                            // "已结束", or when assessId is set and the task state is 1.
                            if (standard.getScore() != null) {
                                double score = Double.parseDouble(standard.getScore());
                                tv.setText(standard.getName() + " " + StringUtil.double2Number(score));
                                if (filterType.equals("已结束")) {
                                    tv.setTextColor(ContextCompat.getColor(context, R.color.textcolor_white));
                                    tv.setBackgroundResource(R.drawable.login_bg);
                                } else if (!TextUtils.isEmpty(assessId) && task.getState().getValue() == 1) {
                                    tv.setTextColor(ContextCompat.getColor(context, R.color.textcolor_white));
                                    tv.setBackgroundResource(R.drawable.login_bg);
                                }
                            } else {
                                // Unchosen standards show their range instead. Score type value 0
                                // means a fixed score; any other value is described by the formula
                                // text built from the lower and upper bounds.
                                if (standard.getScoreType().getValue() == 0) {
                                    tv.setText(standard.getName() + " " + StringUtil.double2Number(standard.getFixedScore()));
                                } else {
                                    ScoreStandardFormulaType formulaType = ScoreStandardFormulaType.valueOf(standard.getScoreType().getFormulaType().getName());
                                    String scoreText = ScoreStandardFormulaType.getText(formulaType, standard.getLowerScore(), standard.getUpperScore());
                                    tv.setText(standard.getName() + scoreText);
                                }
                            }
                            return tv;
                        }
                    };


                    flowLayout.setAdapter(standardAdapter);
                    //初始化flowLayout选择
                    if (filterType != null && filterType.equals("最新")) {
                        for (int k = 0; k < standardsList.size(); k++) {
                            if (standardsList.get(k).getScore() != null) {
                                standardAdapter.setSelectedPositions(new int[]{k});
                            }
                        }
                    }

                    flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            // Taps change scores only under the "最新" filter; otherwise the tap is
                            // consumed and nothing changes. Both assessId branches run the same
                            // steps.
                            if (filterType != null && filterType.equals("最新")) {
                                if (!TextUtils.isEmpty(assessId)) {
                                    String assessTargetId = scoreItem.getAssessTargetId();
                                    ScoreStandards standard = standardsList.get(position);
                                    ScoreType scoreType = standard.getScoreType();
                                    // A standard with a formula type needs a typed value, so it
                                    // opens the input dialog instead of scoring directly.
                                    if (scoreType.getFormulaType() != null) {//公式计分
                                        String formulaName = scoreType.getFormulaType().getName();
                                        showScoreDialog(assessTargetId, standard, formulaName, standardsList, index, userId);
                                    } else {
                                        double score = standard.getFixedScore();//固定计分
                                        String oldStandScore = null;// 之前选择的标准

                                        // This clears every existing score in the item, so only
                                        // one standard stays chosen. It also keeps the last
                                        // non-null value as the old score for the listener.
                                        for (int j = 0; j < standardsList.size(); j++) {
                                            if (standardsList.get(j).getScore() != null) {
                                                oldStandScore = standardsList.get(j).getScore();
                                                standardsList.get(j).setScore(null);
                                            }
                                        }

                                        // The string form comes from double concatenation, so a
                                        // fixed score of 5 is stored as "5.0".
                                        standard.setScore("" + score);

                                        // Rebinding the whole task row redraws all its tags from
                                        // the updated scores.
                                        notifyItemChanged(index);
                                        String uniqueId = standard.getUniqueId();
                                        if (listener != null) {
                                            listener.onScoreChanged(score, assessTargetId, uniqueId, oldStandScore, userId);
                                        }
                                    }
                                } else {
                                    String assessTargetId = scoreItem.getAssessTargetId();
                                    ScoreStandards standard = standardsList.get(position);
                                    ScoreType scoreType = standard.getScoreType();
                                    if (scoreType.getFormulaType() != null) {//公式计分
                                        String formulaName = scoreType.getFormulaType().getName();
                                        showScoreDialog(assessTargetId, standard, formulaName, standardsList, index, userId);
                                    } else {
                                        double score = standard.getFixedScore();//固定计分
                                        String oldStandScore = null;// 之前选择的标准

                                        for (int j = 0; j < standardsList.size(); j++) {
                                            if (standardsList.get(j).getScore() != null) {
                                                oldStandScore = standardsList.get(j).getScore();
                                                standardsList.get(j).setScore(null);
                                            }
                                        }

                                        standard.setScore("" + score);

                                        notifyItemChanged(index);
                                        String uniqueId = standard.getUniqueId();
                                        if (listener != null) {
                                            listener.onScoreChanged(score, assessTargetId, uniqueId, oldStandScore, userId);
                                        }
                                    }
                                }
                            }
                            // Returning true consumes the tap in every case, including filters
                            // that do not allow editing.
                            return true;
                        }
                    });
                    // Each score item view is appended in list order.
                    holder.scoreLayout.addView(view);
                    holder.scoreLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Tasks not in window mode 1 hide the whole score area.
            holder.scoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Prompts for a value for a formula standard. The value must be a real number and must satisfy
     * the formula check against the standard's bounds before it replaces the item's current
     * choice. position is the task row to rebind afterwards.
     */
    public void showScoreDialog(final String assessTargetId, final ScoreStandards standard, final String formulaName, final List<ScoreStandards> standardList, final int position, final String userId) {
        final double lowerScore = standard.getLowerScore();
        final double upperScore = standard.getUpperScore();
        int lowerNumber = (int) lowerScore;
        int upperNumber = (int) upperScore;
        final EditDialog.Builder builder = new EditDialog.Builder(context);
        builder.setTitle("请输入分值");
        // The hint shows whole-number bounds without decimals. For example, 0.0 and 10.0 give
        // "0-10", while 0.5 and 10.0 give "0.5-10.0".
        if (lowerNumber == lowerScore && upperNumber == upperScore) {
            builder.setScoreInterval(lowerNumber + "-" + upperNumber);
        } else {
            builder.setScoreInterval(lowerScore + "-" + upperScore);
        }

        // An already chosen value is prefilled so the user can edit it.
        if (standard.getScore() != null) {
            builder.setMessage("" + StringUtil.double2Number(Double.parseDouble(standard.getScore())));
        }
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        final String inputText = builder.getInputText();
                        final ScoreStandardFormulaType formulaType = ScoreStandardFormulaType.valueOf(formulaName);
                        // Input that is not a number gets a plain range hint. A number that fails
                        // the formula check gets the formula's own expression text instead.
                        if (NumberValidationUtils.isRealNumber(inputText)) {
                            double score = Double.parseDouble(inputText);
                            int num = (int) score;
                            if (ScoreStandardFormulaType.hasTrue(formulaType, lowerScore, upperScore, score)) {
                                String newScore = "";
                                // Whole inputs are stored without decimals, so "8.0" becomes "8".
                                // Other inputs are rounded by the "0.0 " pattern to one decimal
                                // with a trailing space, so 7.36 becomes "7.4 ". The trailing
                                // space is dropped again when the value is parsed for the
                                // listener.
                                if (score == num) {
                                    newScore = "" + num;
                                } else {
                                    DecimalFormat dFormat = new DecimalFormat("0.0 ");
                                    newScore = "" + dFormat.format(Double.parseDouble(inputText));
                                }
                                String oldStandScore = null;// 之前选择的标准
                                // Same clearing as for fixed scores, done only after validation,
                                // so rejected input leaves the previous choice untouched.
                                for (int j = 0; j < standardList.size(); j++) {
                                    if (standardList.get(j).getScore() != null) {
                                        oldStandScore = standardList.get(j).getScore();
                                        standardList.get(j).setScore(null);
                                    }
                                }
                                standard.setScore(newScore);
                                notifyItemChanged(position);
                                String uniqueId = standard.getUniqueId();
                                if (listener != null) {
                                    listener.onScoreChanged(Double.parseDouble(newScore), assessTargetId, uniqueId, oldStandScore, userId);
                                }
                                // The dialog is dismissed only after a valid score has been
                                // stored.
                                dialog.dismiss();
                            } else {
                                String expressionText = ScoreStandardFormulaType.getExpressionText(formulaType, lowerScore, upperScore, inputText);
                                ToastUtil.showToast(context, "请输入" + expressionText);
                            }
                        } else {
                            ToastUtil.showToast(context, "请输入" + lowerScore + "-" + upperScore + "之间的数字");
                        }
                    }
                });
        builder.setNegativeButton("",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling rebinds the row so the tags match the stored scores again,
                        // discarding any selection made by the tap that opened the dialog.
                        notifyItemChanged(position);
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public int getItemCount() {
        // A null task list is treated as empty.
        return tasks == null ? 0 : tasks.size();
    }

    /**
     * Its view fields are filled by ButterKnife from the ids on each annotation when the holder is
     * created.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.head_image)
        RoundedImageView headImage;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.role_name)
        TextView roleName;
        @Bind(R.id.is_score)
        ImageView isScore;
        @Bind(R.id.score_statu)
        TextView scoreStatu;
        @Bind(R.id.score_layout)
        LinearLayout scoreLayout;

        public MainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * oldStandScore is null when no standard of the item had a score before the change. The score
     * arrives as a double parsed from the stored string.
     */
    public interface ScoreChangeListener {
        void onScoreChanged(double score, String assessTargetId, String uniqueId, String oldStandScore, String userId);
    }
}
