/*
 * Exercises the settings tab, the about and feedback screens, the update check and download, and
 * logout, each starting from login and driving the real screens against the test server.
 * Assertions read both the UI and the server's side: the feedback it stored, the APK bytes it
 * serves, and a token it refuses after logout. The update tests use both entry points, the offer
 * dialog the main screen shows and the versions row of the settings tab, for success, for failure
 * after the server stops, and for the activity being destroyed mid-download. Overriding the
 * installed version name and the uncaught-exception handler change global state, and the handler
 * is restored in finally.
 */
package com.jalnorio.teacher_rating_system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ImageView;

import com.jalnorio.teacher_rating_system.prefs.CookiePrefs;
import com.jalnorio.teacher_rating_system.ui.activity.AboutSettingActivity;
import com.jalnorio.teacher_rating_system.ui.activity.LoginActivity;
import com.jalnorio.teacher_rating_system.ui.activity.MainActivity;
import com.makeramen.roundedimageview.RoundedDrawable;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.android.api.JPushInterface;
import schoolserver.SchoolServer;

/** Settings tab, about, feedback, app update and logout, run from the app's screens against the school server. */
public class SettingsJobsTest extends AppTestBase {

    @Test
    public void settingsTabShowsTheUserAndTheServersNewerVersion() throws Exception {
        MainActivity main = login("wangjun", "head2024");
        // The versions row changes to 立即更新 once the server reports a newer version than the
        // installed one.
        waitForText(main, R.id.versions, "立即更新");
        assertEquals("王军", text(main, R.id.user_name));
        // The avatar is wrapped in a RoundedDrawable, so the resource its source bitmap was made
        // from shows which image was picked for this user.
        RoundedDrawable photo = (RoundedDrawable) ((ImageView) main.findViewById(R.id.head_image)).getDrawable();
        assertEquals(R.drawable.user2, shadowOf(photo.getSourceBitmap()).getCreatedFromResId());
    }

    @Test
    public void aboutShowsTheAppsVersion() throws Exception {
        MainActivity main = login("wangjun", "head2024");
        click(main, R.id.about_us);
        // About and feedback both open AboutSettingActivity. Only the toolbar title (关于我们 or 反馈意见)
        // tells them apart.
        AboutSettingActivity about = start(AboutSettingActivity.class, nextStarted(main));
        assertEquals("关于我们", text(about, R.id.toolbar_tittle));
        assertEquals("Version  1.0", text(about, R.id.versions));
    }

    @Test
    public void feedbackIsStoredByTheServer() throws Exception {
        MainActivity main = login("zhaofang", "123456");
        click(main, R.id.feedback);
        AboutSettingActivity feedback = start(AboutSettingActivity.class, nextStarted(main));
        assertEquals("反馈意见", text(feedback, R.id.toolbar_tittle));
        // The padded text with & and % checks that the server stores it trimmed and with those
        // characters intact, in the fourth field of the record.
        type(feedback, R.id.opinion, "  希望增加导出功能 & 打印 100%  ");
        click(feedback, R.id.submit_tv);
        waitForToast("您的建议已收到，我们会继续努力！");
        assertTrue(feedback.isFinishing());
        List<String[]> received = server.getFeedback();
        assertEquals(1, received.size());
        assertEquals("希望增加导出功能 & 打印 100%", received.get(0)[3]);
    }

    @Test
    public void mainScreenOffersTheUpdateAndDeletesAFileNotSignedLikeTheApp() throws Exception {
        MainActivity main = login("wangjun", "head2024");
        waitFor(() -> shownDialogWith("版本升级") != null);
        // Accepting the main screen's offer ends in the failed-download toast, with no installer
        // started and nothing left in the external files directory.
        viewWithText(shownDialogWith("版本升级").getWindow().getDecorView(), "是").performClick();
        waitForToast("下载新版本失败");
        assertNull(nextStarted(main));
        assertEquals(0, main.getExternalFilesDir(null).list().length);
    }

    @Test
    public void settingsTabDownloadsTheUpdateWithProgressAndHandsItToTheInstaller() throws Exception {
        final MainActivity main = login("wangjun", "head2024");
        waitForText(main, R.id.versions, "立即更新");
        click(main, R.id.versions);
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
        // The latest dialog after 是 is the progress dialog, kept so its max and progress can be
        // read once the download finishes.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer Intent points at a file whose bytes must equal the APK served over TLS.
        // Progress max and value equal that byte count, so the bar reached the end.
        byte[] served = read(new URL("https://" + server.getTlsHost() + SchoolServer.APK_PATH).openStream());
        assertArrayEquals(served, read(new FileInputStream(new File(install.getData().getPath()))));
        assertEquals(served.length, progress.getMax());
        assertEquals(served.length, progress.getProgress());
    }

