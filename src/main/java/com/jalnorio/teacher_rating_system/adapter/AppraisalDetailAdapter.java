/*
 * Renders a list of scoring items, each as a row with a title and a flow of tag chips, one chip
 * per scoring standard, and lets the user pick one score per item. bindItem builds a TagAdapter
 * for each row. The chip layout, text and colors depend on mode, stage, filterId and viewType, and
 * bindItem then installs a click handler. A click either applies a standard's fixed score at once
 * or opens showScoreInputDialog for a ranged score. Both paths clear every other score of the
 * item, store the new score on the ScoreStandards object, redraw the row with notifyItemChanged
 * and report the change through ScoreChangeListener.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.content.Context;
import android.content.DialogInterface;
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
import com.jalnorio.teacher_rating_system.model.ScoreItems;
import com.jalnorio.teacher_rating_system.model.ScoreStandards;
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

public class AppraisalDetailAdapter extends RecyclerView.Adapter{

    /**
     * Rows shown by the adapter. The constructor stores the caller's list without copying, so
     * score changes made on its ScoreStandards objects are also seen by the caller.
     */
    private List<ScoreItems> items;
    private LayoutInflater inflater;
    /**
     * Compared only against the literals "最新" and "已结束". Any other value, including null, gets the
     * head layout for every chip and no click editing.
     */
    private String mode;
    /**
     * Replaced on every bindItem call, so it only holds the adapter of the most recently bound
     * row.
     */
    private TagAdapter<ScoreStandards> tagAdapter;
    /**
     * Only zero versus non-zero matters here. Together with viewType and filterId, it picks the
     * chip layout, the highlight and whether clicks edit.
     */
    private int stage;
    private Context context;
    /**
     * Only its emptiness is tested, through TextUtils.isEmpty.
     */
    private String filterId;
    /**
     * Tested only against 1. This is separate from the viewType parameter of onCreateViewHolder,
     * which shadows it.
     */
    private int viewType;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemView, so the cast to MainViewHolder holds.
        bindItem((MainViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored by createItemView, so all rows share one layout.
        return createItemView(parent, viewType);
    }

    public interface ScoreChangeListener {
        /**
         * oldScore is the last non-null score cleared from the same item before the change, or
         * null if none was set.
         */
        void onScoreChanged(double score,String assessTargetId,String scoreStandardId,String oldScore);
    }


    private ScoreChangeListener scoreChangeListener;
    public void setScoreChangeListener(ScoreChangeListener sl) {
        this.scoreChangeListener = sl;
    }


    /**
     * 构造
     *
     * @param context
     */
    public AppraisalDetailAdapter(Context context, List<ScoreItems> implementProjects, String mode,int stage,String filterId,int viewType) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = implementProjects;
        this.mode =  mode;
        this.stage =  stage;
        this.filterId =  filterId;
        this.viewType =  viewType;
    }


    public MainViewHolder createItemView(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_appraisal_detail, parent, false);
        return new MainViewHolder(itemView);
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.flow_layout)
        TagFlowLayout mFlowLayout;

        public MainViewHolder(View view) {
            super(view);
            // Fills title and mFlowLayout through the matching ViewBinder. This must happen before
            // bindItem reads them.
            ButterKnife.bind(this, view);
        }
    }

    public void bindItem(final MainViewHolder holder, final int position) {
        // position is the row index at bind time. The click and dialog handlers capture it to
        // redraw this row later.
        final ScoreItems scoreItem = items.get(position);
        final List<ScoreStandards> standards = scoreItem.getScoreStandards();

        holder.title.setText(scoreItem.getItem());
        // Each getView call inflates a fresh TextView, so colors set below never carry over from
        // an earlier chip and never need resetting.
        tagAdapter = new TagAdapter<ScoreStandards>(standards) {
            @Override
            public View getView(FlowLayout parent, int position, ScoreStandards s) {
                TextView tv = null;

                // The item_flowlayout_tv layout is used only in mode "最新" when stage is non-zero,
                // or when stage is 0 and viewType is not 1. All other combinations use
                // item_flowlayout_head.
                if(null != mode && mode.equals("最新")){
                    if(stage == 0){
                        if(viewType == 1){
                            tv = (TextView) inflater.inflate(R.layout.item_flowlayout_head, parent, false);
                        }else{
                            tv = (TextView) inflater.inflate(R.layout.item_flowlayout_tv, parent, false);
                        }
                    }else{
                        if(!TextUtils.isEmpty(filterId)){
                            tv = (TextView) inflater.inflate(R.layout.item_flowlayout_tv, parent, false);
                        }else{
                            tv = (TextView) inflater.inflate(R.layout.item_flowlayout_tv, parent, false);
                        }
                    }

                }else{
                    tv = (TextView) inflater.inflate(R.layout.item_flowlayout_head, parent, false);

                }


                // A non-null score marks the chosen standard. Its score string must parse as a
                // double, otherwise parseDouble throws NumberFormatException.
                if(s.getScore() != null){
                    double score = Double.parseDouble(s.getScore());
                    tv.setText(s.getName() + " " +StringUtil.double2Number(score));

                    // Chosen chips get white text on login_bg when mode is "已结束", or when viewType
                    // is 1 and either stage is 0 or filterId is non-empty. Otherwise they keep the
                    // look of their layout.
                    if(null != mode && mode.equals("已结束")){
                        tv.setTextColor(ContextCompat.getColor(context, R.color.textcolor_white));
                        tv.setBackgroundResource(R.drawable.login_bg);
                    }else{
                        if(stage == 0){
                            if(viewType == 1){
                                tv.setTextColor(ContextCompat.getColor(context, R.color.textcolor_white));
                                tv.setBackgroundResource(R.drawable.login_bg);
                            }
                        }else{
                            if(!TextUtils.isEmpty(filterId)){
                                if(viewType == 1){
                                    tv.setTextColor(ContextCompat.getColor(context, R.color.textcolor_white));
                                    tv.setBackgroundResource(R.drawable.login_bg);
                                }
                            }
                        }
                    }

                }else{

                    // Unchosen chips show what can be scored. Score type value 0 means a fixed
                    // score; any other value shows a range text built from the formula type name
                    // and the lower and upper bounds.
                    if(s.getScoreType().getValue() == 0){
                        tv.setText(s.getName() + " " + StringUtil.double2Number(s.getFixedScore()));

                    }else{
                        String formulaName = s.getScoreType().getFormulaType().getName();
                        String text =ScoreStandardFormulaType.getText(
                                ScoreStandardFormulaType.valueOf(formulaName),
                                s.getLowerScore(),
                                s.getUpperScore());
                        tv.setText(s.getName() + text);
                    }
                }

                return tv;

            }

        };

        // Selection marks are set after setAdapter, on the adapter now attached to this row.
        holder.mFlowLayout.setAdapter(tagAdapter);

        // Only mode "最新" shows a selection. setSelectedPositions is called once per scored
        // standard with a single index. The handlers in this class leave at most one scored
        // standard per item.
        if(null != mode && mode.equals("最新")){
            for (int i = 0; i < standards.size(); i++) {
                if (standards.get(i).getScore() != null) {
                    tagAdapter.setSelectedPositions(new int[]{i});
                }
            }

        }

        // pos is the tapped chip's index within standards, while position is the row's index in
        // the adapter.
        holder.mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int pos, FlowLayout parent) {

                // Editing happens only in mode "最新", and not for stage 0 with viewType 1. Every
                // other stage, filterId and viewType combination runs the same steps.
                if(null != mode && mode.equals("最新")){
                    if(stage == 0) {
                        if(viewType == 1){

                        }else{
                            String assessTargetId = scoreItem.getAssessTargetId();
                            ScoreStandards standard = standards.get(pos);
                            ScoreType scoreType = standard.getScoreType();
                            // A formula type means a ranged score that the user types in. Without
                            // one, the standard's fixed score is applied immediately.
                            if(scoreType.getFormulaType() != null){
                                String formulaTypeName = scoreType.getFormulaType().getName();
                                showScoreInputDialog(assessTargetId,standard,formulaTypeName,standards,position);
                            }else {
                                double fixedScore = standard.getFixedScore();
                                String oldScore = null;
                                // Clears every score in the item so that at most one stays set; if
                                // several were set, oldScore keeps the last. Example: A is scored
                                // "3" and B, with fixed score 5, is tapped. A is cleared, oldScore
                                // becomes "3", B gets "5.0" from string concatenation, and the
                                // listener receives 5.0 and "3".
                                for (int i = 0; i < standards.size(); i++) {
                                    if (standards.get(i).getScore() != null) {
                                        oldScore = standards.get(i).getScore();
                                        standards.get(i).setScore(null);
                                    }
                                }
                                standard.setScore("" + fixedScore);
                                // Rebinding redraws the chips and the selection of this row from
                                // the updated model.
                                notifyItemChanged(position);
                                String scoreStandardId = standard.getUniqueId();

                                if (scoreChangeListener != null) {
                                    scoreChangeListener.onScoreChanged(fixedScore, assessTargetId, scoreStandardId, oldScore);
                                }
                            }
                        }
                    }else{
                        if(!TextUtils.isEmpty(filterId)){
                            String assessTargetId = scoreItem.getAssessTargetId();
                            ScoreStandards standard = standards.get(pos);
                            ScoreType scoreType = standard.getScoreType();
                            if(scoreType.getFormulaType() != null){
                                String formulaTypeName = scoreType.getFormulaType().getName();
                                showScoreInputDialog(assessTargetId,standard,formulaTypeName,standards,position);
                            }else {
                                double fixedScore = standard.getFixedScore();
                                String oldScore = null;
                                // Same clearing as the stage 0 path: earlier scores of the item
                                // are removed and the last one found becomes oldScore.
                                for (int i = 0; i < standards.size(); i++) {
                                    if (standards.get(i).getScore() != null) {
                                        oldScore = standards.get(i).getScore();
                                        standards.get(i).setScore(null);
                                    }
                                }
                                standard.setScore("" + fixedScore);
                                notifyItemChanged(position);
                                String scoreStandardId = standard.getUniqueId();

                                if (scoreChangeListener != null) {
                                    scoreChangeListener.onScoreChanged(fixedScore, assessTargetId, scoreStandardId, oldScore);
                                }
                            }
                        }else{
                            String assessTargetId = scoreItem.getAssessTargetId();
                            ScoreStandards standard = standards.get(pos);
                            ScoreType scoreType = standard.getScoreType();
                            if(scoreType.getFormulaType() != null){
                                String formulaTypeName = scoreType.getFormulaType().getName();
                                showScoreInputDialog(assessTargetId,standard,formulaTypeName,standards,position);
                            }else {
                                double fixedScore = standard.getFixedScore();
                                String oldScore = null;
                                // Same steps as the branches above. The filterId test does not
                                // change what a click does.
                                for (int i = 0; i < standards.size(); i++) {
                                    if (standards.get(i).getScore() != null) {
                                        oldScore = standards.get(i).getScore();
                                        standards.get(i).setScore(null);
                                    }
                                }
                                standard.setScore("" + fixedScore);
                                notifyItemChanged(position);
                                String scoreStandardId = standard.getUniqueId();

                                if (scoreChangeListener != null) {
                                    scoreChangeListener.onScoreChanged(fixedScore, assessTargetId, scoreStandardId, oldScore);
                                }
                            }
                        }
                    }
                }

                // The click is always reported as handled, even in modes where nothing is edited.
                return true;
            }
        });

    }

    public void showScoreInputDialog(final String assessTargetId ,
                                     final ScoreStandards standard,
                                     final String formulaTypeName,
                                     final List<ScoreStandards> standards,
                                     final int position
                                     ){
        final double lower = standard.getLowerScore();
        final double upper = standard.getUpperScore();
        final EditDialog.Builder builder = new EditDialog.Builder(context);
        builder.setTitle("请输入分值");
        int lowerInt = (int)lower;
        int upperInt = (int)upper;

        // Whole-number bounds are shown without decimals: 0 and 10 give "0-10", while 0.5 and 10
        // give "0.5-10.0".
        if(lowerInt == lower && upperInt == upper ){
            builder.setScoreInterval(lowerInt + "-" + upperInt);
        }else{
            builder.setScoreInterval(lower + "-" + upper);
        }

        // Pre-fills the input with the current score if this standard already has one.
        if(standard.getScore() != null){
            builder.setMessage("" + StringUtil.double2Number(Double.parseDouble(standard.getScore())));

        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String score = builder.getInputText();
                ScoreStandardFormulaType type = ScoreStandardFormulaType.valueOf(formulaTypeName);
                // Input that isRealNumber rejects never reaches parseDouble and only triggers a
                // toast.
                if(NumberValidationUtils.isRealNumber(score)){

                    double inputScore = Double.parseDouble(score);
                    int inputScoreInt = (int)inputScore;

                    // 直接在这里根据标准类型判断
                    boolean hasTrue = ScoreStandardFormulaType.hasTrue(type, lower, upper, inputScore);
                    // The range test depends on the formula type through hasTrue. Only accepted
                    // input changes the model and dismisses the dialog.
                    if (hasTrue) {
                        String setScore;
                        // Whole numbers are stored without decimals, so 7.0 becomes "7". Other
                        // values are rounded to one decimal place by the DecimalFormat pattern, so
                        // 7.26 becomes 7.3. The listener receives the rounded value, not the raw
                        // input.
                        if (inputScore == inputScoreInt) {
                            setScore = inputScoreInt + "";
                        } else {
                            setScore = "" + new DecimalFormat("0.0 ").format(Double.parseDouble(score));
                        }


                        // Removes earlier scores of the item the same way as the fixed-score path,
                        // passing the last one found as oldScore.
                        String oldScore = null;
                        //移除原来的值
                        for (int i = 0; i < standards.size(); i++) {
                            if (standards.get(i).getScore() != null) {
                                oldScore = standards.get(i).getScore();
                                standards.get(i).setScore(null);
                            }
                        }

                        standard.setScore(setScore);
                        // Redraws the row so the new score and selection appear on its chips.
                        notifyItemChanged(position);
                        String scoreStandardId = standard.getUniqueId();
                        if (scoreChangeListener != null) {
                            scoreChangeListener.onScoreChanged(Double.parseDouble(setScore),assessTargetId,scoreStandardId,oldScore);
                        }
                        dialog.dismiss();
                    } else {
                        // The prompt text is built from the formula type, the bounds and the raw
                        // input.
                        String inputPrompt = ScoreStandardFormulaType.getExpressionText(type, lower, upper,score);
                        ToastUtil.showToast(context, "请输入" + inputPrompt);

                    }
                } else {
                    ToastUtil.showToast(context, "请输入" + lower + "-" + upper + "之间的数字");
                }
            }
        });
        // Cancelling changes no score. Rebinding the row redraws its chips from the unchanged
        // model.
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                notifyItemChanged(position);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }



    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

}
