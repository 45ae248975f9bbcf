// Stand-in for com.umeng.analytics.MobclickAgent: not the real library; written from this app's
// calls (BaseActivity). Analytics is an outside service, so every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent
{
    private MobclickAgent()
    {
    }

    public static void onEvent(Context context, String eventId, String label)
    {
    }

    public static void onResume(Context context)
    {
    }

    public static void onPause(Context context)
    {
    }
}
