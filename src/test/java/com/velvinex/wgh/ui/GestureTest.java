/*
 * Robolectric tests for the gesture lock: setting a pattern on the edit screen, unlocking on the
 * verify screen that the home screen starts, and the forgotten-gesture dialog that checks the
 * account password. draw sends synthetic touches across the 3x3 grid of points. marked reads the
 * pattern back from the circles the lock indicator paints. The saved pattern lives in
 * PreferencesManager and the unlocked flag in WghApplication.isjiaoyanzhengque, both of which
 * outlive a single test. clearGesture therefore resets both after each test.
 */
package com.velvinex.wgh.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvinex.wgh.AppTestBase;
import com.velvinex.wgh.MainActivity;
import com.velvinex.wgh.R;
import com.velvinex.wgh.WghApplication;
import com.velvinex.wgh.utils.PreferencesManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;

public class GestureTest extends AppTestBase {

    private static PreferencesManager prefs() {
        return PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void clearGesture() {
        // Runs after every test; without it a saved pattern or a set flag would carry into the
        // next test in the same process and change which screens start.
        prefs().setShoushimima("");
        WghApplication.isjiaoyanzhengque = false;
    }

    /** Draws through the points (1..9) on the drawline over the grid. */
    private static ViewGroup draw(Activity activity, int... points) {
        // The container's first child is expected to hold the nine point views at indices 0 to 8
        // and the line view at index 9; the unlock test reads point 3 as child 2.
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.gesture_container)).getChildAt(0);
        View line = content.getChildAt(9);
        // One cell is a third of the line view's width, used for both x and y, so the grid is
        // taken as square.
        float cell = line.getWidth() / 3f;
        // The loop runs points.length + 1 times: step 0 is ACTION_DOWN, the final step repeats the
        // last point as ACTION_UP, and all others are ACTION_MOVE. For points 1,2,3 it sends DOWN
        // at 1, MOVE at 2, MOVE at 3, UP at 3.
        for (int i = 0; i <= points.length; i++) {
            int p = points[Math.min(i, points.length - 1)] - 1;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Point p (zero based) sits in column p % 3 and row p / 3. Point 6 gives p = 5, column
            // 2, row 1, so the touch lands at x = 2.5 cells and y = 1.5 cells; event times step by
            // 20 ms.
            line.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, (p % 3 + 0.5f) * cell, (p / 3 + 0.5f) * cell, 0));
        }
        return content;
    }

    /** The points the lock indicator fills, read from what it draws. */
    private static String marked(View indicator) {
        // A fresh Canvas means the shadow's circle history holds only this one draw.
        Canvas canvas = new Canvas();
        indicator.draw(canvas);
        ShadowCanvas drawn = Shadow.extract(canvas);
        String marked = "";
        float cell = indicator.getWidth() / 3f;
        for (int i = 0; i < drawn.getCirclePaintHistoryCount(); i++) {
            ShadowCanvas.CirclePaintHistoryEvent c = drawn.getDrawnCircle(i);
            if (c.paint.getStyle() == Paint.Style.FILL) {
                // This reverses the mapping in draw: a filled circle centred at x = 2.5 and y =
                // 0.5 cells gives 0 * 3 + 2 + 1 = 3. Outline circles are skipped, so the string
                // lists the filled points in the order they were drawn.
                marked += (int) (c.centerY / cell) * 3 + (int) (c.centerX / cell) + 1;
            }
        }
        return marked;
    }

    @Test
    public void setGestureByDrawingTwice() throws Exception {
        GestureEditActivity a = Robolectric.buildActivity(GestureEditActivity.class).setup().get();
        // draw and marked both divide view widths by three, so the views must have a size before
        // the first touch; this wait comes first, with a condition that is already true.
        waitUntil(() -> true);
        View indicator = a.findViewById(R.id.lock_indicator);
        // Three points are under the minimum of four: a toast is expected and the indicator marks
        // nothing.
        draw(a, 1, 2, 3);
        assertEquals("最少链接4个点, 请重新输入", lastToastText());
        assertEquals("", marked(indicator));
        // A valid first drawing appears on the indicator and changes the prompt, but nothing is
        // saved until a matching second drawing.
        draw(a, 1, 2, 3, 6);
        assertEquals(a.getString(R.string.reset_gesture_code), ((TextView) a.findViewById(R.id.text_reset)).getText());
        assertEquals("1236", marked(indicator));
        // A second drawing that differs from the first saves nothing and keeps the screen open.
        draw(a, 1, 2, 3, 5);
        assertEquals("与上一次绘制不一致，请重新绘制", lastToastText());
        assertEquals("", prefs().getShoushimima());
        assertFalse(a.isFinishing());
        // Repeating the first pattern stores its digits, "1236", and finishes the screen.
        draw(a, 1, 2, 3, 6);
        assertEquals("1236", prefs().getShoushimima());
        assertTrue(a.isFinishing());
    }

    @Test
    public void homeAsksForTheSavedGestureAndItUnlocks() throws Exception {
        signIn("demo", "demo123");
        // A pattern is saved before home starts, so MainActivity starts the verify screen; its
        // intent is taken from the shadow and used to build that screen.
        prefs().setShoushimima("14789");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        GestureVerifyActivity v = Robolectric.buildActivity(GestureVerifyActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        waitUntil(() -> true);
        assertEquals("演示会员", ((TextView) v.findViewById(R.id.text_phone_number)).getText().toString());
        // A wrong pattern shows the wrong-node drawable on point 3 (child index 2) and leaves the
        // screen open and the flag unset.
        ImageView point3 = (ImageView) draw(v, 1, 2, 3, 6).getChildAt(2);
        assertEquals("密码校验失败，请重试", lastToastText());
        assertEquals(R.drawable.gesture_node_wrong, shadowOf(point3.getDrawable()).getCreatedFromResId());
        assertFalse(v.isFinishing() || WghApplication.isjiaoyanzhengque);
        draw(v, 1, 4, 7, 8, 9);
        assertTrue(v.isFinishing() && WghApplication.isjiaoyanzhengque);
        // With the flag now set, pausing and resuming home is expected to start no new verify
        // screen.
        home.pause().resume();
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    @Test
    public void forgottenGestureChecksTheAccountPassword() throws Exception {
        signIn("demo", "demo123");
        prefs().setShoushimima("14789");
        GestureVerifyActivity v = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
        // Tries an empty, a wrong and the correct account password, each through a newly opened
        // dialog. The first two expect their toast; the last expects the verify screen to finish.
        for (String password : new String[]{"", "wrong", "demo123"}) {
            v.findViewById(R.id.text_forget_gesture).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.zhifumima)).setText(password);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            String expected = password.isEmpty() ? "请输入密码" : "密码错误";
            waitUntil(() -> password.equals("demo123") ? v.isFinishing() : expected.equals(lastToastText()));
        }
        // A correct password is expected to clear the saved pattern.
        assertEquals("", prefs().getShoushimima());
    }
}
