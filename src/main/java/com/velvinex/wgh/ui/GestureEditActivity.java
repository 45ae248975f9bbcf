/*
 * Two-step gesture-pattern setup. The user draws a pattern, then draws the same pattern again, and
 * only a matching second drawing is saved through PreferencesManager before the screen closes.
 * GestureContentView is built in non-verify mode with an empty expected code and reports each
 * finished drawing to onGestureCodeInput. That callback shares mIsFirstInput and mFirstPassword
 * across both drawings. LockIndicator previews the accepted first pattern and is reset to empty on
 * setup and on each resume.
 */
package com.velvinex.wgh.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvinex.wgh.R;
import com.velvinex.wgh.utils.PreferencesManager;
import com.velvinex.wgh.widget.GestureContentView;
import com.velvinex.wgh.widget.GestureDrawline;
import com.velvinex.wgh.widget.LockIndicator;
import com.jalmetro.administrator.myapp.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class GestureEditActivity extends BaseActivity {

    private TextView mTextReset;
    private LockIndicator mLockIndicator;
    private FrameLayout mGestureContainer;
    private GestureContentView mGestureContentView;
    /**
     * Becomes false after the first valid drawing and is never set back to true here, so every
     * later valid drawing is compared against mFirstPassword.
     */
    private boolean mIsFirstInput = true;
    private String mFirstPassword = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_gesture_edit;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("设置密码");
        setTopLeftButton(R.mipmap.back_icon, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                finish();
                return null;
            }
        });
        setUpViews();
    }

    private void setUpViews() {
        mTextReset = findViewById(R.id.text_reset);
        // The reset label stays inert until a first pattern has been accepted.
        mTextReset.setClickable(false);
        mLockIndicator = findViewById(R.id.lock_indicator);
        mGestureContainer = findViewById(R.id.gesture_container);
        mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {
            @Override
            public void onGestureCodeInput(String inputCode) {
                // Codes shorter than four characters are rejected at either step. The early return
                // leaves mIsFirstInput unchanged, so a too-short first drawing keeps the user on
                // step one.
                if (!isInputPassValidate(inputCode)) {
                    Toast.makeText(GestureEditActivity.this, "最少链接4个点, 请重新输入", Toast.LENGTH_SHORT).show();
                    mGestureContentView.clearDrawlineState(0L);
                    return;
                }
                if (mIsFirstInput) {
                    mFirstPassword = inputCode;
                    // The indicator keeps showing the accepted first pattern while the grid is
                    // cleared for the confirmation drawing.
                    updateCodeList(inputCode);
                    mGestureContentView.clearDrawlineState(0L);
                    mTextReset.setClickable(true);
                    mTextReset.setText(getString(R.string.reset_gesture_code));
                } else {
                    // A match saves the code and closes the screen. A mismatch keeps
                    // mFirstPassword, so only the confirmation has to be redrawn.
                    if (inputCode.equals(mFirstPassword)) {
                        PreferencesManager.getInstance(GestureEditActivity.this).setShoushimima(inputCode);
                        Toast.makeText(GestureEditActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        mGestureContentView.clearDrawlineState(0L);
                        finish();
                    } else {
                        Toast.makeText(GestureEditActivity.this, "与上一次绘制不一致，请重新绘制", Toast.LENGTH_SHORT).show();
                        // The mismatch path clears with 1000L, while every other path passes 0L.
                        mGestureContentView.clearDrawlineState(1000L);
                    }
                }
                // Reached after every valid drawing, including a matching or mismatching
                // confirmation.
                mIsFirstInput = false;
            }

            @Override
            public void checkedSuccess() {
            }

            @Override
            public void checkedFail() {
            }
        });
        mGestureContentView.setParentView(mGestureContainer);
        updateCodeList("");
    }

    /**
     * An empty string clears the indicator.
     */
    private void updateCodeList(String inputCode) {
        mLockIndicator.setPath(inputCode);
    }



    private boolean isInputPassValidate(String inputPassword) {
        // Length counts characters of the code string: a 3-character code fails and a 4-character
        // code passes.
        if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
            return false;
        }
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, so the preview is blanked even after a first pattern
        // was accepted, while mFirstPassword stays set.
        updateCodeList("");
    }
}
