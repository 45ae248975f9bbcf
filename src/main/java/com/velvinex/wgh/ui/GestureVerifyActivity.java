/*
 * Gesture-unlock screen. The saved pattern is read from PreferencesManager and passed to a
 * GestureContentView in verify mode, which reports the outcome through checkedSuccess or
 * checkedFail. Success sets the application-wide flag WghApplication.isjiaoyanzhengque to true and
 * closes the screen. A forgot label opens a dialog that sends the account password to
 * NetworkController.CheckPassword. When the server accepts it, the saved pattern is overwritten
 * with an empty string, the flag is set to false and the screen closes.
 */
package com.velvinex.wgh.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvinex.wgh.R;
import com.velvinex.wgh.WghApplication;
import com.velvinex.wgh.controller.NetworkController;
import com.velvinex.wgh.model.BaseResponse;
import com.velvinex.wgh.network.ITaskFinishListener;
import com.velvinex.wgh.network.TaskResult;
import com.velvinex.wgh.utils.PreferencesManager;
import com.velvinex.wgh.widget.GestureContentView;
import com.velvinex.wgh.widget.GestureDrawline;
import com.jalmetro.administrator.myapp.BaseActivity;

public class GestureVerifyActivity extends BaseActivity {
    private TextView mTextPhoneNumber;
    private TextView mTextForget;
    private FrameLayout mGestureContainer;
    private GestureContentView mGestureContentView;

    @Override
    protected int getContentView() {
        return R.layout.activity_gesture_verify;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setUpViews();
    }

    private void setUpViews() {
        mTextPhoneNumber = findViewById(R.id.text_phone_number);
        mGestureContainer = findViewById(R.id.gesture_container);
        mTextForget = findViewById(R.id.text_forget_gesture);
        // The label shows the current user's nickname.
        mTextPhoneNumber.setText(WghApplication.getUserinfo().getNickname());
        // This is the value GestureEditActivity stores with setShoushimima. It is empty after the
        // forgot flow below has reset it.
        String password = PreferencesManager.getInstance(this).getShoushimima();
        mGestureContentView = new GestureContentView(this, true, password, new GestureDrawline.GestureCallBack() {
            @Override
            public void onGestureCodeInput(String inputCode) {
            }

            @Override
            public void checkedSuccess() {
                WghApplication.isjiaoyanzhengque=true;
                mGestureContentView.clearDrawlineState(0L);
                finish();
            }

            @Override
            public void checkedFail() {
                // A failed attempt keeps the screen open for another try and leaves the flag
                // unchanged.
                mGestureContentView.clearDrawlineState(1000L);
                Toast.makeText(GestureVerifyActivity.this, "密码校验失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
        mGestureContentView.setParentView(mGestureContainer);
        mTextForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog body is inflated with no parent. The field reference is final so that
                // the button listener can read it.
                View view = LayoutInflater.from(GestureVerifyActivity.this).inflate(R.layout.view_addpinglun, null);
                final EditText zhifumima = view.findViewById(R.id.zhifumima);
                AlertDialog.Builder builder = new AlertDialog.Builder(GestureVerifyActivity.this);
                builder.setTitle("校验密码");
                builder.setView(view);
                builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The keyboard is hidden before the input is checked, whatever the field
                        // contains.
                        HideKeyboard(zhifumima);
                        // An empty entry only shows a toast and makes no request. The dialog still
                        // closes, because a standard positive button dismisses it.
                        if (!TextUtils.isEmpty(zhifumima.getText().toString())) {
                            NetworkController.CheckPassword(GestureVerifyActivity.this, WghApplication.getUserinfo().getUserid(), zhifumima.getText().toString(), new ITaskFinishListener() {
                                @Override
                                public void onTaskFinished(TaskResult taskResult) {
                                    if (taskResult != null && taskResult.retObj != null) {
                                        BaseResponse response = (BaseResponse) taskResult.retObj;
                                        // A false code gives a fixed wrong-password toast rather
                                        // than the server's message.
                                        if (response.getCode()) {
                                            // Erases the saved pattern and clears the flag before
                                            // closing, so the next verification starts with an
                                            // empty expected code.
                                            PreferencesManager.getInstance(GestureVerifyActivity.this).setShoushimima("");
                                            WghApplication.isjiaoyanzhengque=false;
                                            finish();
                                        } else {
                                            Toast.makeText(GestureVerifyActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        Toast.makeText(GestureVerifyActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(GestureVerifyActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                // A null listener means Cancel only dismisses the dialog.
                builder.setNegativeButton("取消", null);
                builder.show();
            }
        });
    }


}
