package com.jalnorio.teacher_rating_system.ui.schoolSelector;

import com.jalnorio.teacher_rating_system.R;

import java.util.List;

final class SchoolAdapter extends com.chad.library.a.a.a_2<SchoolItem, com.chad.library.a.a.b_2> {

  SchoolAdapter(int layoutId, List<SchoolItem> data) {
    super(layoutId, data);
  }

  /**
   * The item view's selected state follows the SchoolItem flag, so the row layout can highlight
   * the chosen school.
   */
  @Override protected void a(com.chad.library.a.a.b_2 helper, SchoolItem item) {
    helper.itemView.setSelected(item.isSelected());
    helper.a(R.id.tv_school_name, item.getName());
  }
}
