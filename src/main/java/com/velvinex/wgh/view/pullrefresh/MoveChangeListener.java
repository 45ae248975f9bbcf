/*
 * Top-level offset callback; RefreshHeaderView takes this type, while LoadMoreFooterView declares
 * its own nested copy.
 */
package com.velvinex.wgh.view.pullrefresh;

public interface MoveChangeListener
{
    void onMoveChange(int y);
}
