/*
 * Decides at start whether a member can be restored. A stored user id other than 0 triggers a
 * user-info request; otherwise the login form is shown. That request and the login button's
 * request both end in signedIn. For a user with a non-zero id, signedIn stores the id, hands the
 * user to WghApplication, opens MainActivity and closes this screen. Any other result shows the
 * form or a toast.
 */
package com.velvinex.wgh;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalmetro.administrator.myapp.BaseActivity;
import com.velvinex.wgh.controller.NetworkController;
import com.velvinex.wgh.model.User;
import com.velvinex.wgh.network.ITaskFinishListener;
import com.velvinex.wgh.network.TaskResult;
import com.velvinex.wgh.utils.PreferencesManager;

import java.net.HttpURLConnection;

// 启动页：恢复已登录的会员，否则登录
public class AppSplashActivity extends BaseActivity {

    /**
     * Made visible only when there is no stored id or restoring it fails.
     */
    private View loginForm;
    private EditText username, password;

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.app_name));
        loginForm = findViewById(R.id.login_form);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        // 0 marks that no member is stored, and signedIn also refuses a user whose id is 0.
        int userid = PreferencesManager.getInstance(this).getUserid();
        if (userid == 0) {
            loginForm.setVisibility(View.VISIBLE);
            return;
        }
        // The progress indicator stays up until the listener runs, whatever the outcome.
        showProgress();
        NetworkController.GetUserinfo(this, userid, new ITaskFinishListener() {
            @Override
            public void onTaskFinished(TaskResult taskResult) {
                dismissProgress();
                if (!signedIn(taskResult)) {
                    loginForm.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void login() {
        // Both fields must be non-empty; a field holding only spaces still passes this check.
        if (TextUtils.isEmpty(username.getText()) || TextUtils.isEmpty(password.getText())) {
            showToast("请输入用户名和密码");
            return;
        }
        showProgressDialog("正在登录 ...");
        NetworkController.UserLogin(this, username.getText().toString(), password.getText().toString(), new ITaskFinishListener() {
            @Override
            public void onTaskFinished(TaskResult taskResult) {
                dismissProgressDialog();
                // A 200 answer without a usable user means wrong credentials; no answer or any
                // other status is reported as a network error.
                if (!signedIn(taskResult)) {
                    // The server answers a refused sign-in without a user.
                    showToast(taskResult != null && taskResult.responseCode == HttpURLConnection.HTTP_OK ? "用户名或密码错误" : "网络异常");
                }
            }
        });
    }

    /**
     * A user with an id is kept for the app and the home screen opens; anything else is refused.
     */
    private boolean signedIn(TaskResult taskResult) {
        // A null result, a retObj that is not a User (which includes the null left by a failed
        // request) or a user id of 0 all count as not signed in.
        if (taskResult == null || !(taskResult.retObj instanceof User) || ((User) taskResult.retObj).getUserid() == 0) {
            return false;
        }
        User user = (User) taskResult.retObj;
        PreferencesManager.getInstance(this).setUserid(user.getUserid());
        WghApplication.setUserinfo(user);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen from the back stack, so going back from MainActivity does
        // not return here.
        finish();
        return true;
    }
}
