/*
 * Drives WebviewActivity's top-right toolbar button: a text button with a tap callback, then an
 * icon on the same menu item, a tap routed through onOptionsItemSelected, and last the content
 * view pulled up under the toolbar.
 */
package com.jalmetro.administrator.myapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.velvinex.wgh.AppTestBase;
import com.velvinex.wgh.R;
import com.velvinex.wgh.WebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class BaseActivityTest extends AppTestBase {

    /** The text right button, then an icon on it, a tap on it and the content moved up under the bar. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void textRightButtonIconTapAndContentInTop() {
        WebviewActivity a = Robolectric.buildActivity(WebviewActivity.class,
                new Intent().putExtra("title", "页").putExtra("url", "about:blank")).setup().get();
        List<MenuItem> taps = new ArrayList<>();
        a.setTopRightButton("保存", item -> {
            taps.add(item);
            return Unit.INSTANCE;
        });
        a.invalidateOptionsMenu();
        // The options menu is rebuilt on the main looper after invalidation, so the looper is
        // idled before the menu item is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem save = a.getToolBar().getMenu().findItem(R.id.menu_base);
        assertEquals("保存", save.getTitle().toString());
        // The test expects the icon to land on the same MenuItem, so save still refers to it and
        // the earlier tap callback stays attached.
        a.setTopRightButton(R.mipmap.back_icon);
        assertNotNull(save.getIcon());
        assertTrue(a.onOptionsItemSelected(save));
        assertEquals(List.of(save), taps);

        a.setContentViewInTop();
        // The xxhdpi qualifier fixes density at 3, so the margin is checked in pixels: -144 px is
        // -48 dp.
        assertEquals(-144, ((ViewGroup.MarginLayoutParams) a.findViewById(R.id.viewContent).getLayoutParams()).topMargin);
    }
}
