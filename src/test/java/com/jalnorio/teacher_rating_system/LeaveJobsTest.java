/*
 * Drives the leave screens end to end against the local school server. Each test logs in as a
 * seeded account, taps through activities built from the intent the previous tap started, and
 * checks rows, labels and toasts. The list helpers walk a RecyclerView one position at a time and
 * scroll each into place, so load-more pages are fetched as they would be for a user. Tests that
 * need extra leave records call serveWithLeaves before logging in, because it restarts the server
 * with those records spliced into the seed data. NOW and LAST supply this month and the previous
 * one for the pickers and the expected texts.
 */
package com.jalnorio.teacher_rating_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jalnorio.teacher_rating_system.ui.activity.ApplyDetailActivity;
import com.jalnorio.teacher_rating_system.ui.activity.ApplyForLeaveActivity;
import com.jalnorio.teacher_rating_system.ui.activity.AskForLeaveActivity;
import com.jalnorio.teacher_rating_system.ui.activity.DaysOffActivity;
import com.jalnorio.teacher_rating_system.ui.activity.LeaveRecordActivity;
import com.jalnorio.teacher_rating_system.ui.activity.MainActivity;
import com.jalnorio.teacher_rating_system.ui.activity.ReasonForLeaveActivity;
import com.jalnorio.teacher_rating_system.ui.fragment.LeaveApplyFragment;
import com.jalnorio.teacher_rating_system.ui.fragment.LeaveRecordFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import schoolserver.SchoolServer;

/** Leave: the leave tab, applying, my records, cancelling, approving, everyone's totals. */
public class LeaveJobsTest extends AppTestBase {

    /**
     * Read once when the class loads, so every test in the run shares the same year and month.
     */
    private static final Calendar NOW = Calendar.getInstance();
    /**
     * Calendar.MONTH counts from 0, so MONTH is 1-based to match the picker wheels and the %02d
     * month in expected dates. For example, Calendar.MONTH 0 gives MONTH 1, which formats as
     * "-01".
     */
    private static final int YEAR = NOW.get(Calendar.YEAR), MONTH = NOW.get(Calendar.MONTH) + 1;
    /**
     * Starts equal to now and is moved back one month in the static block below; callers read its
     * year and MONTH + 1 themselves.
     */
    private static final Calendar LAST = Calendar.getInstance();

    static {
        // Calendar.add carries into the year, so a January start becomes December of the previous
        // year.
        LAST.add(Calendar.MONTH, -1);
    }

    // ---------------------------------------------------------------- one test a job

    @Test
    public void leaveTabShowsApprovalAndDaysOffSettingsToApproversOnly() throws Exception {
        // The head account holds approval rights.
        final MainActivity head = login("wangjun", "head2024");
        // The apply button only turns visible once the rights have come back from the server, so
        // the test waits before checking the other views.
        waitFor(() -> head.findViewById(R.id.apply).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, head.findViewById(R.id.days_off).getVisibility());
        // Approvers get two tabs on both screens: applications and records on the approval screen,
        // days-off settings and records on the days-off screen.
        assertEquals(Arrays.asList("请假申请", "请假记录"), tabs(open(head, R.id.apply, ApplyForLeaveActivity.class)));
        assertEquals(Arrays.asList("调休设置", "调休记录"), tabs(open(head, R.id.days_off, DaysOffActivity.class)));

        // An ordinary teacher sees the days-off entry but not the approval entry, and only the
        // record tab of the days-off screen.
        final MainActivity teacher = login("zhaofang", "123456");
        waitFor(() -> teacher.findViewById(R.id.days_off).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, teacher.findViewById(R.id.apply).getVisibility());
        assertEquals(Arrays.asList("调休记录"), tabs(open(teacher, R.id.days_off, DaysOffActivity.class)));
    }

