/*
 * Supplies a RecyclerView item delegate that accepts every item and binds each row by loading a
 * fixed remote image into its drawee view, then attaching an entry animation.
 */
package com.jalmetro.administrator.myapp.car.adapter

import android.view.animation.AnimationUtils

import com.facebook.drawee.view.SimpleDraweeView
import com.velvinex.wgh.R
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class GoodsListOneLineDelegate : ItemViewDelegate<Any> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.goods_list_one_layout
    }

    /**
     * Returns true whatever the item or position, so this delegate accepts every row, null items
     * included.
     */
    override fun isForViewType(item: Any?, position: Int): Boolean {
        return true
    }

    override fun convert(holder: ViewHolder?, t: Any?, position: Int) {
        holder?.apply {
            val context = convertView.context
            getView<SimpleDraweeView>(R.id.simple_iv).setImageURI("http://imgsrc.baidu.com/imgad/pic/item/34fae6cd7b899e519c50473d48a7d933c8950d38.jpg")
            convertView.setOnClickListener {
            }
            // Each bind loads a new animation instance and assigns it to the reused row view.
            convertView.animation = AnimationUtils.loadAnimation(context, R.anim.item_move_anim_in)
        }
    }
}
