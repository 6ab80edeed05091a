/*
 * Serves two screens from one layout, chosen by the intent extra "key": an about page that shows a
 * version string, or a feedback form. Submitting feedback trims and URL-encodes the text, then
 * runs two network calls in order: checkFeedback first and, only if its result reports success,
 * addFeedback with the encoded text. Both requests run on the io scheduler, deliver on the main
 * thread and are registered with addSubscription from BaseActivity. Success shows a thank-you
 * toast and closes the screen.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import rx.Subscriber;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AboutSettingActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_tittle)
    TextView mTitle;
    @Bind(R.id.opinion)
    EditText opinion;
    @Bind(R.id.opinion_layout)
    LinearLayout opinionLayout;
    @Bind(R.id.versions)
    TextView versions;
    @Bind(R.id.about_us)
    LinearLayout aboutusLayout;
    private String actionType;
    private String version;

    /**
     * ButterKnife.bind has to come after setContentView and before setupViews, which reads the
     * bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_setting);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {

    }

    private void setupViews() {
        // An empty toolbar title leaves the heading to the mTitle TextView.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only the exact string "about_us" picks the about page; any other string shows the
        // feedback form.
        actionType = getIntent().getStringExtra("key");
        if (actionType.equals("about_us")) {
            version = getIntent().getStringExtra("version");
            aboutusLayout.setVisibility(View.VISIBLE);
            opinionLayout.setVisibility(View.GONE);
            mTitle.setText("关于我们");
            // For version "1.2" this shows "Version  1.2", with two spaces.
            versions.setText("Version  "+ version);
        } else {
            opinionLayout.setVisibility(View.VISIBLE);
            aboutusLayout.setVisibility(View.GONE);
            mTitle.setText("反馈意见");
        }
        // Registers submit_tv through BaseActivity so its taps reach onClick below.
        setClickListeners(new int[]{R.id.submit_tv});
        // Clears the hint while the field has focus and puts it back on focus loss only if the
        // trimmed text is empty, so input of only whitespace counts as empty.
        opinion.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    opinion.setHint(null);
                else {
                    if (opinion.getText().toString().trim().equals(""))
                        opinion.setHint("   输入您的建议......");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_tv:
                // Trimming first means text made only of spaces is rejected by the empty check
                // below.
                String opinions = opinion.getText().toString().trim();
                if (!TextUtils.isEmpty(opinions)) {
                    try {
                        // Encoding turns, for example, a space into "+" and non-ASCII characters
                        // into %XX escapes of their UTF-8 bytes; if the exception were raised, the
                        // trimmed text would go on unencoded.
                        opinions = URLEncoder.encode(opinions, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    checkOpinion(opinions);
                } else
                    showToast("返馈意见不能为空");
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * First step of the submit flow. The opinion is final so the inner subscriber can hand it to
     * uploadOpinion; errors show a network toast, and both completion and errors close the
     * progress dialog.
     */
    private void checkOpinion(final String opinion) {
        addSubscription(ApiServiceHolder.INSTANCE.getApi()
                .checkFeedback()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        DialogUtil.closeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("网络异常,请检查网络");
                        DialogUtil.closeProgressDialog();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber receives Object, so the value is cast to HttpResult
                        // here; any other type would throw ClassCastException.
                        handleResult((HttpResult) o);
                    }

                    public void handleResult(HttpResult result) {
                        // Any exception, for example from a null getObject(), is caught and shown
                        // as a feedback-failure toast.
                        try {
                            if (result.getObject().isSuccess()) {
                                uploadOpinion(opinion);
                            }
                        } catch (Exception e) {
                            showToast("反馈建议失败");
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Second step, reached only from checkOpinion after a successful check.
     */
    private void uploadOpinion(String opinion) {

        addSubscription(ApiServiceHolder.INSTANCE.getApi()
                .addFeedback(opinion, "version02")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                        DialogUtil.closeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("网络异常,请检查网络");
                        DialogUtil.closeProgressDialog();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((HttpResult) o);
                    }

                    public void handleResult(HttpResult result) {
                        try {
                            // finish runs only on success, so a rejected or failed submission
                            // leaves the typed text on screen for another try.
                            if (result.getObject().isSuccess()) {
                                showToast("您的建议已收到，我们会继续努力！");
                                finish();
                            } else {
                                showToast("反馈建议失败");
                            }
                        } catch (Exception e) {
                            showToast("反馈建议失败");
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
