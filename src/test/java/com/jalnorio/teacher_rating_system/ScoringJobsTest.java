/*
 * Drives the teacher-rating screens end to end under Robolectric on a 360dp by 2000dp screen, so
 * long lists lay out more rows at once. Each job logs in, builds or captures an Intent, starts
 * that screen, waits for its asynchronous load and then checks scores, toasts and what a re-opened
 * screen reads back. The helpers at the bottom find pages in the role list's ViewPager, rows in
 * RecyclerViews (scrolling until they appear), tag views under an item row, and the input of the
 * latest dialog. The jobs cover scoring, history, item management, the principal's view and
 * one-key scoring. The rules half checks the typed-score ranges, that every virtue item is scored
 * before submitting, and that an ended assessment refuses changes.
 */
package com.jalnorio.teacher_rating_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnorio.teacher_rating_system.ui.activity.AddProjectActivity;
import com.jalnorio.teacher_rating_system.ui.activity.AppraisalDetailActivity;
import com.jalnorio.teacher_rating_system.ui.activity.AttentionActivity;
import com.jalnorio.teacher_rating_system.ui.activity.HistoryScoreActivity;
import com.jalnorio.teacher_rating_system.ui.activity.RoleListActivity;
import com.jalnorio.teacher_rating_system.ui.activity.ScoreDetailActivity;
import com.jalnorio.teacher_rating_system.ui.activity.ScorePersonActivity;
import com.jalnorio.teacher_rating_system.ui.activity.UnifiedScoringActivity;
import com.jalnorio.teacher_rating_system.ui.activity.ViewScoreActivity;
import com.jalnorio.teacher_rating_system.ui.fragment.AppraisalListFragment;
import com.jalnorio.teacher_rating_system.ui.fragment.HistoryDetailFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Scoring one teacher, history, assessment items, the principal's progress, one-key scoring. */
@Config(qualifiers = "w360dp-h2000dp")
public class ScoringJobsTest extends AppTestBase {

    // ------------------------------------------------------------------ jobs

    @Test
    public void scoreOneTeacherFromTheList() throws Exception {
        login("teacher01", "123456");
        RoleListActivity roles = roleList("as-1", "最新");
        View list = page(roles, 0);
        // The third text of a teacher's row is the scoring status. It reads 待打分 here and must turn
        // into 已打分 after submitting.
        assertEquals("待打分", rowTexts(list, "刘洋").get(2));
        // tapRow returns the Intent queued by the row click, and start launches exactly that
        // screen, so the detail opens with the extras the list chose.
        AppraisalDetailActivity detail = start(AppraisalDetailActivity.class, tapRow(roles, list, "刘洋"));
        View root = decor(detail);
        tag(root, "爱岗敬业", "优秀").performClick();
        tag(root, "为人师表", "良好").performClick();
        tag(root, "团结协作", "合格").performClick();
        // A tag's text is its label followed by its points, so the chosen 合格 tag under 团结协作 reads
        // "合格 6".
        assertEquals("合格 6", tag(root, "团结协作", "合格").getText().toString());
        click(detail, R.id.submit_tv);
        waitForToast("打分成功");
        assertTrue(detail.isFinishing());
        // The list refreshes asynchronously after the detail screen finishes, so the status is
        // polled rather than asserted once.
        waitFor(() -> "已打分".equals(rowTexts(list, "刘洋").get(2)));
    }

    @Test
    public void seeAndChangeEarlierScores() throws Exception {
        login("wangjun", "head2024");
        RoleListActivity roles = roleList("as-1", "最新");
        View ability = abilityPage(roles);
        Intent detailIntent = tapRow(roles, ability, "张伟");
        AppraisalDetailActivity detail = start(AppraisalDetailActivity.class, detailIntent);
        click(detail, R.id.history_layout);
        Intent historyIntent = nextStarted(detail);
        HistoryScoreActivity history = start(HistoryScoreActivity.class, historyIntent);
        // History rounds load asynchronously. Waiting for the 第2次 tab ensures that both rounds
        // exist before the pages are read.
        waitForText(decor(history), "第2次");
        assertNotNull(viewWithText(decor(history), "第1次"));
        // Page 0 is the first round, with a total of 80. Page 1 is the latest round, with a total
        // of 88.
        View first = historyPage(history, 0), latest = historyPage(history, 1);
        waitForText(latest, "得分：88");
        assertEquals("得分：80", ((TextView) first.findViewById(R.id.socre_tv)).getText().toString());
        assertEquals("良 82", tag(first, "课堂教学", "良").getText().toString());
        assertEquals("优 91", tag(latest, "课堂教学", "优").getText().toString());

        // Choosing 良 under 课堂教学 opens an input dialog. Entering 80 replaces 优 91, and the total
        // drops from 88 to 82.5, so an 11-point drop in this item moves the total by 5.5.
        tag(latest, "课堂教学", "良").performClick();
        enterInDialog("80");
        waitForText(latest, "得分：82.5");
        latest.findViewById(R.id.submit_tv).performClick();
        waitForToast("打分修改成功");

        // Re-opening with the same Intent proves the changed score was stored by the server and
        // not only redrawn on the old page.
        HistoryScoreActivity again = start(HistoryScoreActivity.class, historyIntent);
        waitForText(decor(again), "第2次");
        View reread = historyPage(again, 1);
        waitForText(reread, "得分：82.5");
        assertEquals("良 80", tag(reread, "课堂教学", "良").getText().toString());
    }

