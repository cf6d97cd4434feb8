package com.dorronor.shbbiz.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.common.listener.BaseListener
import com.dorronor.shbbiz.R
import com.dorronor.shbbiz.model.GoodsManagerItemsBean

/**
 * The strip of a category's sub-categories, one of them current. Goods selection of the batch mode
 * is read and set across all their goods.
 */
class SubCateListAdapter(private val context: Context) : RecyclerView.Adapter<SubCateListAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private val data = ArrayList<GoodsManagerItemsBean.SubCateGoodsBean>()
    /**
     * Index into data of the current sub-category. clearData leaves it as it is, so call
     * resetSelection when the list is replaced.
     */
    private var selectedPosition = 0
    private var listener: BaseListener<GoodsManagerItemsBean.SubCateGoodsBean>? = null

    fun setOnItemClickListener(listener: BaseListener<GoodsManagerItemsBean.SubCateGoodsBean>) {
        this.listener = listener
    }

    fun clearData() {
        data.clear()
    }

    fun addData(list: List<GoodsManagerItemsBean.SubCateGoodsBean>) {
        data.addAll(list)
    }

    /** Makes the first sub-category the current one. */
    fun resetSelection() {
        selectedPosition = 0
    }

    /** Selects (or clears) the goods of every sub-category. */
    fun doSelectAllCateGoods(selected: Boolean) {
        // Sub-categories whose product list is null are skipped.
        data.forEach { cate -> cate.product?.forEach { it.isSelected = selected } }
    }

    /** Selects the goods of the current sub-category only. */
    fun doSelectCurrentCateGoods() {
        // Goods of every other sub-category are cleared, not left as they were.
        data.forEachIndexed { index, cate -> cate.product?.forEach { it.isSelected = index == selectedPosition } }
    }

    /** The ids of the selected goods over all sub-categories, each once. */
    fun getSelectedGoodsIds(): List<String> =
            data.flatMap { it.product.orEmpty() }.filter { it.isSelected }.map { it.product_id }.distinct()

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sub_cate, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        (holder.itemView as TextView).apply {
            text = item.title
            setTextColor(ContextCompat.getColor(context, if (position == selectedPosition) R.color.color_00A6F0 else R.color.text_dark))
            setOnClickListener {
                // This reads the position at tap time, because the bound position can be stale
                // once rows move.
                selectedPosition = holder.adapterPosition
                // The whole list is redrawn so the previous current row loses its highlight
                // colour.
                notifyDataSetChanged()
                listener?.onItemClick(selectedPosition, item)
            }
        }
    }
}
