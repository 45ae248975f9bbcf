// Stand-in for com.zhy.adapter.recyclerview.base.ItemViewDelegate: not the real library; written
// from this app's calls (GoodsListOneLineDelegate, GoodsListTwoLineDelegate), so that its row
// delegates compile and bind.

package com.zhy.adapter.recyclerview.base;

/**
 * One kind of row: its layout, which items it draws, and how it binds an item to a row.
 * Parameters carry no nullability annotations, so Kotlin overrides may declare them nullable or
 * not.
 */
public interface ItemViewDelegate<T>
{
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
