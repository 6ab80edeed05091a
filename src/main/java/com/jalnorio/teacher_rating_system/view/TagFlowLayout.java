/*
 * Shows one tag view per adapter item in the wrapping FlowLayout. setAdapter links the adapter
 * back to this layout, rebuilds all tags with their selection state and routes clicks to
 * OnTagClickListener. The adapter later calls refreshSelected when its selection changes.
 */
package com.jalnorio.teacher_rating_system.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签流式布局：按 TagAdapter 生成标签，选中的标签 setSelected(true)，点击标签回调 OnTagClickListener。
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置适配器，按它的数据重建全部标签
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        // Old tags are removed first so that child i always matches adapter position i, which
        // refreshSelected relies on.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tagView.setSelected(adapter.isSelected(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so it can be set before or after
                    // setAdapter. Clicks do not change selection themselves; to toggle, a listener
                    // calls setSelectedPositions on the adapter.
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * 按适配器的选中项刷新各标签的选中状态
     */
    void refreshSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            // Reapplies the state to the existing views without rebuilding them.
            getChildAt(i).setSelected(adapter.isSelected(i));
        }
    }

    public interface OnTagClickListener {
        /**
         * @param view     被点击的标签
         * @param position 标签位置
         * @param parent   所在布局
         * @return 是否已处理
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
