/*
 * Runs the sign-in screen. It fills in stored credentials and submits them at once, and it enables
 * the confirm button only while both fields hold non-blank text. A confirm tap checks the password
 * length and the stored agreement flag before logging in. Login derives a hashed password and
 * passes account, hash and school id to the injected presenter, which answers through
 * showUserInfo, showMessage and the loading callbacks. A school picked in the selector screen
 * returns through onActivityResult. On success the user is saved to the application and to
 * preferences, and the main screen replaces this one.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.account.store.AccountStore;
import com.jalnorio.teacher_rating_system.MyApplication;
import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.contract.LoginPresenter;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.di.module.LoginModule;
import com.jalnorio.teacher_rating_system.model.UserInfo;
import com.jalnorio.teacher_rating_system.presenter.UserInfoPresenter;
import com.jalnorio.teacher_rating_system.prefs.CommonPrefs;
import com.jalnorio.teacher_rating_system.prefs.CookiePrefs;
import com.jalnorio.teacher_rating_system.ui.schoolSelector.SchoolSelectorActivity;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;
import com.jalnorio.teacher_rating_system.utils.MyTextUtils;
import com.jalnorio.teacher_rating_system.utils.StringUtil;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements LoginPresenter {

    @Bind(R.id.username)
    EditText username;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.confirmBt)
    Button confirmBt;
    /**
     * Set by the injection in initComponent; login() and onDestroy both call it, so that injection
     * must have happened first.
     */
    @Inject
    UserInfoPresenter presenter;

    @Bind(R.id.tv_select_school)
    TextView mTvSelectSchool;
    /**
     * account and passwordText hold the current field text, refreshed by the watcher, the confirm
     * tap and initView; login() reads them, so they must be filled before it runs.
     */
    private String account;
    private String passwordText;
    private String encryptedPassword;
    @Bind(R.id.checkbox)
    CheckBox checkBox;

    /**
     * Start empty, then are loaded from preferences in initView or replaced by the selector
     * result; schoolId is sent with every login and both are saved after a success.
     */
    private String schoolName = "";
    private String schoolId = "";
    /**
     * Only seeds the checkbox in initView; the confirm tap reads the preference instead of this
     * field.
     */
    private Boolean agreementChecked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // An instance launched just to bring the task forward finishes here and never sets up its
        // views or auto-logs in.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {//页面已经存在
            finish();
        } else {
            initView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 34, the code startSchoolSelector uses, together with
        // result code 153 is accepted; a null data intent keeps the current school. A missing
        // extra sets its field to null.
        if (requestCode == 34 && resultCode == 153) {
            if (data != null) {
                schoolName = data.getStringExtra("school_name");
                schoolId = data.getStringExtra("school_id");
                mTvSelectSchool.setText(schoolName);
            }

        }
    }

    private void startSchoolSelector() {
        Intent intent = new Intent(this, SchoolSelectorActivity.class);
        intent.putExtra("school_name", schoolName);
        intent.putExtra("school_id", schoolId);
        startActivityForResult(intent, 34);
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        appComponent.newLoginComponent(new LoginModule(this)).inject(this);
    }

    private void initView() {
        // Starts disabled; the text watcher turns it on, including when initView fills the fields
        // from a stored user.
        confirmBt.setEnabled(false);
        username.addTextChangedListener(textWatcher);
        password.addTextChangedListener(textWatcher);

        // These ids are the cases that onClick switches on.
        setClickListeners(R.id.confirmBt, R.id.forget_pw, R.id.tv_select_school, R.id.checkbox);
        UserInfo info = CookiePrefs.getCurrentUser();
        agreementChecked = CommonPrefs.getInstance().isUserAgreed();
        checkBox.setChecked(agreementChecked);
        schoolName = CommonPrefs.getInstance().getSchoolName();
        schoolId = CommonPrefs.getInstance().getSchoolId();
        // A stored user is filled in and logged in straight away, without the length and agreement
        // checks that a confirm tap applies. account and passwordText are read back from the
        // fields because login() uses them.
        if (info != null) {
            username.setText(info.getUserName());
            password.setText(info.getPsw());
            username.setSelection(info.getUserName().length());
            username.clearFocus();
            password.clearFocus();
            passwordText = password.getText().toString();
            account = username.getText().toString().trim();
            login();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirmBt:
                account = username.getText().toString().trim();
                passwordText = password.getText().toString();
                // Accepts 6 to 50 characters: a 5-character password is rejected, and so is a
                // 51-character one.
                if (passwordText.length() < 6 || passwordText.length() > 50) {
                    showToast("密码长度不正确");
                } else {
                    // Reads the preference, which the checkbox tap writes, so it reflects the
                    // box's last state.
                    if (!CommonPrefs.getInstance().isUserAgreed()) {//未阅读并同意协议
                        showToast("请阅读并同意《网站服务协议》");
                    } else {
                        login();
                    }

                }
                break;
            case R.id.forget_pw:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.tv_select_school:
                startSchoolSelector();
                break;

           case R.id.checkbox:
               // Written on every tap, whether the box becomes checked or unchecked; only a tap
               // that checks it opens the agreement page.
               CommonPrefs.getInstance().setUserAgreement(checkBox.isChecked());
               if (checkBox.isChecked()) {//阅读同意协议


                   Intent intent = new Intent(this, WebViewActivity.class);
                   intent.putExtra("url", "file:///android_asset/www/private.html");
                   startActivity(intent);
               }


        }

    }


    //文本改变的监听
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Both fields share this watcher, so an edit to either one rereads both; the button is
            // on only when neither value is blank according to StringUtil.isBlank.
            account = username.getText().toString().trim();
            passwordText = password.getText().toString();
            if (StringUtil.isBlank(passwordText) || StringUtil.isBlank(account)) {
                confirmBt.setEnabled(false);
            } else {
                confirmBt.setEnabled(true);
            }
        }
    };


    private void login() {
        // The password bytes use the platform default charset. Only this derived value, not
        // passwordText, is given to the presenter.
        encryptedPassword = MyTextUtils.secretMd5HexStr(passwordText.getBytes());
        presenter.loadUserInfo(account, encryptedPassword, schoolId);

    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // A null user is treated as rejected credentials and the screen stays open.
        if (userInfo == null) {
            showToast("用户名或密码错误");
        } else {
            AccountStore.setUserName(username.getText().toString().trim());
            String domain = userInfo.getDomain();
            // Keeps the text before the first dot, e.g. "a.b.c" becomes "a"; the domain must
            // contain a dot, or indexOf returns -1 and substring throws.
            String schoolDomain = domain.substring(0, domain.indexOf("."));
            userInfo.setDomianName(schoolDomain);
            // The plain password, not the hash, is put on the user that is then stored.
            userInfo.setPsw(passwordText);
            MyApplication.setUser(userInfo);
            CommonPrefs.getInstance().setSchoolId(schoolId);
            CommonPrefs.getInstance().setSchoolName(schoolName);
            CookiePrefs.getInstance().setUser(userInfo);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // Finishing removes login from the back stack, so Back from the main screen does not
            // return here.
            finish();
        }
    }

    @Override
    public void showLoading() {
        DialogUtil.showProgressDialog(this, "登录中...");
    }

    @Override
    public void hideLoading() {
        DialogUtil.closeProgressDialog();
    }

    @Override
    public void showMessage(String msg) {
        // Only a message containing UnknownHostException gets the wrong-credentials toast; any
        // other message, or null, gets the network-failure toast.
        if (msg != null && msg.contains("java.net.UnknownHostException")) {//账号或密码错误
            showToast("用户名或密码错误");
        } else {
            showToast("网络异常,登录失败");
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }
}