    @Test
    public void logOutEndsTheSessionAndOpensTheLoginScreen() throws Exception {
        MainActivity main = login("wangjun", "head2024");
        // The token is read before logout so the server can be shown to refuse it afterwards with
        // 401.
        String token = CookiePrefs.getCurrentUser().getLoginToken();
        click(main, R.id.log_out);
        waitFor(main::isFinishing);
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(CookiePrefs.getCurrentUser());
        // JPush's static alias field is read by reflection and must be cleared to the empty string
        // by logout.
        Field alias = JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        assertEquals("", alias.get(null));
        HttpURLConnection old = (HttpURLConnection) new URL("http://" + server.getHost() + "/flipclass_sdk/feedback/checkFeedback").openConnection();
        old.setRequestProperty("loginToken", token);
        assertEquals(401, old.getResponseCode());
        LoginActivity login = start(LoginActivity.class, next);
        // After the wait, the login screen must still be open, so it does not forward straight to
        // the main screen.
        idleFor(300);
        assertFalse(login.isFinishing());
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    @Test
    public void noUpdateIsOfferedWhenTheInstalledVersionIsTheServers() throws Exception {
        // Setting the installed versionName to the server's version makes the row read 当前已是最新版本,
        // and a click then opens no 版本升级 dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.1";
        MainActivity main = login("wangjun", "head2024");
        waitForText(main, R.id.versions, "当前已是最新版本");
        click(main, R.id.versions);
        idleFor(1000);
        assertNull(shownDialogWith("版本升级"));
    }

    @Test
    public void aFailedDownloadIsReported() throws Exception {
        MainActivity main = login("wangjun", "head2024");
        waitForText(main, R.id.versions, "立即更新");
        waitFor(() -> shownDialogWith("版本升级") != null);
        // The server is stopped only after the offer is shown, so both downloads that follow fail.
        server.stop();
        // from the main screen's offer, then from the settings tab
        viewWithText(shownDialogWith("版本升级").getWindow().getDecorView(), "是").performClick();
        ProgressDialog fromMain = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitForToast("下载新版本失败");
        // Clearing toasts keeps the second wait from being satisfied by the first failure's toast.
        ShadowToast.reset();
        click(main, R.id.versions);
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
        ProgressDialog fromSettings = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitForToast("下载新版本失败");
        assertNull(nextStarted(main));
        assertFalse(fromMain.isShowing());
        assertFalse(fromSettings.isShowing());
    }

    @Test
    public void leavingTheMainScreenWhileTheUpdateDownloadsDoesNotCrashTheApp() throws Exception {
        // Background threads add crashes while the test thread reads them, hence a
        // CopyOnWriteArrayList behind the default handler.
        final List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            MainActivity main = login("wangjun", "head2024");
            waitForText(main, R.id.versions, "立即更新");
            waitFor(() -> shownDialogWith("版本升级") != null);
            // the settings tab's download, then the main screen's, and the screen ends while both run
            click(main, R.id.versions);
            viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
            final ProgressDialog fromSettings = (ProgressDialog) ShadowDialog.getLatestDialog();
            viewWithText(shownDialogWith("版本升级").getWindow().getDecorView(), "是").performClick();
            final ProgressDialog fromMain = (ProgressDialog) ShadowDialog.getLatestDialog();
            // Destroying the main screen while both downloads run checks that their completion
            // paths tolerate a dead activity.
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
            // The wait stops at the first crash, or once both progress dialogs have closed.
            waitFor(() -> !crashes.isEmpty() || !fromSettings.isShowing() && !fromMain.isShowing());
            // Comparing with "[]" puts any collected crashes in the failure message.
            assertEquals("[]", crashes.toString());
            assertNull(nextStarted(main));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void emptyFeedbackIsRefusedOnTheScreen() throws Exception {
        MainActivity main = login("zhaofang", "123456");
        click(main, R.id.feedback);
        AboutSettingActivity feedback = start(AboutSettingActivity.class, nextStarted(main));
        // Both the empty and the whitespace-only text are refused. Toasts are reset each time so
        // every refusal is seen anew.
        for (String blank : new String[]{"", "   "}) {
            ShadowToast.reset();
            type(feedback, R.id.opinion, blank);
            click(feedback, R.id.submit_tv);
            waitForToast("返馈意见不能为空");
        }
        idleFor(300);
        assertFalse(feedback.isFinishing());
        // The server must have stored nothing, so the refusal happened on the screen.
        assertTrue(server.getFeedback().isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    private static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(activity, id));
            }
        });
    }

    /** The showing dialog that has a view with the text, or null. */
    private static Dialog shownDialogWith(String text) {
        // getShownDialogs also keeps dialogs that were dismissed, so isShowing is checked before
        // matching the text.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && viewWithText(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * The method reads the stream to its end in 4 KB chunks and closes it through
     * try-with-resources.
     */
    private static byte[] read(InputStream in) throws Exception {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = is.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