    @Test
    public void manageAssessmentItems() throws Exception {
        login("wangjun", "head2024");
        RoleListActivity roles = roleList("as-1", "最新");
        // The add_layout on the ability page starts the item-management screen. The started Intent
        // is kept so the screen can be re-opened later.
        abilityPage(roles).findViewById(R.id.add_layout).performClick();
        Intent addIntent = nextStarted(roles);
        AddProjectActivity add = start(AddProjectActivity.class, addIntent);
        View root = decor(add);
        row(root, "作业批改");
        assertNotNull(viewWithText(root, "课堂教学"));

        click(add, R.id.creat_project);
        // A blank name is refused with a toast and the dialog stays open, which is why the next
        // enterInDialog can reuse it (dialogRoot asserts it is showing).
        enterInDialog(" ");
        waitForToast("输入不能为空");
        enterInDialog("家校沟通");
        // Editing opens the dialog prefilled with the current name, and the new text renames the
        // row in place.
        row(root, "家校沟通").findViewById(R.id.edit_iv).performClick();
        assertEquals("家校沟通", dialogInput().getText().toString());
        enterInDialog("家校联系");
        row(root, "家校联系");
        // Deleting first asks 确定删除?, and the row disappears only after 确定 is pressed.
        row(root, "作业批改").findViewById(R.id.delete_iv).performClick();
        assertNotNull(viewWithText(dialogRoot(), "确定删除?"));
        viewWithText(dialogRoot(), "确定").performClick();
        waitFor(() -> viewWithText(root, "作业批改") == null);

        // A fresh screen reads back the stored list: the renamed item is present, and both the
        // deleted item and the pre-rename name are gone.
        View reread = decor(start(AddProjectActivity.class, addIntent));
        row(reread, "家校联系");
        assertNull(viewWithText(reread, "作业批改"));
        assertNull(viewWithText(reread, "家校沟通"));

        click(add, R.id.warn_layout);
        Intent warn = nextStarted(add);
        assertEquals(AttentionActivity.class.getName(), warn.getComponent().getClassName());
        assertTrue(texts(decor(start(AttentionActivity.class, warn))).contains("注意事项"));
    }

    @Test
    public void principalSeesWhoScoredWhom() throws Exception {
        login("wangjun", "head2024");
        RoleListActivity roles = roleList("as-1", "最新");
        // de_tv opens the virtue score overview and neng_tv opens the ability one. The toolbar
        // titles 查看德 and 查看能 tell them apart.
        click(roles, R.id.de_tv);
        ViewScoreActivity virtue = start(ViewScoreActivity.class, nextStarted(roles));
        assertEquals("查看德", ((TextView) virtue.findViewById(R.id.toolbar_tittle)).getText().toString());
        assertTrue(rowTexts(decor(virtue), "刘洋").contains("22"));
        ScorePersonActivity scorers = start(ScorePersonActivity.class, tapRow(virtue, decor(virtue), "张伟"));
        assertEquals("张伟的打分列表", ((TextView) scorers.findViewById(R.id.toolbar_tittle)).getText().toString());
        // Each scorer row shows a completion status and the score given. A scorer who has not
        // finished shows 未完成 and 0.
        assertTrue(rowTexts(decor(scorers), "王军").containsAll(java.util.Arrays.asList("已完成", "28")));
        assertTrue(rowTexts(decor(scorers), "陈静").containsAll(java.util.Arrays.asList("未完成", "0")));
        ScoreDetailActivity one = start(ScoreDetailActivity.class, tapRow(scorers, decor(scorers), "李明"));
        List<String> shown = texts(one.findViewById(R.id.recycler_view));
        // The detail list alternates item names with the chosen tag text, so its first six texts
        // cover three items.
        assertEquals(java.util.Arrays.asList("爱岗敬业", "良好 8", "为人师表", "优秀 10", "团结协作", "优秀 10"), shown.subList(0, 6));

        click(roles, R.id.neng_tv);
        ViewScoreActivity ability = start(ViewScoreActivity.class, nextStarted(roles));
        assertEquals("查看能", ((TextView) ability.findViewById(R.id.toolbar_tittle)).getText().toString());
        assertTrue(rowTexts(decor(ability), "刘洋").contains("72"));
    }

