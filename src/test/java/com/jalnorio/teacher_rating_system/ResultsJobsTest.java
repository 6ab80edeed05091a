/*
 * Robolectric tests of the 我的绩效 tab against the local SchoolServer: the list of assessments with
 * each one's score and rank, the per-project result screen, the top-ten ranking screen, paging and
 * failed loads. Tests reach the list through myResults, which logs in, switches tabs and waits for
 * the first page; rows are read through rows, shown and join as space-joined visible texts. Server
 * changes are made between steps, by ending an assessment, by reseeding, or by submitting scores
 * through ScoreDetailPresenter with a stub view. After each change a pull or a new login shows the
 * result. Opened screens are checked through the intent the list's activity last started.
 */
package com.jalnorio.teacher_rating_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnorio.teacher_rating_system.contract.AppraisalDetailView;
import com.jalnorio.teacher_rating_system.model.ScoreVo;
import com.jalnorio.teacher_rating_system.model.SubmitScore;
import com.jalnorio.teacher_rating_system.presenter.ScoreDetailPresenter;
import com.jalnorio.teacher_rating_system.ui.activity.AssessDetailActivity;
import com.jalnorio.teacher_rating_system.ui.activity.MainActivity;
import com.jalnorio.teacher_rating_system.ui.activity.RankingActivity;
import com.jalnorio.teacher_rating_system.ui.fragment.MyAssessFragment;
import com.jalnorio.teacher_rating_system.utils.JsonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import schoolserver.SchoolServer;

/** My results (tab 我的绩效), my result by project, and the top ten of an assessment. */
public class ResultsJobsTest extends AppTestBase {
    private static final String NOW = "本学期教师考核";        // as-1, ongoing
    private static final String PAST = "2023学年第二学期教师考核"; // as-2, finished

    @Test
    public void myResultsListEachAssessmentWithMyScoreAndRank() throws Exception {
        RecyclerView list = myResults("teacher01", "123456");
        List<String> rows = rows(list);
        assertEquals(2, rows.size());
        // The current task's dates follow the current month, so only the start and the 统计中 ending
        // are checked.
        assertTrue(rows.get(0), rows.get(0).startsWith(NOW + " 考核时间: ") && rows.get(0).endsWith(" 统计中"));
        assertEquals(PAST + " 考核时间: 2024-02-20-2024-07-10 得分： 113 排名： 1 查看排名", rows.get(1));
    }

    @Test
    public void myResultByProjectOpensFromAFinishedAssessment() throws Exception {
        RecyclerView list = myResults("teacher02", "123456");
        // Row 1 is the finished assessment; a finished row opens the result screen.
        row(list, 1).performClick();
        Activity detail = start(AssessDetailActivity.class, started(list));
        waitFor(pages(detail, 2));
        assertEquals(Arrays.asList(PAST, "总分：", "106.5", "德", "能"), shown(detail.getWindow().getDecorView()).subList(0, 5));
        List<Fragment> pages = ((AssessDetailActivity) detail).getSupportFragmentManager().getFragments();
        assertEquals(Arrays.asList("得分：", "14", "爱岗敬业", "得分：", "8", "为人师表", "得分：", "6"), shown(pages.get(0).getView()));
        assertEquals(Arrays.asList("得分：", "92.5", "课堂教学"), shown(pages.get(1).getView()));
    }

    @Test
    public void topTenOpensFromTheRankBadge() throws Exception {
        RecyclerView list = myResults("teacher10", "123456");
        View badge = row(list, 1).findViewById(R.id.rank_layout);
        // Rank 10 still gets the 查看排名 badge.
        assertEquals(Arrays.asList("排名：", "10", "查看排名"), shown(badge));
        badge.performClick();
        Intent intent = started(list);
        assertEquals(PAST, intent.getStringExtra("title"));
        final Activity ranking = start(RankingActivity.class, intent);
        waitFor(rowsShown(ranking, 10));
        assertEquals(Arrays.asList("张伟 教师 113分", "刘洋 教师 106.5分", "陈静 教师 106分", "杨帆 教师 105.5分", "黄磊 教师 99分",
                "周敏 教师 98.5分", "吴强 教师 98分", "徐丽 教师 91.5分", "孙涛 教师 91分", "马超 教师 90.5分"),
                rows((RecyclerView) ranking.findViewById(R.id.recycler_view)));
    }

