/*
 * Drives the days-off screens end to end against the stub server, starting from a login. Rows are
 * read by scrolling each adapter position into view and joining its visible texts with "|". Stored
 * values are then checked again through the app's own API calls. Assertions that wait on replies
 * go through waitFor with the rowsShown, rowsAre and textIs conditions, so each check retries
 * until the list is laid out with the expected rows.
 */
package com.jalnorio.teacher_rating_system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.model.AssessRestVo;
import com.jalnorio.teacher_rating_system.model.DaysOffBean;
import com.jalnorio.teacher_rating_system.ui.activity.DaysOffActivity;
import com.jalnorio.teacher_rating_system.ui.activity.MainActivity;
import com.jalnorio.teacher_rating_system.ui.activity.SetDayOffActivity;
import com.jalnorio.teacher_rating_system.ui.fragment.SetDayOffFragment;
import com.jalnorio.teacher_rating_system.ui.fragment.SetOffFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import schoolserver.SchoolServer;

/** Days off: setting them, their records by day and month, and the older setting screens. */
public class DaysOffJobsTest extends AppTestBase {

    /**
     * Fixed once per class load in the same yyyy-MM-dd form that date_tv shows and that
     * todaysRests sends as its date.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());

    @Test
    public void principalSetsATeachersDaysOff() throws Exception {
        DaysOffActivity screen = openDaysOff("wangjun", "head2024");
        assertEquals(Arrays.asList("调休设置", "调休记录"), tabs(screen));
        RecyclerView list = settingList(screen);
        // An empty visible text inside a row shows up as an empty field between two bars, hence
        // the "||".
        assertEquals("王军||5|天|保存", rows(list).get(0));
        // Typing a keyword filters the list already loaded; "张" leaves only 张伟.
        type(screen, R.id.keyword, "张");
        assertEquals(Arrays.asList("张伟||3|天|保存"), rows(list));
        save(row(list, 0), "6.5");
        waitForToast("调休设置成功");

        // Opens a second screen with the same intent, so the list is fetched again and shows what
        // the server kept, not just what was typed into the row.
        DaysOffActivity again = start(DaysOffActivity.class, screen.getIntent());
        waitFor(rowsShown(settingList(again)));
        type(again, R.id.keyword, "张伟");
        assertEquals(Arrays.asList("张伟||6.5|天|保存"), rows(settingList(again)));
    }

    @Test
    public void daysOffRecordsByDayAndByMonthThroughThePickers() throws Exception {
        DaysOffActivity screen = openDaysOff("wangjun", "head2024");
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The grandparent of choose_date is the record page; searching from it picks that page's
        // recycler_view instead of the setting page's list with the same id.
        View page = (View) screen.findViewById(R.id.choose_date).getParent().getParent();
        RecyclerView days = (RecyclerView) page.findViewById(R.id.recycler_view);
        RecyclerView months = (RecyclerView) page.findViewById(R.id.recycler_view2);
        waitFor(rowsShown(days));
        assertEquals(TODAY, text(page, R.id.date_tv));
        assertEquals(Arrays.asList("赵芳|已调休0.5天|剩余3天", "朱琳|已调休1天|剩余1.5天"), rows(days));

        // submit_tv switches the record page to the month statistics, which fill recycler_view2.
        click(screen, R.id.submit_tv);
        waitFor(rowsShown(months));
        assertEquals(Arrays.asList("赵芳|已调休0.5天|剩余3天|1次", "陈静|已调休1天|剩余1天|1次", "朱琳|已调休1天|剩余1.5天|1次"), rows(months));

        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        String lastMonth = new SimpleDateFormat("yyyy-MM").format(before.getTime());
        click(screen, R.id.choose_date);
        List<String> fields = Arrays.asList(TODAY.split("-"));
        // Integer.parseInt drops leading zeros, because the wheels show plain numbers; a "03" in
        // TODAY is expected as "3".
        assertEquals(Arrays.asList("选择日期", "" + Integer.parseInt(fields.get(0)), "年", "" + Integer.parseInt(fields.get(1)), "月",
                "" + Integer.parseInt(fields.get(2)), "日", "取消", "确定"), texts(dialogView()));
        // Calendar months are 0-based, so one is added. The date picker has three wheels and takes
        // three values, while the month picker below takes two. Picking day 20 keeps the expected
        // date valid even when the add above clamps the day, for example on the 31st.
        pick(before.get(Calendar.YEAR), before.get(Calendar.MONTH) + 1, 20);
        waitFor(textIs(page, R.id.date_tv, lastMonth + "-20"));
        waitFor(rowsAre(days, "张伟|已调休1天|剩余3天"));

        click(screen, R.id.choose_date2);
        assertEquals("选择月份", texts(dialogView()).get(0));
        pick(before.get(Calendar.YEAR), before.get(Calendar.MONTH) + 1);
        assertEquals(lastMonth, text(page, R.id.date_tv2));
        waitFor(rowsAre(months, "张伟|已调休1天|剩余3天|1次"));
    }

    @Test
    public void teacherWithoutRightsSeesOnlyTheirOwnDaysOff() throws Exception {
        DaysOffActivity screen = openDaysOff("zhaofang", "123456");
        // Without setting rights only the record tab exists, so the record lists are found
        // straight on the screen, with no ViewPager page to pick.
        assertEquals(Arrays.asList("调休记录"), tabs(screen));
        RecyclerView days = (RecyclerView) screen.findViewById(R.id.recycler_view);
        waitFor(rowsShown(days));
        assertEquals(Arrays.asList("赵芳|已调休0.5天|剩余3天"), rows(days));
        click(screen, R.id.submit_tv);
        RecyclerView months = (RecyclerView) screen.findViewById(R.id.recycler_view2);
        waitFor(rowsShown(months));
        assertEquals(Arrays.asList("赵芳|已调休0.5天|剩余3天|1次"), rows(months));
    }

    @Test
    public void settingChecksTheValueAndKeepsWhatTheServerRefuses() throws Exception {
        DaysOffActivity screen = openDaysOff("liming", "lead2024");
        RecyclerView list = settingList(screen);
        type(screen, R.id.keyword, "刘洋");
        View row = row(list, 0);
        // A blank value, a comma decimal and a too-large value are each refused with their own
        // toast. The server still holds 2.0 afterwards, which shows that none of them was sent.
        save(row, " ");
        waitForToast("请输入调休的天数");
        save(row, "1,5");
        waitForToast("请输入有效的调休天数");
        save(row, "25");
        waitForToast("调休时间设置过大,请重新设置");
        assertEquals(2.0, availableDays("刘洋"), 0);
        save(row, "2.50");
        waitForToast("调休设置成功");
        // The accepted "2.50" comes back in the field as "2.5", the same value the server then
        // reports.
        assertEquals("2.5", ((EditText) row.findViewById(R.id.content)).getText().toString());
        assertEquals(2.5, availableDays("刘洋"), 0);
    }

    @Test
    public void olderSettingActivitySavesTheRestsItIsGiven() throws Exception {
        login("wangjun", "head2024");
        // The older activity does not fetch its list; it shows the rests it receives in the
        // "rests" extra under the "title" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetDayOffActivity.class)
                .putExtra("rests", todaysRests()).putExtra("title", "今日调休");
        SetDayOffActivity screen = start(SetDayOffActivity.class, intent);
        assertEquals("今日调休", text(screen.getWindow().getDecorView(), R.id.toolbar_tittle));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("赵芳||3|天|保存", "朱琳||1.5|天|保存"), rows(list));
        save(row(list, 1), "4");
        waitForToast("调休设置成功");
        assertEquals(4.0, availableDays("朱琳"), 0);
    }

    @Test
    public void olderSettingFragmentInAHostChecksAndSaves() throws Exception {
        login("wangjun", "head2024");
        SetDayOffFragment fragment = new SetDayOffFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("rests", todaysRests());
        fragment.setArguments(arguments);
        // A bare FragmentActivity hosts the fragment; commitNow attaches it at once, so its views
        // can be looked up on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = (RecyclerView) host.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("赵芳||3|天|保存", "朱琳||1.5|天|保存"), rows(list));
        save(row(list, 0), "abc");
        waitForToast("请输入有效的调休天数");
        // Here 20.5 is refused and 20 accepted, which places this fragment's limit between the
        // two.
        save(row(list, 0), "20.5");
        waitForToast("调休时间设置过大,请重新设置");
        save(row(list, 0), "20");
        waitForToast("调休设置成功");
        assertEquals(20.0, availableDays("赵芳"), 0);
    }

    /**
     * The statistics leave the day list's paging alone: reaching its end asks for the day's next page,
     * also when an earlier ask failed.
     */
    @Test
    public void dayListLoadsItsNextPageAfterTheStatistics() throws Exception {
        // 100 extra rests plus today's rows from the seed fill more than one page of 100, so the
        // list first shows 100 rows and a footer.
        String file = serveWithRestsToday(100);   // 102 rows today, in pages of 100
        DaysOffActivity screen = openDaysOff("wangjun", "head2024");
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);
        View page = (View) screen.findViewById(R.id.choose_date).getParent().getParent();
        final RecyclerView days = (RecyclerView) page.findViewById(R.id.recycler_view);
        RecyclerView months = (RecyclerView) page.findViewById(R.id.recycler_view2);
        waitFor(() -> days.getAdapter().getItemCount() == 100 + 1);   // and the load-more row
        click(screen, R.id.submit_tv);
        waitFor(rowsShown(months));