    @Test
    public void oneKeyScoringScoresEveryListedTeacher() throws Exception {
        login("wangjun", "head2024");
        // One-key scoring is started directly with the extras the screen reads. size 13 is what it
        // shows as "13人".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnifiedScoringActivity.class);
        intent.putExtra("roleId", "r-head");
        intent.putExtra("projectId", "p-2");
        intent.putExtra("assessId", "as-1");
        intent.putExtra("taskTargetRoleId", "r-teacher");
        intent.putExtra("childId", "g-3");
        intent.putExtra("assessStatus", "最新");
        intent.putExtra("roleName", "教师");
        intent.putExtra("size", 13);
        UnifiedScoringActivity oneKey = start(UnifiedScoringActivity.class, intent);
        View root = decor(oneKey);
        assertNotNull(viewWithText(root, "13人"));
        // One tag with 70 entered, then submit. The screen finishing marks that the scores were
        // sent.
        tag(root, "公开课", "一般").performClick();
        enterInDialog("70");
        click(oneKey, R.id.submit_tv);
        waitFor(oneKey::isFinishing);

        // The ability overview then shows 70 for 郭燕, and 陈静's scorer list shows 王军 with 70, so the
        // one score reached several listed teachers.
        Intent scorers = new Intent(RuntimeEnvironment.getApplication(), ViewScoreActivity.class);
        scorers.putExtra("projectType", "ABILITY");
        scorers.putExtra("assessId", "as-1");
        ViewScoreActivity ability = start(ViewScoreActivity.class, scorers);
        assertTrue(rowTexts(decor(ability), "郭燕").contains("70"));
        ScorePersonActivity chen = start(ScorePersonActivity.class, tapRow(ability, decor(ability), "陈静"));
        assertTrue(rowTexts(decor(chen), "王军").contains("70"));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void typedScoresMustFitTheStandardsRange() throws Exception {
        login("wangjun", "head2024");
        RoleListActivity roles = roleList("as-1", "最新");
        AppraisalDetailActivity detail = start(AppraisalDetailActivity.class, tapRow(roles, abilityPage(roles), "刘洋"));
        View root = decor(detail);
        row(root, "作业批改");
        // Submitting before any tag is scored is refused with 暂未打分,无法提交.
        click(detail, R.id.submit_tv);
        waitForToast("暂未打分,无法提交");
        tag(root, "课堂教学", "优").performClick();
        // Non-numeric input brings up the 优 range prompt, 90.0-100.0.
        enterInDialog("九十");
        waitForToast("请输入90.0-100.0之间的数字");
        // An out-of-range number gets a message spelling out the failed comparison, here 90.0 <=
        // 101 <= 100.0.
        enterInDialog("101");
        waitForToast("请输入90.0 <= 101 <= 100.0");
        viewWithText(dialogRoot(), "取消").performClick();
        // The 良 range is 75.0 inclusive to 90.0 exclusive, so 90 is refused while 89.5 is accepted
        // and closes the dialog.
        tag(root, "课堂教学", "良").performClick();
        enterInDialog("90");
        waitForToast("请输入75.0 <= 90 < 90.0");
        enterInDialog("89.5");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("良 89.5", tag(root, "课堂教学", "良").getText().toString().trim());
        click(detail, R.id.submit_tv);
        waitForToast("打分成功");
    }

    @Test
    public void virtueScoringNeedsEveryItem() throws Exception {
        login("teacher02", "123456");
        RoleListActivity roles = roleList("as-1", "最新");
        AppraisalDetailActivity detail = start(AppraisalDetailActivity.class, tapRow(roles, page(roles, 0), "陈静"));
        View root = decor(detail);
        row(root, "团结协作");
        click(detail, R.id.submit_tv);
        // The virtue page has three items. With none scored the toast counts 3, and after scoring
        // two it counts 1, and the screen stays open.
        waitForToast("你还有3个选项没打分");
        tag(root, "爱岗敬业", "优秀").performClick();
        tag(root, "团结协作", "良好").performClick();
        click(detail, R.id.submit_tv);
        waitForToast("你还有1个选项没打分");
        assertFalse(detail.isFinishing());

        AppraisalDetailActivity done = start(AppraisalDetailActivity.class, tapRow(roles, page(roles, 0), "张伟"));
        // 张伟 is already scored by this user, so the detail hides its submit bar.
        assertEquals(View.GONE, done.findViewById(R.id.submit_layout).getVisibility());
    }

    @Test
    public void anEndedAssessmentTakesNoChanges() throws Exception {
        login("wangjun", "head2024");
        RoleListActivity roles = roleList("as-2", "已结束");
        View ability = abilityPage(roles);
        // For the ended assessment as-2, adding items is refused with 考核已结束, and no screen is
        // started.
        ability.findViewById(R.id.add_layout).performClick();
        waitForToast("考核已结束");
        assertNull(nextStarted(roles));
        AppraisalDetailActivity detail = start(AppraisalDetailActivity.class, tapRow(roles, ability, "张伟"));
        View root = decor(detail);
        assertEquals(View.GONE, detail.findViewById(R.id.submit_layout).getVisibility());
        // Clicking another tag on an ended assessment neither moves the selection, so 优 95 stays,
        // nor opens an input dialog.
        tag(root, "课堂教学", "良").performClick();
        assertEquals("优 95", tag(root, "课堂教学", "优").getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    // ------------------------------------------------------------------ helpers

    private RoleListActivity roleList(String assessId, String status) throws Exception {
        // RoleListActivity reads title, uniqueId and assessStatus. The method returns only once
        // the first project page has a view.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RoleListActivity.class);
        i.putExtra("title", "考核");
        i.putExtra("uniqueId", assessId);
        i.putExtra("assessStatus", status);
        RoleListActivity roles = start(RoleListActivity.class, i);
        waitFor(() -> page(roles, 0) != null);
        return roles;
    }

    /** The view of the project page at position (AppraisalListFragment), or null before it exists. */
    private static View page(RoleListActivity roles, int position) {
        // Fragments are matched by their "position" argument, not by list order. The method
        // returns null until the page's view exists, so callers poll it.
        for (Fragment f : roles.getSupportFragmentManager().getFragments())
            if (f instanceof AppraisalListFragment && f.getArguments().getInt("position") == position && f.getView() != null)
                return f.getView();
        return null;
    }

    private static View abilityPage(RoleListActivity roles) throws Exception {
        ((ViewPager) roles.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitFor(() -> page(roles, 1) != null && viewWithText(page(roles, 1), "张伟") != null);
        return page(roles, 1);
    }

    private static View historyPage(HistoryScoreActivity history, int index) throws Exception {
        // The list is rebuilt on each poll because history fragments are added over time. Index 0
        // is the first fragment the manager holds.
        List<View> pages = new ArrayList<>();
        waitFor(() -> {
            pages.clear();
            for (Fragment f : history.getSupportFragmentManager().getFragments())
                if (f instanceof HistoryDetailFragment && f.getView() != null) pages.add(f.getView());
            return pages.size() > index;
        });
        return pages.get(index);
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void waitForText(View root, String text) throws Exception {
        waitFor(() -> viewWithText(root, text) != null);
    }

    /** The list row (a RecyclerView child) that shows text; scrolls the lists down until it is laid out. */
    private static View row(View root, String text) throws Exception {
        // Each poll scrolls every RecyclerView by 300px until the text is laid out. Then the
        // method climbs parents to the view that is a direct RecyclerView child.
        waitFor(() -> {
            if (viewWithText(root, text) != null) return true;
            for (RecyclerView v : views(root, RecyclerView.class)) v.scrollBy(0, 300);
            return false;
        });
        View v = viewWithText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static List<String> rowTexts(View root, String text) throws Exception {
        return texts(row(root, text));
    }

    /** Taps the list row that shows text; returns the screen it starts. */
    private static Intent tapRow(Activity activity, View root, String text) throws Exception {
        row(root, text).performClick();
        return nextStarted(activity);
    }

    /** The tag of an indicator row whose text starts with name. */
    private static TextView tag(View root, String item, String name) throws Exception {
        // The method searches the item's row and skips the item's own label. It returns the first
        // TextView whose text starts with name, e.g. "良" matches "良 82".
        for (TextView v : views(row(root, item), TextView.class))
            if (v != viewWithText(root, item) && v.getText().toString().startsWith(name))
                return v;
        throw new AssertionError("no tag " + name + " under " + item);
    }

    private static View dialogRoot() {
        // Robolectric's latest dialog must still be showing, so a closed dialog fails here instead
        // of being silently reused.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d.getWindow().getDecorView();
    }

    private static EditText dialogInput() {
        List<EditText> inputs = views(dialogRoot(), EditText.class);
        if (inputs.isEmpty()) throw new AssertionError("no input");
        return inputs.get(0);
    }

    /** Types text into the open input dialog and presses 确定. */
    private static void enterInDialog(String text) throws Exception {
        dialogInput().setText(text);
        viewWithText(dialogRoot(), "确定").performClick();
        // A short idle lets the click's handlers and any toast run before the caller checks.
        idleFor(50);
    }
}
