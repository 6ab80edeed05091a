/*
 * Exercises the login flow from the launcher activity: school selection, the agreement checkbox,
 * credential checks, automatic login of a stored user, and password reset by SMS code against the
 * test server. launch resolves the launcher entry from the manifest, and follow resolves each
 * started intent the same way, so the tests go by the manifest rather than naming classes. A login
 * counts as successful when the login screen finishes and the next activity is MainActivity, and
 * as failed when a toast appears and the screen stays open. logInFails and newProcess change
 * process-wide preferences and singletons, which later launches in the same test see.
 */
package com.jalnorio.teacher_rating_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnorio.teacher_rating_system.prefs.CommonPrefs;
import com.jalnorio.teacher_rating_system.prefs.CookiePrefs;
import com.jalnorio.teacher_rating_system.ui.activity.ForgetPasswordActivity;
import com.jalnorio.teacher_rating_system.ui.activity.MainActivity;
import com.jalnorio.teacher_rating_system.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

public class LoginJobsTest extends AppTestBase {

    @Test
    public void logInWithSchoolAndAgreementStoresTheUserAndOpensTheMainScreen() throws Exception {
        // The school id is stored before launch, so the login screen uses it without the selector.
        CommonPrefs.getInstance().setSchoolId("sch-1");   // the school picked in an earlier session
        Activity login = launch();
        click(login, R.id.checkbox);
        type(login, R.id.username, "wangjun");
        // The confirm button stays disabled until both username and password are filled.
        assertFalse(login.findViewById(R.id.confirmBt).isEnabled());
        type(login, R.id.password, "head2024");
        assertTrue(login.findViewById(R.id.confirmBt).isEnabled());
        logIn(login);
        // A successful login leaves the user stored in CookiePrefs and keeps the stored school.
        assertEquals("王军", CookiePrefs.getCurrentUser().getRealName());
        assertEquals("sch-1", CommonPrefs.getInstance().getSchoolId());
    }

    @Test
    public void aStoredUserIsLoggedInAtOnceWhenTheAppOpens() throws Exception {
        login("liming", "lead2024");
        String firstToken = CookiePrefs.getCurrentUser().getLoginToken();
        // newProcess clears the in-memory singletons, so the next launch must rebuild its state
        // from stored data.
        newProcess();
        Activity login = launch();
        // No fields are typed; the login screen logs the stored user in by itself.
        logInDone(login);
        assertEquals("李明", CookiePrefs.getCurrentUser().getRealName());
        // A new token shows that a real login took place, rather than the old session being
        // reused.
        assertNotEquals(firstToken, CookiePrefs.getCurrentUser().getLoginToken());
    }

    @Test
    public void theSchoolPickedFromTheServerListIsShownAndUsedToLogIn() throws Exception {
        Activity login = launch();
        Activity selector = openSelector(login);
        RecyclerView list = selector.findViewById(R.id.rv_school_list);
        assertEquals(Arrays.asList("实验小学", "第二中学"), texts(list));
        // Typing filters the server list by substring, so "二" leaves one school.
        type(selector, R.id.edit_school_input, "二");
        idleFor(50);
        assertEquals(Collections.singletonList("第二中学"), texts(list));
        ((View) viewWithText(list, "第二中学").getParent()).performClick();
        idleFor(50);
        assertTrue(((View) viewWithText(list, "第二中学").getParent()).isSelected());
        click(selector, R.id.action_confirm);
        assertTrue(selector.isFinishing());
        // Robolectric does not deliver activity results by itself, so the selector's result is
        // handed to the login screen here.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(request.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertEquals("第二中学", ((TextView) login.findViewById(R.id.tv_select_school)).getText().toString());
        click(login, R.id.checkbox);
        type(login, R.id.username, "wangjun");
        // Same username with a different password: in the second school it belongs to another
        // user, which shows the picked school id reaches the server.
        type(login, R.id.password, "123456");
        logIn(login);
        assertEquals("王俊", CookiePrefs.getCurrentUser().getRealName());
        assertEquals("sch-2", CommonPrefs.getInstance().getSchoolId());
        assertEquals("第二中学", CommonPrefs.getInstance().getSchoolName());
    }

