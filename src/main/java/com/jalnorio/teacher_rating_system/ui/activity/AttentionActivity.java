/*
 * Shows a fixed list of five notes about creating assessment projects, with the whole layout built
 * in code rather than from a layout resource. A toolbar sits on top and a scrolling text block
 * fills the rest. The toolbar's up arrow is the only action, and it closes the screen.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;

/**
 * 注意事项：创建考核项目页（AddProjectActivity）点提示栏进入，说明创建考核项目时要注意的几点。
 */
public class AttentionActivity extends BaseActivity {

    /**
     * Blank lines separate the notes, so each numbered point shows as its own paragraph.
     */
    private static final String NOTES =
            "1. 考核项目名称不能为空，添加后会出现在当前分组的项目列表中。\n\n"
            + "2. 新添加的考核项目可以点击编辑图标修改名称，点击删除图标删除。\n\n"
            + "3. 已设置评分标准的考核项目不能在此修改或删除。\n\n"
            + "4. 删除考核项目前请确认，删除后不可恢复。\n\n"
            + "5. 添加、修改或删除后返回，考核页面会刷新显示最新的考核项目。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A vertical LinearLayout lets the toolbar keep its wrap-content height while the scroll
        // view below takes the remaining space.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Converts 16 dp to pixels, rounded to the nearest whole pixel. At density 2.0 this gives
        // 16*2+0.5=32.5, cast to 32 px; at density 1.5 it gives 24.5, cast to 24 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density + 0.5f);
        TextView notes = new TextView(this);
        notes.setText(NOTES);
        notes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        notes.setTextColor(0xFF333333);
        notes.setPadding(padding, padding, padding, padding);
        // The ScrollView keeps the notes reachable on screens too short to show them all at once.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(notes);
        root.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        // The title is set on the toolbar before it becomes the action bar. getSupportActionBar()
        // returns it only after setSupportActionBar.
        toolbar.setTitle("注意事项");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * This screen needs nothing from the AppComponent, so the hook stays empty.
     */
    @Override
    protected void initComponent(AppComponent appComponent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow ends the screen. The call still falls through to super so that other items
        // keep their default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