    @Test
    public void applyingForLeaveSubmitsItAndMyRecordsShowIt() throws Exception {
        MainActivity main = login("teacher02", "123456");
        AskForLeaveActivity ask = open(main, R.id.dayoff, AskForLeaveActivity.class);
        // Ticking a coordination box makes its message required, so the message is typed before
        // submit; otherwise the ask screen would stop at a toast instead of moving on to the
        // reason form.
        click(ask, R.id.istrue_first);
        type(ask, R.id.first_message, "数学课由张老师代上");
        ReasonForLeaveActivity form = open(ask, R.id.submit_tv, ReasonForLeaveActivity.class);
        // The ask screen closes itself once it hands over to the reason form.
        assertTrue(ask.isFinishing());
        click(form, R.id.choose_begin_time);
        // labels drops the wheels' digit-only texts, leaving only the dialog title, the unit names
        // and the two buttons.
        assertEquals(Arrays.asList("选择时间", "年", "月", "日", "时", "分", "取消", "确定"), labels(dialogView()));
        // The arguments are year, month, day, hour and minute, here the 20th at 08:30.
        pick(YEAR, MONTH, 20, 8, 30);
        click(form, R.id.choose_end_time);
        pick(YEAR, MONTH, 21, 17, 0);
        // The form shows minutes only, while the record row further down shows the same time with
        // seconds.
        assertEquals(String.format("%d-%02d-20 08:30", YEAR, MONTH), text(form, R.id.begin_time));
        type(form, R.id.reason, "家里有事");
        type(form, R.id.duration, "1.5");
        click(form, R.id.submit_tv);
        // Submitting is asynchronous; the success dialog appears only after the server answers,
        // and confirming it closes the form.
        waitFor(() -> viewWithText(dialogView(), "请假已提交！") != null);
        viewWithText(dialogView(), "确定").performClick();
        assertTrue(form.isFinishing());

        // The main screen is still alive underneath, so the records screen is opened from it
        // directly.
        LeaveRecordActivity records = open(main, R.id.record, LeaveRecordActivity.class);
        View row = waitRow(list(records), "事由：家里有事");
        // The row joins begin and end with a full-width dash and shows both times with seconds.
        assertEquals(String.format("%d-%02d-20 08:30:00－%d-%02d-21 17:00:00", YEAR, MONTH, YEAR, MONTH), text(row, R.id.time_tv));
        assertEquals("时长：1.5天", text(row, R.id.time_long));
        assertEquals("待审批", text(row, R.id.approval_tv));
    }

    @Test
    public void myRecordsGoByMonthLoadMoreAndOpenReadOnly() throws Exception {
        // Eleven half-day leaves of last month, all with approval 10, on days 01 to 11. They are
        // added before login because serveWithLeaves restarts the server.
        serveWithLeaves(leaves("u-t03", "${M-1}", 11, 10, 0));
        MainActivity main = login("teacher03", "123456");
        LeaveRecordActivity records = open(main, R.id.record, LeaveRecordActivity.class);
        View row = waitRow(list(records), "事由：调休");
        // These are the current month's seeded totals: one leave of one day.
        assertEquals(Arrays.asList("我的请假记录", "陈静", "1次", "1天"),
                Arrays.asList(text(records, R.id.toolbar_tittle), text(records, R.id.user_name), text(records, R.id.times_tv), text(records, R.id.hours_tv)));
        assertEquals("撤销中", text(row, R.id.approval_tv));
        row.performClick();
        // Tapping a row starts the detail screen; it is built from the intent the records screen
        // started.
        ApplyDetailActivity detail = start(ApplyDetailActivity.class, nextStarted(records));
        assertEquals("撤销中", text(detail, R.id.approval_tv));
        // A teacher's own record opens without the approve button.
        assertFalse(detail.findViewById(R.id.pass_tv).isShown());

        click(records, R.id.choose_date);
        assertEquals(Arrays.asList("选择月份", "年", "月", "取消", "确定"), labels(dialogView()));
        pick(LAST.get(Calendar.YEAR), LAST.get(Calendar.MONTH) + 1);
        // Changing the month reloads asynchronously, so the test waits for the new count before
        // reading the other fields.
        waitFor(() -> "11次".equals(text(records, R.id.times_tv)));
        assertEquals(String.format("%d-%02d", LAST.get(Calendar.YEAR), LAST.get(Calendar.MONTH) + 1), text(records, R.id.date_tv));
        // The total is 11 leaves × 0.5 days = 5.5 days.
        assertEquals("5.5天", text(records, R.id.hours_tv));
        // Pages hold 10 rows, so the 11th leave only appears after row() scrolls onto the
        // load-more row.
        assertNotNull(waitRow(list(records), "事由：事假1"));   // the oldest, on the second page
    }