    @Test
    public void confirmingNoSchoolWarnsAndStays() throws Exception {
        Activity selector = openSelector(launch());
        click(selector, R.id.action_confirm);
        // Confirming with nothing selected gives the warning toast and keeps the selector open.
        assertEquals(selector.getString(R.string.school_selector_action_confirm_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(selector.isFinishing());
    }

    @Test
    public void tickingTheAgreementOpensThePrivacyPage() throws Exception {
        Activity login = launch();
        click(login, R.id.checkbox);
        // Ticking the box stores the agreement and opens the agreement page.
        assertTrue(CommonPrefs.getInstance().isUserAgreed());
        Activity web = follow(login);
        assertTrue(web instanceof WebViewActivity);
        WebView view = views(web.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals("file:///android_asset/www/private.html", shadowOf(view).getLastLoadedUrl());
        InputStream in = web.getAssets().open("www/private.html");
        // Reads the bundled asset to check it is the agreement page by its title.
        assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>网站服务协议</title>"));
        click(login, R.id.checkbox);
        assertFalse(CommonPrefs.getInstance().isUserAgreed());
        // Unticking clears the agreement and starts no activity.
        assertNull(nextStarted(login));
    }

    @Test
    public void aPasswordResetBySmsCodeLogsInWithTheNewPasswordOnly() throws Exception {
        Activity login = launch();
        click(login, R.id.forget_pw);
        Activity forget = follow(login);
        type(forget, R.id.et_phone_number, "13800000003");
        click(forget, R.id.btn_code);
        TextView codeButton = forget.findViewById(R.id.btn_code);
        // Idling once lets the countdown show its first value.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60s", codeButton.getText().toString());
        // The code is read from the server's SMS log, not from the screen.
        String code = smsTo("13800000003");
        // Idling past 60 seconds ends the countdown, and the button offers to fetch again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", codeButton.getText().toString());
        fillReset(forget, "13800000003", code, "zhaofang", "newpass1", "newpass1");
        click(forget, R.id.confirmBt);
        waitForToast("密码重置成功");
        assertTrue(forget.isFinishing());
        // After the reset the old password is refused.
        assertEquals("用户名或密码错误", logInFails("zhaofang", "123456"));
        login("zhaofang", "newpass1");
        assertEquals("赵芳", CookiePrefs.getCurrentUser().getRealName());
    }

    @Test
    public void theLoginScreenRefusesShortLongUnagreedAndWrongPasswords() throws Exception {
        Activity login = launch();
        type(login, R.id.username, "  ");
        type(login, R.id.password, "head2024");
        assertFalse(login.findViewById(R.id.confirmBt).isEnabled());
        type(login, R.id.username, "wangjun");
        // Lengths 5 and 51 are both refused; the second string is 51 NUL chars turned into 'a'.
        for (String bad : new String[]{"12345", new String(new char[51]).replace('\0', 'a')}) {
            type(login, R.id.password, bad);
            ShadowToast.reset();
            click(login, R.id.confirmBt);
            assertEquals("密码长度不正确", ShadowToast.getTextOfLatestToast());
        }
        type(login, R.id.password, "head2024");
        click(login, R.id.confirmBt);
        // With a valid length, the agreement is the next thing checked.
        assertEquals("请阅读并同意《网站服务协议》", ShadowToast.getTextOfLatestToast());
        // logInFails sets the school and the agreement itself, so only the wrong password can
        // cause the refusal.
        assertEquals("用户名或密码错误", logInFails("wangjun", "wrong-pass"));
        assertNull(CookiePrefs.getCurrentUser());
    }

    @Test
    public void theResetScreenChecksEachFieldAndShowsTheServersTips() throws Exception {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, null);
        // A number starting with 12 fails the phone check before any request is sent.
        type(forget, R.id.et_phone_number, "12800000003");
        click(forget, R.id.btn_code);
        assertEquals("请检查你输入的手机号码是否正确", ShadowToast.getTextOfLatestToast());
        idleFor(200);
        // After the refusal the button keeps its label and starts no countdown; the empty SMS log
        // below confirms nothing was sent.
        assertEquals("获取验证码", ((TextView) forget.findViewById(R.id.btn_code)).getText().toString());
        assertTrue(server.getSmsLog().isEmpty());
        // In each case one field is missing or invalid and the rest are valid; the last column is
        // the expected toast.
        String[][] cases = {
                {"", "123456", "zhaofang", "newpass1", "newpass1", "请输入手机号码"},
                {"13800000003", "", "zhaofang", "newpass1", "newpass1", "请输入验证码"},
                {"13800000003", "123456", " ", "newpass1", "newpass1", "请输入用户名"},
                {"13800000003", "123456", "zhaofang", "newpass1", "", "请输入新密码"},
                {"13800000003", "123456", "zhaofang", "12345", "12345", "新密码长度不正确"},
                {"13800000003", "123456", "zhaofang", "newpass1", "newpass2", "两次密码输入不相同"},
                {"13800000003", "123456", "zhaofang", " newpass", " newpass", "新密码首位不能为空格"},
        };
        for (String[] c : cases) {
            fillReset(forget, c[0], c[1], c[2], c[3], c[4]);
            click(forget, R.id.confirmBt);
            assertEquals(c[0] + "/" + c[2] + "/" + c[3], c[5], ShadowToast.getTextOfLatestToast());
        }
        type(forget, R.id.et_phone_number, "13800000003");
        click(forget, R.id.btn_code);
        // Picks a code that is certain to differ from the one sent.
        String wrong = smsTo("13800000003").equals("000000") ? "111111" : "000000";
        fillReset(forget, "13800000003", wrong, "zhaofang", "newpass1", "newpass1");
        click(forget, R.id.confirmBt);
        waitForToast("验证码错误");
        assertFalse(forget.isFinishing());
        // A refused reset leaves the old password in place, so the new one fails.
        assertEquals("用户名或密码错误", logInFails("zhaofang", "newpass1"));
    }

    /** The code the server sent to the mobile, as its log shows it once the request has arrived. */
    private String smsTo(final String mobile) throws Exception {
        // Waits until the server has logged a code for this number, since the request is
        // asynchronous.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.getLastSmsCode(mobile) != null;
            }
        });
        return server.getLastSmsCode(mobile);
    }

    /** The launcher activity of the manifest, started as the system starts it. */
    private Activity launch() throws Exception {
        // Restricting to the app's package keeps the lookup to this app's launcher entry.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> type = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // The class name is set on the intent so the activity is built with an explicit component.
        return Robolectric.buildActivity(type, main.setClassName(RuntimeEnvironment.getApplication(), type.getName())).setup().get();
    }

    /** Starts the activity the screen asked for, as the manifest resolves its intent. */
    private static Activity follow(Activity from) throws Exception {
        Intent intent = nextStarted(from);
        // resolveActivity maps the intent to an activity the way the manifest declares it.
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> type = Class.forName(found.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Activity openSelector(Activity login) throws Exception {
        click(login, R.id.tv_select_school);
        final Activity selector = follow(login);
        // The school list comes from the server, so the test waits for its first row.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) selector.findViewById(R.id.rv_school_list)).getChildCount() > 0;
            }
        });
        return selector;
    }

    private void logIn(final Activity login) throws Exception {
        click(login, R.id.confirmBt);
        logInDone(login);
    }

    private void logInDone(final Activity login) throws Exception {
        // Logging in is asynchronous; success is seen when the login screen finishes.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertTrue(follow(login) instanceof MainActivity);
    }

    /** Tries a login on a fresh login screen with the seeded school; returns the toast. */
    private String logInFails(String user, String password) throws Exception {
        // The school is set and the agreement accepted first, so only the credentials decide the
        // outcome.
        CommonPrefs.getInstance().setSchoolId("sch-1");
        CommonPrefs.getInstance().setUserAgreement(true);
        final Activity login = launch();
        ShadowToast.reset();
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        click(login, R.id.confirmBt);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // A refused login keeps the screen open.
        assertFalse(login.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    private static void fillReset(Activity forget, String phone, String code, String user, String pw, String pw2) {
        type(forget, R.id.et_phone_number, phone);
        type(forget, R.id.et_identycode, code);
        type(forget, R.id.et_username, user);
        type(forget, R.id.et_password, pw);
        type(forget, R.id.et_password2, pw2);
    }

    /** Empties the process-wide caches, as a new start of the app would find them. */
    private static void newProcess() throws Exception {
        // Sets each class's private static "instance" field to null through reflection; the next
        // getInstance call then builds a fresh instance.
        for (Class<?> single : new Class<?>[]{CookiePrefs.class, CommonPrefs.class}) {
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The application-held user is cleared as well, so only stored data can restore the login.
        MyApplication.setUser(null);
    }
}