    /** The principal scores 刘洋 on 能 through the app's scoring path; once the term ends, her results show it. */
    @Test
    public void aNewScoreChangesMyScoreRankAndTheTopTen() throws Exception {
        login("wangjun", "head2024");
        // A one-element array lets the Scored view set the flag that the Callable below reads.
        final boolean[] done = new boolean[1];
        // The presenter sends the two scores just as the scoring screen would, under the
        // principal's login made above.
        new ScoreDetailPresenter(new Scored(done)).confirmSubmit(JsonUtil.toJson(Arrays.asList(
                score("u-t02", "i-4", "s-a1", 100), score("u-t02", "i-5", "s-a1", 95))));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return done[0];
            }
        });
        // Ending the assessment makes its row show the score and rank instead of 统计中.
        server.endAssessment("as-1");
        RecyclerView list = myResults("teacher02", "123456");
        // 289 is the seeded 94 plus the new 100 and 95.
        assertTrue(rows(list).get(0), rows(list).get(0).endsWith(" 得分： 289 排名： 1 查看排名"));   // 94, rank 2 as seeded
        row(list, 0).findViewById(R.id.rank_layout).performClick();
        Activity ranking = start(RankingActivity.class, started(list));
        waitFor(rowsShown(ranking, 10));
        assertEquals(Arrays.asList("刘洋 教师 289分", "张伟 教师 203.33分", "李明 教研组长 0分"),
                rows((RecyclerView) ranking.findViewById(R.id.recycler_view)).subList(0, 3));
        row(list, 0).performClick();
        Activity detail = start(AssessDetailActivity.class, started(list));
        waitFor(pages(detail, 2));
        assertEquals("289", ((TextView) detail.findViewById(R.id.total_score)).getText().toString());
        Fragment ability = ((AssessDetailActivity) detail).getSupportFragmentManager().getFragments().get(1);
        assertEquals(Arrays.asList("得分：", "267", "课堂教学", "作业批改", "公开课"), shown(ability.getView()));
    }

    /** An ongoing assessment shows no score and opens nothing; once the school ends it, a pull shows it (one decimal). */
    @Test
    public void ongoingOpensNothingUntilItEndsAndAPullShowsIt() throws Exception {
        RecyclerView list = myResults("teacher01", "123456");
        assertTrue(rows(list).get(0), rows(list).get(0).endsWith(" 统计中"));
        row(list, 0).performClick();
        // An ongoing row opens nothing, so no intent was started.
        assertNull(started(list));
        server.endAssessment("as-1");
        pull(list);
        // The list shows one decimal: 203.33 becomes 203.3.
        assertTrue(rows(list).get(0), rows(list).get(0).endsWith(" 得分： 203.3 排名： 1 查看排名"));   // 203.33
        row(list, 0).performClick();
        assertEquals("as-1", started(list).getStringExtra("assessId"));
    }

    @Test
    public void aRankBelowTheTopTenShowsNoBadge() throws Exception {
        RecyclerView list = myResults("teacher11", "123456");   // 11th of 15
        // Ranked 11th, the row ends with the score alone, with no rank or badge.
        assertEquals(PAST + " 考核时间: 2024-02-20-2024-07-10 得分： 84", rows(list).get(1));
    }

    /** Once the school adds him to an assessment, a pull shows it in place of the empty image. */
    @Test
    public void someoneAssessedInNothingSeesTheEmptyImage() throws Exception {
        MainActivity main = login("wangjun", "head2024");
        final View root = myAssess(main).getView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return root.findViewById(R.id.fl_empty_view).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, root.findViewById(R.id.recycler_view).getVisibility());

        JsonObject data = seed();
        // Adding r-head as a target to every group of the second assessment makes that principal
        // one of the people assessed there.
        for (JsonElement project : data.getAsJsonArray("assessments").get(1).getAsJsonObject().getAsJsonArray("projects")) {
            for (JsonElement group : project.getAsJsonObject().getAsJsonArray("groups")) {
                group.getAsJsonObject().getAsJsonArray("targets").add("r-head");
            }
        }
        // The server restarts on the new data, so the login is made again before the pull.
        serve(data.toString());
        login("wangjun", "head2024");
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recycler_view);
        pull(list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.fl_empty_view).getVisibility());
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith(PAST + " "));
    }

    /**
     * Pages of 100: reaching the end of the first asks for the second, which is appended and ends loading.
     * When a pull and then that ask fail, reaching the end again once the server is back asks for it again.
     */
    @Test
    public void reachingTheEndLoadsTheNextPage() throws Exception {
        String file = serveWithPastCopies(100);
        final RecyclerView list = myResults("teacher01", "123456");
        // Scrolling to index 100, the load-more row, asks for the second page.
        assertEquals(101, list.getAdapter().getItemCount());   // 100 rows and the load-more row
        server.stop();
        pull(list);
        waitForToast("网络异常,请检查网络");
        ShadowToast.reset();
        // The pull's failure toast was cleared just above, so this toast comes from the failed
        // request for the second page.
        row(list, 100);                                         // the user scrolls to the end
        waitForToast("网络异常,请检查网络");
        server = SchoolServer.start(server.getPort(), file);
        login("teacher01", "123456");
        // Scrolling to the top and back to the end makes reaching the end ask for the page again.
        row(list, 0);
        row(list, 100);                                         // and there once more
        // 102 items mean the second page was appended to the first hundred rows.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 102;
            }
        });
        assertTrue(join(shown(row(list, 99))).startsWith("往期考核98 "));
        assertTrue(join(shown(row(list, 101))).startsWith("往期考核100 "));
    }

    /** A failed refresh keeps the rows, ends the refresh and tells of the network. */
    @Test
    public void aFailedRefreshKeepsTheListAndSaysSo() throws Exception {
        RecyclerView list = myResults("teacher01", "123456");
        server.stop();
        ((SwipeRefreshLayoutFinal) list.getParent()).autoRefresh();
        waitForToast("网络异常,请检查网络");
        assertEquals(2, rows(list).size());
        assertTrue(!((SwipeRefreshLayoutFinal) list.getParent()).isRefreshing());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in, taps the 我的绩效 tab and waits for the first page; returns the list. */
    private RecyclerView myResults(String user, String password) throws Exception {
        final RecyclerView list = (RecyclerView) myAssess(login(user, password)).getView().findViewById(R.id.recycler_view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both conditions are needed: the refresh must have ended and rows must have
                // arrived.
                return !((SwipeRefreshLayoutFinal) list.getParent()).isRefreshing() && list.getAdapter().getItemCount() > 0;
            }
        });
        return list;
    }

    /** Taps the 我的绩效 tab; returns its fragment. */
    private static MyAssessFragment myAssess(MainActivity main) {
        main.findViewById(R.id.item_my_performance).performClick();
        MyAssessFragment mine = null;
        // The loop keeps the last MyAssessFragment found; the result is null when there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyAssessFragment) {
                mine = (MyAssessFragment) f;
            }
        }
        return mine;
    }

    /** Pulls the list down (the refresh listener runs, as on a pull) and waits for the refresh to end. */
    private static void pull(final RecyclerView list) throws Exception {
        ((SwipeRefreshLayoutFinal) list.getParent()).autoRefresh();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !((SwipeRefreshLayoutFinal) list.getParent()).isRefreshing();
            }
        });
    }

    /** The screen the list's activity was last asked to start. */
    private static Intent started(RecyclerView list) {
        // Returns null when the activity started nothing, which a test uses to check that a tap
        // opened nothing.
        return nextStarted((Activity) list.getContext());
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // Scrolling and idling first make sure a holder exists for the position before it is read.
        list.scrollToPosition(position);
        idleFor(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row's shown texts, joined by spaces. */
    private static List<String> rows(RecyclerView list) throws Exception {
        List<String> out = new ArrayList<>();
        // Every item is read, the load-more row included, so a count of rows is the adapter's
        // count.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(join(shown(row(list, i))));
        }
        return out;
    }

    private static String join(List<String> texts) {
        StringBuilder sb = new StringBuilder();
        for (String t : texts) {
            // The space goes only between texts, never at the start.
            sb.append(sb.length() == 0 ? "" : " ").append(t);
        }
        return sb.toString();
    }

    /** Non-empty texts of the views shown under root (root and all their parents visible), trimmed. */
    private static List<String> shown(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Blank texts are left out and the others trimmed, so empty labels don't shift the indexes
        // tests use.
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().length() > 0) {
            out.add(((TextView) root).getText().toString().trim());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(shown(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private static Callable<Boolean> pages(final Activity detail, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // The result screen has one fragment per project, so a count of 2 means both the 德
                // and 能 pages exist.
                return ((AssessDetailActivity) detail).getSupportFragmentManager().getFragments().size() == count;
            }
        };
    }

    private static Callable<Boolean> rowsShown(final Activity activity, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == count;
            }
        };
    }

    /** One entry of jsonScore as AppraisalDetailActivity builds it. */
    private static SubmitScore score(String teacher, String item, String standard, double value) {
        SubmitScore s = new SubmitScore();
        s.setScore(value);
        s.setScorePersonId(teacher);
        s.setScoreStandardId(standard);
        s.setScoreTargetId(item);
        // Each entry is sent with ext1 set to 1.
        s.setExt1(1);
        return s;
    }

    /** The scoring screen's side of ScoreDetailPresenter: notes the success. */
    private static class Scored implements AppraisalDetailView {
        private final boolean[] done;

        Scored(boolean[] done) {
            this.done = done;
        }

        /**
         * Only the success callback records anything; the other callbacks do nothing.
         */
        public void showScoreSubmitted() {
            done[0] = true;
        }

        public void showScoreVo(ScoreVo scoreVo) {
        }

        public void showMessage(String msg) {
        }

        public void showLoading() {
        }

        public void hideLoading() {
        }
    }
}
