/*
 * Row model of the school list. Name and id are fixed at construction; the selected flag is the
 * only mutable state and starts false until setSelected changes it.
 */
package com.jalnorio.teacher_rating_system.ui.schoolSelector;

/**
 * 学校列表中的一项：名称、id 和是否选中。
 */
public class SchoolItem {

    private String name;
    private String id;
    private boolean selected;

    public SchoolItem(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
