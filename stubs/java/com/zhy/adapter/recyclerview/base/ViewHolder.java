// Stand-in for com.zhy.adapter.recyclerview.base.ViewHolder: not the real library; written from
// this app's calls (GoodsListTwoAdapter and the goods row delegates) over the real support
// RecyclerView.
package com.zhy.adapter.recyclerview.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A row holder that remembers the views it has looked up by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder
{
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public ViewHolder(View itemView)
    {
        super(itemView);
        mConvertView = itemView;
    }

    /**
     * Inflates layoutId with parent's layout params (not attached) and wraps it. A null context
     * falls back to the parent's.
     */
    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId)
    {
        Context inflateContext = context != null ? context : parent.getContext();
        View itemView = LayoutInflater.from(inflateContext).inflate(layoutId, parent, false);
        return new ViewHolder(itemView);
    }

    public View getConvertView()
    {
        return mConvertView;
    }

    /**
     * Returns the view with this id inside the row (the row itself if it has the id), or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId)
    {
        View view = mViews.get(viewId);
        if (view == null)
        {
            view = mConvertView.findViewById(viewId);
            if (view != null)
            {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text)
    {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
}