        // With the server down, scrolling to the footer asks for the next page and fails; the
        // footer text returning marks that ask as over.
        server.stop();
        days.scrollToPosition(100);
        waitFor(() -> viewWithText(days, "上拉加载更多") != null);   // the ask failed and is over
        server = SchoolServer.start(server.getPort(), file);
        login("wangjun", "head2024");
        // Scrolling away and back makes the list reach its end again after the server restarts on
        // the same port with the same data.
        days.scrollToPosition(0);
        idleFor(50);
        days.scrollToPosition(100);
        // 102 rows plus the footer means the second page was added once, after the failed ask and
        // the statistics loaded in between.
        waitFor(() -> days.getAdapter().getItemCount() == 102 + 1);
        assertEquals(102, rows(days).size());
        assertEquals("朱琳|已调休1天|剩余1.5天", rows(days).get(101));   // the day's last row
    }

    /** Back at the setting list, each teacher is listed once, whatever the keyword. */
    @Test
    public void settingListShowsEachTeacherOnceWhenShownAgain() throws Exception {
        login("wangjun", "head2024");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SetOffFragment()).commitNow();
        waitFor(rowsShown((RecyclerView) host.findViewById(R.id.recycler_view)));
        // Replacing the fragment on the back stack and then popping it rebuilds SetOffFragment's
        // view, which loads its list a second time.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        idleFor(50);
        host.getSupportFragmentManager().popBackStackImmediate();
        // The latest dialog at this point is the loading dialog of that second load; it closing
        // marks the reply as handled.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());                      // the list came in again
        RecyclerView list = (RecyclerView) host.findViewById(R.id.recycler_view);
        type(host, R.id.keyword, "张");
        assertEquals(Arrays.asList("张伟||3|天|保存"), rows(list));
        type(host, R.id.keyword, "");
        // With the keyword cleared, the count shows that the second load did not add teachers a
        // second time to the rows from the first.
        assertEquals(16, rows(list).size());
    }

    // ------------------------------------------------------------------ helpers

    /** Restarts the school server on its port with the seed plus n approved half-day rests of 张伟 today; returns the data's file. */
    private String serveWithRestsToday(int n) throws Exception {
        // Each object ends with a comma and is placed straight after the opening bracket of
        // "leaves", so the seed's own entries follow it in the same array. Ids run lv-r1 to lv-rn,
        // so no two collide.
        StringBuilder rests = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            rests.append(String.format("{\"uniqueId\": \"lv-r%d\", \"userId\": \"u-t01\", \"sDate\": \"${D0} 08:00:00\", \"eDate\": \"${D0} 12:00:00\", "
                    + "\"timeLong\": 0.5, \"cause\": \"调休\", \"rest\": true, \"approval\": 10, \"ext5\": 0, \"createDate\": \"${D-1} 09:00:00\"},", i));
        }
        // The replace only takes effect if the seed contains exactly this text; otherwise the
        // server gets the seed unchanged.
        return serve(seedText().replace("\"leaves\": [", "\"leaves\": [" + rests));
    }

    /** Logs in, opens tab three (考核) and its 调休 button, and starts the screen it asks for. */
    private DaysOffActivity openDaysOff(String user, String password) throws Exception {
        final MainActivity main = login(user, password);
        click(main, R.id.item_day_off);
        // The days_off button only becomes usable once the tab has shown it, so the test waits for
        // it to be VISIBLE before clicking.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.days_off).getVisibility() == View.VISIBLE;
            }
        });
        idleFor(350);
        click(main, R.id.days_off);
        // Robolectric only records the intent that main asked for; the test checks its target and
        // starts DaysOffActivity itself.
        Intent intent = nextStarted(main);
        assertEquals(DaysOffActivity.class.getName(), intent.getComponent().getClassName());
        return start(DaysOffActivity.class, intent);
    }

    private RecyclerView settingList(DaysOffActivity screen) throws Exception {
        // Searched from the root of the window holding keyword, where the first recycler_view
        // found is the setting list.
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.keyword).getRootView().findViewById(R.id.recycler_view);
        waitFor(rowsShown(list));
        return list;
    }

    private static void save(View row, String value) {
        ((EditText) row.findViewById(R.id.content)).setText(value);
        row.findViewById(R.id.save).performClick();
    }

    /** The row at a position, scrolled into view; null while the list is not laid out. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Scrolling only takes effect after the main looper runs; until the holder is laid out,
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The texts of every row (not the load-more footer), each joined with "|"; null while not laid out. */
    private static List<String> rows(RecyclerView list) {
        // Every adapter position is visited, the footer included. One position not yet laid out
        // makes the whole result null, so conditions built on it try again later. Rows with no
        // text, or with the "没有更多了" footer text, are dropped.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row == null) {
                return null;
            }
            String text = String.join("|", texts(row));
            if (!text.isEmpty() && !text.equals("没有更多了")) {
                out.add(text);
            }
        }
        return out;
    }

    private static Callable<Boolean> rowsShown(final RecyclerView list) {
        return new Callable<Boolean>() {
            public Boolean call() {
                List<String> rows = rows(list);
                // True only once the list is laid out and holds at least one real row.
                return rows != null && !rows.isEmpty();
            }
        };
    }

    private static Callable<Boolean> rowsAre(final RecyclerView list, final String... expected) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // An exact, ordered match; a null result while the list is not laid out never
                // equals the expected rows.
                return Arrays.asList(expected).equals(rows(list));
            }
        };
    }

    private static Callable<Boolean> textIs(final View root, final int id, final String expected) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(text(root, id));
            }
        };
    }

    /** Today's days-off rows as the server sends them to the app (its own query-rest call). */
    private static ArrayList<AssessRestVo> todaysRests() {
        // A blocking call through the same API service the app uses: the first page of 100 rows
        // for TODAY. It returns an ArrayList, which can go into an intent extra or a Bundle.
        return ApiServiceHolder.INSTANCE.getApi().queryRest(100, 1, TODAY, "false").toBlocking().first().getObject().getDetails();
    }

    /** The days off the server now holds for a teacher, read through the app's own call. */
    private static double availableDays(String realName) {
        // Only the first page of 100 settings is searched. A teacher not on that page ends in the
        // AssertionError below, carrying the name that was looked for.
        for (DaysOffBean.ObjectBean bean : ApiServiceHolder.INSTANCE.getApi().queryRestSettingPage(100, 1).toBlocking().first().getObject()) {
            if (bean.getRealName().equals(realName)) {
                return bean.getAvailableTimeLong();
            }
        }
        throw new AssertionError(realName);
    }
}
