/*
 * Item delegate that claims every item and binds each row the same way. The row is a square image
 * of half the display width minus the dip2px value for 12f. It shows a fixed remote image and
 * plays the item_anim_in animation.
 */
package com.velvinex.wgh.adapter

import android.content.Context
import android.view.animation.AnimationUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.velvinex.wgh.R
import com.velvinex.wgh.utils.PhoneUtil
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class GoodsListTwoLineDelegate : ItemViewDelegate<Any> {

    private var context: Context? = null

    override fun getItemViewLayoutId(): Int {
        return R.layout.goods_list_two_layout
    }

    /**
     * Returns true for every item and position, so this delegate matches every item it is asked
     * about.
     */
    override fun isForViewType(item: Any, position: Int): Boolean {
        return true
    }

    override fun convert(holder: ViewHolder?, o: Any, position: Int) {
        holder?.let {
            // The Context is taken from the first bound row and then reused for every later bind.
            if (null==context){
                context = it.convertView.context
            }
            val sdvPic = it.getView<SimpleDraweeView>(R.id.simple_iv)
            sdvPic.layoutParams.width = PhoneUtil.getDisplayWidth(context) / 2 - PhoneUtil.dip2px(context,12f)
            sdvPic.layoutParams.height = PhoneUtil.getDisplayWidth(context) / 2 - PhoneUtil.dip2px(context,12f)
            // The bound item o is never read, so every row shows this same image.
            sdvPic.setImageURI("http://imgsrc.baidu.com/imgad/pic/item/34fae6cd7b899e519c50473d48a7d933c8950d38.jpg")
            it.convertView.setOnClickListener {

            }
            // The animation is loaded and set again on each bind, so recycled rows animate each
            // time they are rebound.
            it.convertView.animation =  AnimationUtils.loadAnimation(context,R.anim.item_anim_in)
        }
    }
}
