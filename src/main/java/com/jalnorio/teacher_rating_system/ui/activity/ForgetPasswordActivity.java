/*
 * Lets a user reset a forgotten password using a phone number, a verification code, a username and
 * a new password typed twice. Tapping the code button checks the phone number, starts a countdown
 * on that button and asks the presenter to send a code. The confirm button checks every field in
 * order and, if all pass, sends the reset request through the presenter. The presenter answers
 * through showPasswordReset, which closes the screen, or through showResetFailed and showMessage,
 * which show toasts. onDestroy unsubscribes the presenter and cancels the timer.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.presenter.ForgetPasswordPresenter;
import com.jalnorio.teacher_rating_system.contract.ForgetPasswordView;
import com.jalnorio.teacher_rating_system.utils.CountDownTimerUtils;
import com.jalnorio.teacher_rating_system.utils.MyTextUtils;
import com.jalnorio.teacher_rating_system.utils.StringUtil;

import java.util.HashMap;

/**
 * 忘记密码
 */

public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordView {
    @Bind(R.id.toolbar_tittle)
    TextView mTittle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_identycode)
    EditText etIdentycode;
    @Bind(R.id.btn_code)
    TextView btnCode;
    @Bind(R.id.et_username)
    EditText etUsername;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_password2)
    EditText etPassword2;
    @Bind(R.id.confirmBt)
    Button confirmBt;

    /**
     * Set by the click handlers and read later by requestCode and resetPassword, so those methods
     * rely on the handlers having run first.
     */
    private String phone;
    private String userName;
    private String password;
    private String confirmPassword;

    private String telCode;
    private ForgetPasswordPresenter presenter;
    private CountDownTimerUtils timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        presenter = new ForgetPasswordPresenter(this);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mTittle.setText("忘记密码");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // confirmBt's id goes to setClickListeners, and the onClick override below handles that
        // id; btnCode gets its own listener below.
        setClickListeners(new int[]{R.id.confirmBt});

        //计时器
        timer = new CountDownTimerUtils(btnCode, 60000L, 1000L);
        // The countdown (60000 ms in total, 1000 ms per tick, shown on btnCode) starts only after
        // the number passes both the empty check and the isMobileNO check, so an invalid number
        // neither starts it nor requests a code.
        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone = etPhoneNumber.getText().toString().trim();
                if (StringUtil.isEmpty(phone) || !StringUtil.isMobileNO(phone)) {
                    Toast.makeText(ForgetPasswordActivity.this, "请检查你输入的手机号码是否正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                timer.start();
                requestCode();
            }
        });
    }

    //标题栏返回键功能实现
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void initComponent(AppComponent appComponent) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The checks run in a fixed order: phone, code, username, then passwords, and the
            // first failure shows its toast and stops. Here the phone is only checked for
            // emptiness, not by isMobileNO.
            case R.id.confirmBt:
                //校验手机号码
                phone = etPhoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //验证码
                telCode = etIdentycode.getText().toString().trim();
                if (TextUtils.isEmpty(telCode)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //用户名
                userName = etUsername.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The passwords are not trimmed, so spaces count toward the length.
                password = etPassword.getText().toString();
                confirmPassword = etPassword2.getText().toString();

                if (StringUtil.isNotEmpty(password) && StringUtil.isNotEmpty(confirmPassword)) {
                    // The accepted length is 6 to 50 characters inclusive; for example, 5 or 51
                    // characters fails.
                    if (password.length() < 6 || password.length() > 50) {
                        Toast.makeText(ForgetPasswordActivity.this, "新密码长度不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (confirmPassword.length() < 6 || confirmPassword.length() > 50) {
                        Toast.makeText(ForgetPasswordActivity.this, "新密码长度不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!password.equals(confirmPassword)) {
                        Toast.makeText(ForgetPasswordActivity.this, "两次密码输入不相同", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only password is checked, because by this point it equals confirmPassword.
                    if (password.charAt(0) == ' ') {
                        Toast.makeText(ForgetPasswordActivity.this, "新密码首位不能为空格", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    resetPassword();
                } else {
                    Toast.makeText(ForgetPasswordActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void requestCode() {
        presenter.requestVerifyCode(phone);
    }

    /**
     * Re-reads the phone field so the request uses its current text. userName, telCode and
     * password come from onClick, so this must run after those checks. The typed password is not
     * sent as is: its bytes in the platform default charset go through secretMd5HexStr, and that
     * result is sent under "password".
     */
    public void resetPassword() {
        phone = etPhoneNumber.getText().toString().trim();
        HashMap<String, Object> params = new HashMap<>();
        String passWord = MyTextUtils.secretMd5HexStr(password.getBytes());
        params.put("userName", userName);
        params.put("phoneNum", phone);
        params.put("password", passWord);
        params.put("telCode", telCode);
        presenter.resetPassword(params);
    }

    @Override
    public void showCodeSent() {

    }

    @Override
    public void showPasswordReset() {
        Toast.makeText(this, "密码重置成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showResetFailed(String e) {
        Toast.makeText(this, e, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
        }
        // Stops the countdown that the code button started; timer is created in onCreate, so it
        // has no null check.
        timer.cancel();
    }
}
