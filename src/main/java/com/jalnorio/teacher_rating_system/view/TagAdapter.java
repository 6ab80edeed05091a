/*
 * Holds the tag data and the set of selected positions for a TagFlowLayout. The layout reads the
 * count, items, views and isSelected from it when setAdapter builds the tags. setSelectedPositions
 * replaces the set and, once the adapter is attached, has the layout reapply the selection.
 */
package com.jalnorio.teacher_rating_system.view;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout 的适配器：每个数据项由 getView 生成一个标签View。
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    /**
     * A set, so a repeated position counts once. Positions are not checked against the data size.
     */
    private final Set<Integer> selectedPositions = new HashSet<>();
    /** 所在的 TagFlowLayout，选中项变化时让它刷新 */
    private TagFlowLayout flowLayout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        // A null list counts as empty, so no tags are built.
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    /**
     * 设置选中的位置（替换之前的选中项），选中的标签 setSelected(true)。
     * 可在 setAdapter 之后调用，布局随之刷新。
     */
    public void setSelectedPositions(int... positions) {
        // Calling this with no positions clears the selection.
        selectedPositions.clear();
        for (int position : positions) {
            selectedPositions.add(position);
        }
        // Before setAdapter the selection is only stored. setAdapter applies it when it creates
        // the tags.
        if (flowLayout != null) {
            flowLayout.refreshSelected();
        }
    }

    boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    void attach(TagFlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    /**
     * 生成第 position 项的标签View
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