    @Test
    public void cancellingWithdrawsAPendingLeaveAndAsksToCancelAnApprovedOne() throws Exception {
        MainActivity main = login("teacher01", "123456");
        LeaveRecordActivity records = open(main, R.id.record, LeaveRecordActivity.class);
        RecyclerView list = list(records);
        // A leave still awaiting approval is withdrawn at once: a success toast appears and the
        // row turns to "已撤销".
        assertEquals("撤销请假成功", toastOf(viewWithText(waitRow(list, "事由：孩子家长会"), "撤销")));
        waitFor(() -> "已撤销".equals(text(row(list, "事由：孩子家长会"), R.id.approval_tv)));
        // Once a row is withdrawn, its undo button is hidden.
        assertFalse(row(list, "事由：孩子家长会").findViewById(R.id.undo_tx).isShown());

        // An approved leave gives no toast; instead its row moves to "撤销中", a cancellation waiting
        // for the approver.
        assertNull(toastOf(viewWithText(row(list, "事由：身体不适就医"), "撤销")));
        waitFor(() -> "撤销中".equals(text(row(list, "事由：身体不适就医"), R.id.approval_tv)));
        assertFalse(row(list, "事由：身体不适就医").findViewById(R.id.undo_tx).isShown());
        // The month's count still reads 1 after both actions.
        assertEquals("1次", text(records, R.id.times_tv));
    }

    @Test
    public void approverPassesRejectsAndAgreesToCancelAndTheTeacherSeesIt() throws Exception {
        MainActivity main = login("wangjun", "head2024");
        ApplyForLeaveActivity approvals = approvals(main);
        RecyclerView list = list(fragment(approvals, LeaveApplyFragment.class));
        ApplyDetailActivity detail = openRow(approvals, list, "事由：陪同家人看病");
        // Passing shows a toast and closes the detail screen. The list row then updates without
        // being reopened.
        assertEquals("审核已通过", toastOf(detail.findViewById(R.id.pass_tv)));
        assertTrue(detail.isFinishing());
        waitFor(() -> "已通过".equals(text(row(list, "事由：陪同家人看病"), R.id.approval_tv)));

        detail = openRow(approvals, list, "事由：搬家");
        click(detail, R.id.rejected_tv);
        // Rejecting opens a dialog whose first label asks for the reason.
        assertEquals("请输入驳回理由", labels(dialogView()).get(0));
        // An empty reason is refused with a toast.
        assertEquals("输入不能为空", toastOf(viewWithText(dialogView(), "确定")));
        // The reason field is the first EditText in the dialog.
        views(dialogView(), EditText.class).get(0).setText("期末考试周");
        assertEquals("审核已驳回", toastOf(viewWithText(dialogView(), "确定")));
        waitFor(() -> "已驳回".equals(text(row(list, "事由：搬家"), R.id.approval_tv)));

        // This pending cancellation is only reached after loading the second page.
        detail = openRow(approvals, list, "陈静");   // her cancellation, on the second page
        // For a cancellation request the pass button reads "同意", and tapping it withdraws the
        // leave.
        assertEquals("同意", text(detail, R.id.pass_tv));
        assertEquals("同意撤销", toastOf(detail.findViewById(R.id.pass_tv)));
        waitFor(() -> "已撤销".equals(text(row(list, "陈静"), R.id.approval_tv)));

        // The month picker sits inside the fragment's view, not in the activity's own layout.
        fragment(approvals, LeaveApplyFragment.class).findViewById(R.id.choose_date).performClick();
        pick(LAST.get(Calendar.YEAR), LAST.get(Calendar.MONTH) + 1);
        assertEquals("郭燕", text(waitRow(list, "事由：事假"), R.id.user_name));
        // After switching to last month, this month's rows are gone from the list.
        assertNull(row(list, "事由：搬家"));

        // Logging in as the teacher whose leave was passed shows the approval on her side.
        MainActivity teacher = login("teacher13", "123456");
        LeaveRecordActivity records = open(teacher, R.id.record, LeaveRecordActivity.class);
        assertEquals("已通过", text(waitRow(list(records), "事由：陪同家人看病"), R.id.approval_tv));
        assertEquals("1次", text(records, R.id.times_tv));
    }

