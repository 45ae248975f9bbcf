// Stand-in for com.umeng.message.PushAgent: not the real library; written from this app's calls
// (BaseActivity). Push is an outside service, so onAppStart does nothing.
package com.umeng.message;

import android.content.Context;

public class PushAgent
{
    private static final PushAgent INSTANCE = new PushAgent();

    private PushAgent()
    {
    }

    public static PushAgent getInstance(Context context)
    {
        return INSTANCE;
    }

    public void onAppStart()
    {
    }
}
