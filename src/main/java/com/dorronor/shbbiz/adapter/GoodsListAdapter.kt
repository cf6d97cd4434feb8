/*
 * Holds the goods list for a RecyclerView and draws each row according to mShowType, which the
 * host sets with setMShowType before redrawing. Row taps report through two callbacks. The status
 * and edit buttons send the adapter position, the goods and an event name, while batch-mode taps
 * flip isSelected and report whether every goods is now selected. In sort mode a touch on the drag
 * handle starts an ItemTouchHelper drag, and moves come back through onItemMove, which reorders
 * data so getGoodsIds returns the new order. clear, addData, selectAll, resetSelection and
 * sortBySales change data without notifying, so the caller redraws.
 */
package com.dorronor.shbbiz.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.common.utils.NumberParse
import com.dorronor.shbbiz.R
import com.dorronor.shbbiz.model.GoodsInfoBean
import com.dorronor.shbbiz.utils.DatabindingAdapter
import com.dorronor.shbbiz.utils.ItemTouchCallBack
import kotlinx.android.synthetic.main.item_goods_list.view.*
import java.util.Collections

/**
 * Goods rows. Show type 18 (normal): sale on/off and edit buttons; 19 (batch): a tick per row, the
 * selection kept in each goods' isSelected; 20 (sort): a drag handle.
 */
class GoodsListAdapter : RecyclerView.Adapter<GoodsListAdapter.ViewHolder>(), ItemTouchCallBack.OnItemMoveListener {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private val data = ArrayList<GoodsInfoBean>()
    /**
     * Starts in type 18, the normal mode.
     */
    private var mShowType = 18
    /**
     * Used only by the drag handle's touch listener; while it is null, touching the handle starts
     * no drag.
     */
    private var touchHelper: ItemTouchHelper? = null
    private var onItemClickEventListener: ((position: Int, itemData: GoodsInfoBean, eventType: String) -> Unit)? = null
    private var onSelectAllChangeListener: ((selected: Boolean) -> Unit)? = null

    fun setTouchHelper(helper: ItemTouchHelper) {
        touchHelper = helper
    }

    fun setOnItemClickEventListener(listener: (position: Int, itemData: GoodsInfoBean, eventType: String) -> Unit) {
        onItemClickEventListener = listener
    }

    fun setOnSelectAllChangeListener(listener: (selected: Boolean) -> Unit) {
        onSelectAllChangeListener = listener
    }

    fun setMShowType(type: Int) {
        mShowType = type
    }

    fun clear() {
        data.clear()
    }

    fun addData(list: List<GoodsInfoBean>?) {
        list?.let { data.addAll(it) }
    }

    fun selectAll() {
        data.forEach { it.isSelected = true }
    }

    fun resetSelection() {
        data.forEach { it.isSelected = false }
    }

    fun sortBySales() {
        // Highest sale_count comes first. The sort is stable, so counts "12", "3", "12" become 12,
        // 12, 3 with the two twelves in their old order.
        data.sortByDescending { NumberParse.parseInt(it.sale_count) }
    }

    /** The ids of the goods passing the filter (by default the selected ones), in list order. */
    fun getGoodsIds(filter: (GoodsInfoBean) -> Boolean = { it.isSelected }): List<String> =
            data.filter(filter).map { it.product_id }

    /**
     * Swaps the two entries rather than rebuilding the list, then reports the move so the rows
     * animate without a full rebind.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        Collections.swap(data, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_goods_list, parent, false))

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        val view = holder.itemView
        val context = view.context
        DatabindingAdapter.loadImage(view.iv_photo, item.photo)
        view.tv_title.text = item.title
        view.tv_price.text = context.getString(R.string.goods_price_format, item.price)
        view.tv_sales.text = context.getString(R.string.goods_sales_format, item.sale_count, item.sale_sku)
        // The label names the opposite action: is_onsale "1" shows R.string.下架, and any other
        // value shows R.string.上架.
        view.tv_status.setText(if ("1" == item.is_onsale) R.string.下架 else R.string.上架)
        view.iv_select.setImageResource(if (item.isSelected) R.mipmap.checkbox_on_bg else R.mipmap.checkbox_off_bg)
        // Each control is shown in exactly one mode: 19 shows the tick, 20 the handle, and 18 the
        // status and edit buttons. Any other type hides all four.
        view.iv_select.visibility = if (mShowType == 19) View.VISIBLE else View.GONE
        view.tv_drag.visibility = if (mShowType == 20) View.VISIBLE else View.GONE
        view.tv_status.visibility = if (mShowType == 18) View.VISIBLE else View.GONE
        view.tv_edit.visibility = if (mShowType == 18) View.VISIBLE else View.GONE

        // The listeners read holder.adapterPosition at click time, since the bound position goes
        // stale after drags.
        view.tv_status.setOnClickListener {
            onItemClickEventListener?.invoke(holder.adapterPosition, item, "changeStatus")
        }
        view.tv_edit.setOnClickListener {
            onItemClickEventListener?.invoke(holder.adapterPosition, item, "edit")
        }
        // Outside batch mode the row's click listener is cleared, so a tap toggles nothing.
        view.setOnClickListener(if (mShowType != 19) null else View.OnClickListener {
            item.isSelected = !item.isSelected
            // Rebinding this row swaps the tick image. The listener then gets data.all, which is
            // true only when no goods is left unselected.
            notifyItemChanged(holder.adapterPosition)
            onSelectAllChangeListener?.invoke(data.all { it.isSelected })
        })
        // Starting the drag on ACTION_DOWN avoids waiting for a long press; returning false leaves
        // the touch unconsumed.
        view.tv_drag.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                touchHelper?.startDrag(holder)
            }
            false
        }
    }
}
