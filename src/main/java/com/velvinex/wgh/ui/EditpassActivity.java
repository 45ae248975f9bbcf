/*
 * Password-change screen. The submit button checks three fields in order and, if they pass, sends
 * the user id, the new password and the old password through NetworkController.Editpasword. A
 * progress dialog opens just before the request, and the callback dismisses it first on every
 * path. A true response code closes the screen; any other result keeps the screen open and shows a
 * toast.
 */
package com.velvinex.wgh.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velvinex.wgh.R;
import com.velvinex.wgh.WghApplication;
import com.velvinex.wgh.controller.NetworkController;
import com.velvinex.wgh.model.BaseResponse;
import com.velvinex.wgh.network.ITaskFinishListener;
import com.velvinex.wgh.network.TaskResult;
import com.jalmetro.administrator.myapp.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class EditpassActivity extends BaseActivity {

    private EditText oldpassword;
    private EditText password;
    private EditText repassword;
    private Button submit;

    @Override
    protected int getContentView() {
        return R.layout.activity_editpassword;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("修改密码");
        // Returning null satisfies the Kotlin Function0<Unit> signature when it is implemented
        // from Java.
        setTopLeftButton(R.mipmap.back_icon, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                finish();
                return null;
            }
        });
        oldpassword = findViewById(R.id.oldpassword);
        password = findViewById(R.id.password);
        repassword = findViewById(R.id.repassword);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure: empty old password, then empty new password,
                // then a mismatch. An empty confirmation field is caught only by the mismatch
                // test, because the new password is already known to be non-empty at that point.
                if (TextUtils.isEmpty(oldpassword.getText())) {
                    showToast("请填写原密码");
                } else if (TextUtils.isEmpty(password.getText())) {
                    showToast("请填写密码");
                } else if (!TextUtils.equals(password.getText(), repassword.getText())) {
                    showToast("两次密码不一致");
                } else {
                    showProgressDialog("正在提交数据 ...");
                    // Argument order is user id, new password, then old password.
                    NetworkController.Editpasword(EditpassActivity.this, WghApplication.getUserinfo().getUserid(), password.getText().toString(), oldpassword.getText().toString(), new ITaskFinishListener() {
                        @Override
                        public void onTaskFinished(TaskResult taskResult) {
                            dismissProgressDialog();
                            // A null result and a null payload both give the generic network-error
                            // toast. A false code shows the server's own message text.
                            if (taskResult != null && taskResult.retObj != null) {
                                BaseResponse response = (BaseResponse) taskResult.retObj;
                                if (response != null) {
                                    if (response.getCode()) {
                                        showToast("操作成功");
                                        finish();
                                    } else {
                                        showToast(response.getMsg());
                                    }
                                } else {
                                    showToast("网络异常");
                                }
                            } else {
                                showToast("网络异常");
                            }
                        }
                    });
                }
            }
        });
    }


}
