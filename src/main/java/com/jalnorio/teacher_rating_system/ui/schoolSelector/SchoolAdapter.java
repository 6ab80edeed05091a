/*
 * Binds each SchoolItem to one row of the school list: the row view's selected state copies the
 * item's flag, so the row layout can draw the chosen school differently, and its name goes into
 * the name text.
 */
package com.jalnorio.teacher_rating_system.ui.schoolSelector;

import com.jalnorio.teacher_rating_system.R;

import java.util.List;

final class SchoolAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<SchoolItem, com.chad.library.adapter.base.BaseViewHolder> {

  SchoolAdapter(int layoutId, List<SchoolItem> data) {
    super(layoutId, data);
  }

  @Override protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, SchoolItem item) {
    helper.itemView.setSelected(item.isSelected());
    helper.setText(R.id.tv_school_name, item.getName());
  }
}
