/*
 * Robolectric tests that drive the main screen's bottom bar, the assessment list in tab one, the
 * role screen it opens, and scoring in the role screen's teacher lists against a local
 * SchoolServer started through AppTestBase. Each test logs in, reaches a screen through taps, and
 * waits for server data to show before it asserts. Lookups go through onScreen, which only finds
 * text a user could see, so off-screen pager pages and hidden views count as absent. The tap, row
 * and enterScore helpers find views by their shown text and act on them as a finger would. The
 * helpers then settle or idle the main looper so that scrolls, pages and dialogs finish.
 */
package com.jalnorio.teacher_rating_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnorio.teacher_rating_system.ui.activity.MainActivity;
import com.jalnorio.teacher_rating_system.ui.activity.RoleListActivity;
import com.jalnorio.teacher_rating_system.ui.fragment.MainFragment;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.List;

import schoolserver.SchoolServer;

/** The main screen, the assessment list, the role screen and scoring in the list. */
@Config(qualifiers = "w360dp-h2000dp")
public class MainScreenJobsTest extends AppTestBase {

    // ------------------------------------------------------------------ jobs

    @Test
    public void mainScreenKeepsTitlePagerAndBarInStep() throws Exception {
        MainActivity main = login("wangjun", "head2024");
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        BottomNavigationView bar = (BottomNavigationView) main.findViewById(R.id.bottom_navigation);
        TextView title = (TextView) main.findViewById(R.id.toolbar_tittle);
        assertEquals("教师绩效管理系统", title.getText().toString());
        int[] items = {R.id.item_performance_appraisal, R.id.item_my_performance, R.id.item_day_off, R.id.item_setting};
        String[] titles = {"教师绩效管理系统", "我的绩效", "考核", "设置"};
        // Walking from the last item down to the first means every click changes the page;
        // starting at item 0 would make the first click a no-op that proves nothing.
        for (int i = 3; i >= 0; i--) {
            click(main, items[i]);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(titles[i], title.getText().toString());
            assertEquals(items[i], bar.getSelectedItemId());
        }
        // Moving the pager directly checks the other direction: the bar's selection and the title
        // must follow the page, not only the clicks.
        pager.setCurrentItem(2);
        assertEquals(R.id.item_day_off, bar.getSelectedItemId());
        assertEquals("考核", title.getText().toString());

        // The first back press only warns and leaves the activity running; a second press finishes
        // it.
        pressBack(main);
        waitForToast("再按一次返回键退出");
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void assessmentListShowsTheServersTasksAndOpensOne() throws Exception {
        MainActivity main = login("wangjun", "head2024");
        View list = assessmentList(main);
        List<String> rows = Arrays.asList("考核列表",
                "本学期教师考核", "未完成", "考核时间: " + YearMonth.now().minusMonths(3) + "-01-" + YearMonth.now().plusMonths(2) + "-28",
                "2023学年第二学期教师考核", "已完成", "考核时间: 2024-02-20-2024-07-10");
        assertEquals(rows, texts(list));

        final SwipeRefreshLayoutFinal refresh = (SwipeRefreshLayoutFinal) list.findViewById(R.id.refresh_layout);
        // A refresh must replace the rows, not append to them: the same six texts are expected
        // afterwards.
        refresh.autoRefresh();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(rows, texts(list));

        tap(list, "本学期教师考核");
        Intent opened = nextStarted(main);
        assertEquals(RoleListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("as-1", opened.getStringExtra("uniqueId"));
        assertEquals("本学期教师考核", opened.getStringExtra("title"));
        // An ongoing assessment is opened with the status 最新.
        assertEquals("最新", opened.getStringExtra("assessStatus"));
    }

    @Test
    public void roleScreenShowsMyRoleProjectsGroupsAndTargetRoles() throws Exception {
        RoleListActivity roles = openAssessment(login("wangjun", "head2024"), "本学期教师考核");
        View root = roles.getWindow().getDecorView();
        assertEquals("本学期教师考核(校长)", ((TextView) roles.findViewById(R.id.toolbar_tittle)).getText().toString());
        assertNotNull(onScreen(roles.findViewById(R.id.recycler_view), "校长"));
        assertTrue(roles.findViewById(R.id.de_tv).isShown() && roles.findViewById(R.id.neng_tv).isShown());
        assertNotNull(onScreen(root, "爱岗敬业"));
        assertFalse(roles.findViewById(R.id.submit_linear).isShown());

        tap(roles.findViewById(R.id.tab_layout), "能");
        waitFor(() -> onScreen(root, "教学能力") != null && onScreen(root, "黄磊") != null);
        assertTrue(roles.findViewById(R.id.submit_linear).isShown());
        // The 教研组长 link is still absent here because it belongs to the 教研能力 group, which is tapped
        // next.
        assertEquals(null, onScreen(root, "教研组长"));
        tap(root, "教研能力");
        waitFor(() -> onScreen(root, "公开课") != null);
        tap(root, "教研组长");
        waitFor(() -> onScreen(root, "李明") != null);
        // The first three texts of a row are name, role and scoring status.
        assertEquals(Arrays.asList("赵芳", "教研组长", "待打分"), texts(row(root, "赵芳")).subList(0, 3));

        // Tapping one's own role returns the lists to that role: the title is back and the 教研组长's
        // teachers are gone.
        tap(roles.findViewById(R.id.recycler_view), "校长");
        waitFor(() -> onScreen(root, "爱岗敬业") != null);
        assertEquals("本学期教师考核(校长)", ((TextView) roles.findViewById(R.id.toolbar_tittle)).getText().toString());
        assertEquals(null, onScreen(root, "李明"));
    }

    @Test
    public void pageOfTeachersLoadsMoreAtTheEnd() throws Exception {
        RoleListActivity roles = openAssessment(login("wangjun", "head2024"), "本学期教师考核");
        View root = roles.getWindow().getDecorView();
        tap(roles.findViewById(R.id.tab_layout), "能");
        waitFor(() -> onScreen(root, "张伟") != null);
        // The row's parent is the teachers' RecyclerView, which the paging checks below read.
        final RecyclerView list = (RecyclerView) row(root, "张伟").getParent();
        // The list holds ten teachers and one extra row, which ends up showing 没有更多了; scrolling to
        // index 10 reaches that row and pulls in the second page, making 13 teachers plus the row.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        list.scrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() == 13 + 1);
        list.scrollToPosition(13);
        waitFor(() -> onScreen(list, "郭燕") != null);
        assertNotNull(onScreen(list, "没有更多了"));
    }

    @Test
    public void scoreTeachersInTheListAndSubmitThemTogether() throws Exception {
        RoleListActivity roles = openAssessment(login("wangjun", "head2024"), "本学期教师考核");
        final View root = roles.getWindow().getDecorView();
        tap(roles.findViewById(R.id.tab_layout), "能");
        tap(root, "教研能力");
        waitFor(() -> onScreen(root, "公开课") != null);
        assertEquals(Arrays.asList("张伟", "教师", "待打分", "公开课", "突出 ( 80-100 ]", "一般 [ 60-80 ]", "较差 ( 0-60 )"),
                texts(row(root, "张伟")));
        // 刘洋 arrives already scored (一般 72), so her row can be rescored in the same batch.
        assertTrue(texts(row(root, "刘洋")).containsAll(Arrays.asList("已打分", "一般 72")));
        tap(row(root, "张伟"), "突出 ( 80-100 ]");
        enterScore("88");
        assertTrue(texts(row(root, "张伟")).contains("突出 88"));
        final RecyclerView list = (RecyclerView) row(root, "张伟").getParent();
        // Rows exist only once bound, so the list is scrolled before 陈静's row is looked up.
        list.scrollToPosition(2);
        waitFor(() -> onScreen(root, "陈静") != null);
        tap(row(root, "陈静"), "较差 ( 0-60 )");
        enterScore("50.5");
        tap(row(root, "刘洋"), "突出 ( 80-100 ]");
        enterScore("90");
        // Loading the second page before submitting shows that scores typed on the first page
        // survive the page load and go out in one batch.
        list.scrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() == 13 + 1);

        click(roles, R.id.submit_view);
        waitForToast("打分成功");
        // After the submit the rows reload from the server, so 已打分 together with the exact scores
        // proves all three were saved.
        list.scrollToPosition(2);
        waitFor(() -> onScreen(root, "陈静") != null && texts(row(root, "陈静")).contains("已打分"));
        assertTrue(texts(row(root, "陈静")).contains("较差 50.5"));
        list.scrollToPosition(0);
        waitFor(() -> onScreen(root, "张伟") != null);
        assertTrue(texts(row(root, "张伟")).containsAll(Arrays.asList("已打分", "突出 88")));
        assertTrue(texts(row(root, "刘洋")).containsAll(Arrays.asList("已打分", "突出 90")));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void scoresAreCheckedAgainstTheStandardsRangeAndAnEmptyBatchIsRefused() throws Exception {
        RoleListActivity roles = openAssessment(login("wangjun", "head2024"), "本学期教师考核");
        final View root = roles.getWindow().getDecorView();
        // The tab tap and the submit both happen while this test holds the server's monitor, so
        // the refusal has to come before any teacher row exists.
        synchronized (server) {   // a slow server: submit is tapped before the first page of 能 is in
            tap(roles.findViewById(R.id.tab_layout), "能");
            click(roles, R.id.submit_view);
            waitForToast("暂未打分,无法提交");
        }
        // Clearing the earlier toast makes the next wait need a fresh one.
        ShadowToast.reset();
        waitFor(() -> onScreen(root, "张伟") != null);
        click(roles, R.id.submit_view);
        waitForToast("暂未打分,无法提交");

        tap(root, "教研能力");
        waitFor(() -> onScreen(root, "公开课") != null);
        tap(row(root, "张伟"), "突出 ( 80-100 ]");
        // 突出 is open at 80 and closed at 100, so 80 is refused with the range in the message and
        // the dialog stays open for the next try in the same dialog.
        Dialog dialog = enterScore("80");
        waitForToast("请输入80.0 < 80 <= 100.0");
        assertTrue(dialog.isShowing());
        // Text that is not a number gets a different message naming the range.
        enterScore("八十五");
        waitForToast("请输入80.0-100.0之间的数字");
        enterScore("100");
        assertFalse(dialog.isShowing());
        // 较差 is open at both ends: both 0 and 60 are refused.
        tap(row(root, "张伟"), "较差 ( 0-60 )");
        enterScore("0");
        waitForToast("请输入0.0 < 0 < 60.0");
        enterScore("60");
        waitForToast("请输入0.0 < 60 < 60.0");
        ShadowDialog.getLatestDialog().dismiss();
        // 一般 is closed at 60, so the 60 refused just above is accepted here.
        tap(row(root, "张伟"), "一般 [ 60-80 ]");
        enterScore("60");
        // Texts 4 to 6 are the three standards; only the chosen one shows its score.
        assertEquals(Arrays.asList("突出 ( 80-100 ]", "一般 60", "较差 ( 0-60 )"), texts(row(root, "张伟")).subList(4, 7));
    }

    @Test
    public void anEndedAssessmentTakesNoScores() throws Exception {
        RoleListActivity roles = openAssessment(login("wangjun", "head2024"), "2023学年第二学期教师考核");
        final View root = roles.getWindow().getDecorView();
        tap(roles.findViewById(R.id.tab_layout), "能");
        waitFor(() -> onScreen(root, "课堂教学") != null);
        assertFalse(roles.findViewById(R.id.submit_linear).isShown());
        // On an ended assessment tapping a standard opens no dialog, so the latest dialog stays
        // the one seen before.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(row(root, "张伟"), "良 [ 75-90 )");
        assertSame(before, ShadowDialog.getLatestDialog());
        // Texts 3 to 7 are the item and its four standards, with the one score saved earlier still
        // shown.
        assertEquals(Arrays.asList("课堂教学", "优 95", "良 [ 75-90 )", "中 [ 60-75 )", "差 [ 0-60 )"),
                texts(row(root, "张伟")).subList(3, 8));
    }

    @Test
    public void theRoleDecidesTheScoreLinksAndARoleWithoutProjectsSeesNone() throws Exception {
        MainActivity main = login("liming", "lead2024");
        RoleListActivity roles = openAssessment(main, "本学期教师考核");
        assertEquals("本学期教师考核(教研组长)", ((TextView) roles.findViewById(R.id.toolbar_tittle)).getText().toString());
        // The 教研组长 role has no 德 or 能 links in this assessment.
        assertFalse(roles.findViewById(R.id.de_tv).isShown() || roles.findViewById(R.id.neng_tv).isShown());

        final RoleListActivity ended = openAssessment(main, "2023学年第二学期教师考核");
        // In the ended assessment the same role gets the empty view instead of the lists.
        waitFor(() -> ended.findViewById(R.id.fl_empty_view).isShown());
        assertFalse(ended.findViewById(R.id.myscrollview).isShown());
    }

    @Test
    public void afterTappingARoleTheFirstPagesScoresAreTheOnesSubmitted() throws Exception {
        // The server lists 能 before 德, so the tab order differs from the page order the other
        // tests see.
        serveWithAbilityFirst();
        final RoleListActivity roles = openAssessment(login("wangjun", "head2024"), "本学期教师考核");
        final View root = roles.getWindow().getDecorView();
        tap(roles.findViewById(R.id.tab_layout), "德");
        waitFor(() -> onScreen(root, "爱岗敬业") != null);
        // Tapping the role after 德 has loaded reloads the pages; the score below must land on that
        // reloaded first page and be the one submitted.
        tap(roles.findViewById(R.id.recycler_view), "校长");
        waitFor(() -> roles.findViewById(R.id.submit_linear).isShown() && onScreen(root, "张伟") != null);
        tap(root, "教研能力");
        waitFor(() -> onScreen(root, "公开课") != null);
        tap(row(root, "张伟"), "突出 ( 80-100 ]");
        enterScore("88");
        click(roles, R.id.submit_view);
        waitForToast("打分成功");
        waitFor(() -> texts(row(root, "张伟")).containsAll(Arrays.asList("已打分", "突出 88")));
    }

    @Test
    public void theRoleScreenComesBackAfterTurningAndAGroupWithoutTargetRolesLeadsToTheOthers() throws Exception {
        JsonObject data = seed();
        JsonObject ability = data.getAsJsonArray("assessments").get(0).getAsJsonObject().getAsJsonArray("projects").get(1).getAsJsonObject();
        // The new group comes first in 能 and has no targets, so the 能 page starts on a group with
        // no teacher rows.
        JsonArray groups = new JsonArray();   // 能 starts with a group that scores no one
        groups.add(new JsonParser().parse("{groupChildId: 'g-0', groupName: '能力考核', childName: '实践能力', targets: [], standards: 'teaching',"
                + " openWinMode: 0, repeatedScore: 0, operatTargetAuth: 0, display: 0, items: []}"));
        groups.addAll(ability.getAsJsonArray("groups"));
        ability.add("groups", groups);
        serve(data.toString());

        MainActivity main = login("wangjun", "head2024");
        tap(assessmentList(main), "本学期教师考核");
        // The activity is built with its own controller instead of start so that recreate can be
        // called on it.
        ActivityController<RoleListActivity> turned = Robolectric.buildActivity(RoleListActivity.class, nextStarted(main)).setup();
        waitFor(() -> onScreen(turned.get().getWindow().getDecorView(), "张伟") != null);
        turned.recreate();   // the screen turns: the system makes the activity and its pages again
        final RoleListActivity roles = turned.get();
        final View root = roles.getWindow().getDecorView();
        waitFor(() -> onScreen(root, "张伟") != null && onScreen(root, "爱岗敬业") != null);

        tap(roles.findViewById(R.id.tab_layout), "能");
        waitFor(() -> onScreen(root, "实践能力") != null);
        // With the empty group selected, no teacher of the other groups is shown until one of them
        // is tapped.
        assertEquals(null, onScreen(root, "黄磊"));
        tap(root, "教学能力");
        waitFor(() -> onScreen(root, "黄磊") != null);
        // Rows of 教学能力 show exactly name, role and status, and 张伟 is already scored there.
        assertEquals(Arrays.asList("张伟", "教师", "已打分"), texts(row(root, "张伟")));
    }

    /** A failed refresh keeps the list; a failed second page is asked for again at the end once the server is back. */
    @Test
    public void assessmentListTellsOfAnUnreachableServer() throws Exception {
        String file = serveWithPastCopies(100);   // 102 tasks, pages of 100
        MainActivity main = login("wangjun", "head2024");
        View list = assessmentList(main);
        // With the server stopped, the refresh must fail, end its spinner and keep the rows
        // already shown.
        server.stop();
        final SwipeRefreshLayoutFinal refresh = (SwipeRefreshLayoutFinal) list.findViewById(R.id.refresh_layout);
        refresh.autoRefresh();
        waitForToast("网络异常,请检查网络");
        assertFalse(refresh.isRefreshing());
        assertNotNull(onScreen(list, "本学期教师考核"));

        final RecyclerView tasks = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Clearing the refresh failure's toast makes the next wait need the load-more failure's
        // own toast.
        ShadowToast.reset();
        tasks.scrollToPosition(101);                // the header, 100 tasks and the load-more row
        waitForToast("网络异常,请检查网络");
        // The server comes back on the same port with the same data, and the login is repeated
        // against it.
        server = SchoolServer.start(server.getPort(), file);
        login("wangjun", "head2024");
        // Scrolling back to the top first lets the next scroll to index 101 reach the end again
        // and ask for the second page once more.
        tasks.scrollToPosition(0);
        settle(tasks);
        tasks.scrollToPosition(101);
        // One header plus 102 tasks: the second page was appended after the first hundred.
        waitFor(() -> tasks.getAdapter().getItemCount() == 1 + 102);
        tasks.scrollToPosition(102);
        waitFor(() -> onScreen(tasks, "往期考核100") != null);
    }

    // ------------------------------------------------------------------ helpers

    /** The first TextView with the text that the user sees: shown and not in a page scrolled off screen. */
    private static TextView onScreen(View root, String text) {
        // An invisible or gone view hides its whole subtree, so the search below it stops here.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A view that matches but has no visible rect on screen, such as one on a pager page
        // scrolled off, is skipped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.getGlobalVisibleRect(new Rect())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched depth first in order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = onScreen(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps what shows the text, as a finger would: the nearest clickable view holding it. */
    private static void tap(final View root, final String text) throws Exception {
        waitFor(() -> onScreen(root, text) != null);
        View view = onScreen(root, text);
        // The text is often a child of the clickable row or button, so the climb goes up to the
        // nearest clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(root);
    }

    /** Lets time pass with the screen drawn, as on a device: pagers finish scrolling to the page chosen. */
    private static void settle(View view) throws Exception {
        // Drawing the root view into a bitmap between idles lets draw-driven scrolling go on, as
        // on a device.
        View root = view.getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Four rounds of 200 ms give 800 ms of main-looper time.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            root.draw(new Canvas(bitmap));
        }
    }

    /** The list row of the teacher (or item) named. */
    private static View row(View root, String name) {
        View view = onScreen(root, name);
        // Climbs from the text up to the view whose parent is a RecyclerView, which is the whole
        // row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void pressBack(MainActivity main) {
        // The back key is sent as a down and an up event, as a key press would be.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Types the score into the open score dialog and taps 确定. */
    private static Dialog enterScore(String score) throws Exception {
        // Acts on the latest dialog: after a refused score the same dialog is still open, so calls
        // can follow one another on it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        views(content, EditText.class).get(0).setText(score);
        viewWithText(content, "确定").performClick();
        // The short idle lets the check run and any toast or dismissal happen before the caller
        // asserts.
        idleFor(50);
        return dialog;
    }

    /** Tab one's list once the server's tasks are in it. */
    private static View assessmentList(MainActivity main) throws Exception {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainFragment) {
                final View list = fragment.getView();
                // The last task in the list is waited for, so the rows have arrived when this
                // returns.
                waitFor(() -> onScreen(list, "2023学年第二学期教师考核") != null);
                return list;
            }
        }
        throw new AssertionError("no assessment list");
    }

    /** Restarts the server on the seed data with the first assessment listing its 能 project before its 德 project. */
    private void serveWithAbilityFirst() throws Exception {
        JsonObject data = seed();
        JsonArray projects = data.getAsJsonArray("assessments").get(0).getAsJsonObject().getAsJsonArray("projects");
        // With two projects, moving the first to the end turns 德, 能 into 能, 德.
        projects.add(projects.remove(0));
        serve(data.toString());
    }

    /** Taps the assessment in tab one and starts the screen it opens, once its first list is in. */
    private static RoleListActivity openAssessment(MainActivity main, String name) throws Exception {
        tap(assessmentList(main), name);
        final RoleListActivity roles = start(RoleListActivity.class, nextStarted(main));
        final View root = roles.getWindow().getDecorView();
        // Either a teacher row or the empty view ends the wait, so roles with no lists can be
        // opened too.
        waitFor(() -> onScreen(root, "张伟") != null || roles.findViewById(R.id.fl_empty_view).isShown());
        return roles;
    }
}
