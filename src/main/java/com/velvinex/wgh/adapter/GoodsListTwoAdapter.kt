/*
 * Shows each Goods item as a list row with its price, name and image, the image sized as a square.
 * Tapping a row opens WebviewActivity on that item's product-detail page, with the app token added
 * to the URL.
 */
package com.velvinex.wgh.adapter

import android.content.Context
import android.content.Intent
import com.facebook.drawee.view.SimpleDraweeView
import com.velvinex.wgh.R
import com.velvinex.wgh.WebviewActivity
import com.velvinex.wgh.WghApplication
import com.velvinex.wgh.model.Goods
import com.velvinex.wgh.utils.PhoneUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class GoodsListTwoAdapter(context: Context?, layoutId: Int, datas: ArrayList<Goods>?) : CommonAdapter<Goods>(context, layoutId, datas) {

    /**
     * Uses goods_list_two_layout as the row layout, so that layout must contain the tv_num,
     * tv_name and simple_iv views that convert looks up.
     */
    constructor(context: Context?, datas: ArrayList<Goods>?) : this(context, R.layout.goods_list_two_layout, datas)

    override fun convert(holder: ViewHolder, t: Goods, position: Int) {
        holder.setText(R.id.tv_num, t.goods_price)
        holder.setText(R.id.tv_name, t.goods_name)
        holder.getView<SimpleDraweeView>(R.id.simple_iv)?.setImageURI(t.goods_image)
        // Width and height use the same expression, so the image stays square at half the display
        // width minus the dip2px value for 18f.
        holder.getView<SimpleDraweeView>(R.id.simple_iv)?.layoutParams?.width = PhoneUtil.getDisplayWidth(mContext) / 2 - PhoneUtil.dip2px(mContext, 18f)
        holder.getView<SimpleDraweeView>(R.id.simple_iv)?.layoutParams?.height = PhoneUtil.getDisplayWidth(mContext) / 2 - PhoneUtil.dip2px(mContext, 18f)
        holder.convertView?.setOnClickListener {
            Intent(mContext, WebviewActivity::class.java).apply {
                // With both flags, an existing WebviewActivity in the task is reused through
                // onNewIntent, and any activities above it are cleared.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                // getInstance() must not return null here, or the !! throws when the row is
                // tapped.
                putExtra("url", "https://www.shop.example/wap/tmpl/product_detail.html?goods_id=" + t.goods_id + "&key=" + WghApplication.getInstance()!!.token)
                putExtra("title", "商品")
            }.also { mContext.startActivity(it) }

        }
    }
}