    @Test
    public void approverSeesEveryTeachersTotalsAndOneTeachersRecords() throws Exception {
        MainActivity main = login("wangjun", "head2024");
        ApplyForLeaveActivity approvals = approvals(main);
        ((TabLayout) approvals.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView list = list(fragment(approvals, LeaveRecordFragment.class));
        View zhang = waitRow(list, "张伟");
        assertEquals(Arrays.asList("2天", "2次"), Arrays.asList(text(zhang, R.id.hours_tv), text(zhang, R.id.times_tv)));
        // With 10 rows per page, the sixteenth teacher is on page two, and row() scrolling fetches
        // that page.
        waitRow(list, "郭燕").performClick();    // the sixteenth teacher, on the second page
        LeaveRecordActivity records = start(LeaveRecordActivity.class, nextStarted(approvals));
        View row = waitRow(list(records), "事由：陪同家人看病");
        // The toolbar title differs from the one shown on a teacher's own records. The count reads
        // 0 even though the list holds a leave awaiting approval.
        assertEquals(Arrays.asList("老师请假记录", "郭燕", "0次"),
                Arrays.asList(text(records, R.id.toolbar_tittle), text(records, R.id.user_name), text(records, R.id.times_tv)));
        assertEquals("待审批", text(row, R.id.approval_tv));
        // When an approver views another teacher's records, undo is hidden even on a pending
        // leave.
        assertFalse(row.findViewById(R.id.undo_tx).isShown());
    }

    // ---------------------------------------------------------------- the rules the jobs rest on

    @Test
    public void leaveFormChecksEachFieldInTurnAndShowsTheServersRefusal() throws Exception {
        MainActivity main = login("teacher02", "123456");
        AskForLeaveActivity ask = open(main, R.id.dayoff, AskForLeaveActivity.class);
        click(ask, R.id.istrue_first);
        // Checks run box by box: the first ticked box with an empty message stops submit with its
        // own toast.
        assertEquals("请输入要协调的课程", toastOf(ask.findViewById(R.id.submit_tv)));
        type(ask, R.id.first_message, "语文课");
        click(ask, R.id.istrue_second);
        assertEquals("请输入要协调的值班", toastOf(ask.findViewById(R.id.submit_tv)));
        type(ask, R.id.second_message, "周五值班");
        click(ask, R.id.istrue_third);
        // The third box is ticked with no message typed, and the form still opens.
        ReasonForLeaveActivity form = open(ask, R.id.submit_tv, ReasonForLeaveActivity.class);

        // The same submit view is reused, so each toastOf call reports the first check that still
        // fails.
        View submit = form.findViewById(R.id.submit_tv);
        assertEquals("请输入请假开始时间", toastOf(submit));
        click(form, R.id.choose_begin_time);
        pick(YEAR, MONTH, 22, 8, 0);
        assertEquals("请输入请假结束时间", toastOf(submit));
        click(form, R.id.choose_end_time);
        // The next message is about the reason, so an end before the begin is not refused at this
        // step.
        pick(YEAR, MONTH, 21, 8, 0);                       // before the begin
        assertEquals("请输入请假原因", toastOf(submit));
        type(form, R.id.reason, "调休");
        assertEquals("请输入请假时间", toastOf(submit));
        // Text, zero and an out-of-range count all give the same invalid-days toast; the first
        // assert argument names the failing input.
        for (String days : new String[]{"abc", "0", "1000"}) {
            type(form, R.id.duration, days);
            assertEquals(days, "请输入有效的请假天数", toastOf(submit));
        }
        // 1.3 is not a multiple of 0.25, so it is refused with its own message.
        type(form, R.id.duration, "1.3");
        assertEquals("请输入0.25倍数的天数", toastOf(submit));
        // "3.000" passes the quarter-day check but does not fit the chosen dates, and the form
        // rewrites the field to "3".
        type(form, R.id.duration, "3.000");
        assertEquals("请假时间输入有误,请重新输入", toastOf(submit));
        assertEquals("3", text(form, R.id.duration));
        click(form, R.id.choose_end_time);
        // An end of the 24th at 17:00 makes 3 days fit the dates, so the request reaches the
        // server.
        pick(YEAR, MONTH, 24, 17, 0);
        click(form, R.id.submit_tv);                        // 3 days off, and she has 2 left
        waitFor(() -> viewWithText(dialogView(), "可调休天数不足,剩余2天") != null);
        viewWithText(dialogView(), "确定").performClick();
        // After the server refuses, confirming the dialog leaves the form open for correction.
        assertFalse(form.isFinishing());
    }

    @Test
    public void myRecordsLabelEachApprovalStateAndOfferUndoOnlyBeforeACancellation() throws Exception {
        // Seeds last month's days 01 to 07: a leave with approval 0, one with approval 5, and five
        // built by state() with approval 10 or 15 and different ext5 values. Each row of the table
        // below pairs a cause with its expected label and undo visibility.
        serveWithLeaves(leaves("u-t12", "${M-1}", 1, 0, 0), leaves("u-t12", "${M-1}", 1, 5, 1),
                state("u-t12", 3, 10, 0), state("u-t12", 4, 10, 1), state("u-t12", 5, 10, 2), state("u-t12", 6, 10, 3), state("u-t12", 7, 15, 0));
        MainActivity main = login("teacher12", "123456");
        LeaveRecordActivity records = open(main, R.id.record, LeaveRecordActivity.class);
        // Waiting for a current-month row ensures the first load has finished before the month
        // changes.
        waitRow(list(records), "事由：搬家");                                 // this month's list is in
        click(records, R.id.choose_date);
        pick(LAST.get(Calendar.YEAR), LAST.get(Calendar.MONTH) + 1);
        waitFor(() -> "3次".equals(text(records, R.id.times_tv)));
        String[][] expected = {{"事假1", "待审批", "true"}, {"事假2", "已驳回", "false"}, {"状态3", "已通过", "true"}, {"状态4", "撤销中", "false"},
                {"状态5", "已通过", "false"}, {"状态6", "请假撤销", "false"}, {"状态7", "已撤销", "false"}};
        for (String[] e : expected) {
            View row = waitRow(list(records), "事由：" + e[0]);
            assertEquals(e[0], e[1], text(row, R.id.approval_tv));
            assertEquals(e[0], Boolean.parseBoolean(e[2]), row.findViewById(R.id.undo_tx).isShown());
        }
        click(records, R.id.choose_date);
        // Cancelling the month dialog shows a "取消" toast.
        assertEquals("取消", toastOf(viewWithText(dialogView(), "取消")));
    }

    @Test
    public void approvalScreensFollowTheLeavesStateAndTheApproversRights() throws Exception {
        MainActivity main = login("wangjun", "head2024");
        ApplyForLeaveActivity approvals = approvals(main);
        RecyclerView list = list(fragment(approvals, LeaveApplyFragment.class));
        // A leave the teacher withdrew shows as withdrawn to the approver too.
        assertEquals("已撤销", text(waitRow(list, "周敏"), R.id.approval_tv));   // withdrawn
        ApplyDetailActivity detail = openRow(approvals, list, "刘洋");        // rejected
        // The detail of a rejected leave shows the stored rejection reason and hides the
        // pass/reject buttons.
        assertEquals("与期中考试时间冲突", text(detail, R.id.no_pass_tv));
        assertFalse(detail.findViewById(R.id.pass_layout).isShown());
        detail = openRow(approvals, list, "陈静");                            // cancellation asked
        // Refusing a cancellation returns the leave to approved.
        assertEquals("不同意撤销", toastOf(detail.findViewById(R.id.rejected_tv)));
        waitFor(() -> "已通过".equals(text(row(list, "陈静"), R.id.approval_tv)));

        // This account may view approvals but only sees approved leaves: pending and rejected rows
        // are absent.
        MainActivity viewer = login("liming", "lead2024");                   // may see approved leave only
        approvals = approvals(viewer);
        RecyclerView seen = list(fragment(approvals, LeaveApplyFragment.class));
        waitRow(seen, "事由：身体不适就医");
        assertNull(row(seen, "事由：陪同家人看病"));
        assertNull(row(seen, "刘洋"));
    }

    @Test
    public void listsReloadFromTheFirstPageAfterACancellation() throws Exception {
        // Ten pending leaves this month on days 17 to 26 push the seeded leave onto the second
        // page.
        serveWithLeaves(leaves("u-t01", "${M0}", 10, 0, 16));
        MainActivity main = login("teacher01", "123456");
        LeaveRecordActivity records = open(main, R.id.record, LeaveRecordActivity.class);
        RecyclerView list = list(records);
        toastOf(viewWithText(waitRow(list, "事由：孩子家长会"), "撤销"));   // on the second page
        waitFor(() -> "已撤销".equals(text(row(list, "事由：孩子家长会"), R.id.approval_tv)));
        // rows() counts only rows with a cause view, skipping the load-more row; the total shows
        // that the reload after cancelling did not append duplicate pages.
        assertEquals(12, rows(list));
    }

    @Test
    public void approvalsAskAgainForAPageThatFailed() throws Exception {
        MainActivity main = login("wangjun", "head2024");
        RecyclerView list = list(fragment(approvals(main), LeaveApplyFragment.class));
        // The count is 10 rows plus the load-more row.
        waitFor(() -> list.getAdapter().getItemCount() == 10 + 1);   // the first page and the load-more row
        // With the server stopped, scrolling to the load-more row makes its page request fail,
        // which shows the network toast.
        server.stop();
        ShadowToast.reset();
        list.scrollToPosition(10);
        waitForToast("网络异常,请检查网络");
        // The server restarts on the same port, so the app's requests reach it again; the test
        // then logs in once more before retrying.
        server = SchoolServer.start(server.getPort(), SchoolServer.DEFAULT_DATA);
        login("wangjun", "head2024");
        // Scrolling back to the top and letting row() scroll down again reaches the load-more row
        // a second time, which asks for the failed page again.
        list.scrollToPosition(0);
        idleFor(50);
        assertEquals("陈静", text(waitRow(list, "陈静"), R.id.user_name));   // on the second page
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the view and starts the activity it asked for. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        // Checks that the tap started the expected class, then builds that activity from the
        // captured intent.
        click(from, id);
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** Opens the approvals once the leave tab has shown its button (after the rights came in). */
    private static ApplyForLeaveActivity approvals(final MainActivity main) throws Exception {
        waitFor(() -> main.findViewById(R.id.apply).getVisibility() == View.VISIBLE);
        return open(main, R.id.apply, ApplyForLeaveActivity.class);
    }

    /**
     * The detail intent is read from the host activity, because the list lives in it or in its
     * fragment.
     */
    private static ApplyDetailActivity openRow(Activity host, RecyclerView list, String text) throws Exception {
        waitRow(list, text).performClick();
        return start(ApplyDetailActivity.class, nextStarted(host));
    }

    /**
     * Returns the view of the first attached fragment of that type; fails the test with the type's
     * name if there is none.
     */
    private static <T extends Fragment> View fragment(android.support.v4.app.FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static RecyclerView list(View root) {
        return root.findViewById(R.id.recycler_view);
    }

    /** The texts of a dialog other than its wheels' numbers. */
    private static List<String> labels(View root) {
        List<String> out = new ArrayList<>();
        for (String t : texts(root)) {
            // The pattern \d* also matches the empty string, so blank texts are dropped along with
            // the numbers.
            if (!t.matches("\\d*")) {
                out.add(t);
            }
        }
        return out;
    }

    /** The toast a tap brings up, or null if none comes within two seconds. */
    private static String toastOf(View view) throws Exception {
        // Clearing earlier toasts first means only a toast raised by this tap is returned.
        ShadowToast.reset();
        view.performClick();
        final long end = System.currentTimeMillis() + 2000;
        // Stops at the first toast or after the 2000 ms deadline; the result is still null if the
        // deadline passed.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || System.currentTimeMillis() > end);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The row of the list showing the text, scrolling down as a user would (which loads more); null if none. */
    private static View row(RecyclerView list, String text) throws Exception {
        // The item count is read again on each pass, so pages appended while scrolling are
        // searched too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Idling lets layout run and any page request triggered by the scroll deliver its
            // rows.
            idleFor(10);
            // A position may not have a bound holder yet; such positions are skipped.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && viewWithText(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static View waitRow(final RecyclerView list, final String text) throws Exception {
        // A one-slot array lets the lambda hand its found row back out.
        final View[] found = new View[1];
        waitFor(() -> (found[0] = row(list, text)) != null);
        return found[0];
    }

    /** How many leave rows the list holds, scrolling to its end. */
    private static int rows(RecyclerView list) throws Exception {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idleFor(10);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Only leave rows have a cause view, so the load-more row is not counted.
            n += holder != null && holder.itemView.findViewById(R.id.cause_tv) != null ? 1 : 0;
        }
        return n;
    }

    /** count half-day leaves of a user in the month, on days from+1 on, cause 事假 and the day, in the given approval. */
    private static String leaves(String userId, String month, int count, int approval, int from) {
        StringBuilder out = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            // Days run from+1 to from+count; for example, from 0 and count 11 give days 01 to 11.
            String day = month + String.format("-%02d", from + i);
            // Each object ends with a comma, so the pieces can sit directly before the seeded
            // entries. Its id lv-x(day) keeps ids distinct as long as calls use different days.
            out.append(String.format("{\"uniqueId\": \"lv-x%d\", \"userId\": \"%s\", \"sDate\": \"%s 08:00:00\", \"eDate\": \"%s 12:00:00\", "
                    + "\"timeLong\": 0.5, \"cause\": \"事假%d\", \"rest\": false, \"approval\": %d, \"ext5\": 0, \"createDate\": \"%s 07:00:00\"},",
                    from + i, userId, day, day, from + i, approval, day));
        }
        return out.toString();
    }

    /** One half-day leave of last month on the day, cause 状态N, in the given approval and ext5. */
    private static String state(String userId, int day, int approval, int ext5) {
        // Built as one leave on day - 1 + 1; for example, state(u, 3, 10, 0) makes day 03 with
        // cause 事假3, which is renamed 状态3, and ext5 is then set to the given value.
        return leaves(userId, "${M-1}", 1, approval, day - 1).replace("事假" + day, "状态" + day).replace("\"ext5\": 0", "\"ext5\": " + ext5);
    }

    /** Restarts the school server on its port with the seeded data plus the given leaves. */
    private void serveWithLeaves(String... extra) throws Exception {
        // Splices the extra objects right after the opening of the seed's leaves array, so they
        // come before the seeded leaves.
        serve(seedText().replace("\"leaves\": [", "\"leaves\": [" + String.join("", extra)));
    }
}
