/*
 * Lists category titles and marks one as current by its position; a click updates that position
 * before the listener hears of it. data is filled only through clearData and addData. Neither of
 * them redraws or resets selectedPosition, so the caller must notify after reloading.
 */
package com.dorronor.shbbiz.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.listener.BaseListener
import com.dorronor.shbbiz.R
import com.dorronor.shbbiz.model.GoodsManagerItemsBean

/**
 * The goods manager's categories, one of them current; the current position is kept over reloads.
 */
class CateListAdapter(private val context: Context) : RecyclerView.Adapter<CateListAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private val data = ArrayList<GoodsManagerItemsBean>()
    private var selectedPosition = 0
    private var listener: BaseListener<GoodsManagerItemsBean>? = null

    /**
     * Falls back to the first category when the kept position is past the end of a shorter reload,
     * and to null when data is empty. For example, position 5 with 3 items gives item 0.
     */
    val selectedItem: GoodsManagerItemsBean?
        get() = data.getOrNull(selectedPosition) ?: data.firstOrNull()

    fun setOnItemClickListener(listener: BaseListener<GoodsManagerItemsBean>) {
        this.listener = listener
    }

    fun clearData() {
        data.clear()
    }

    fun addData(list: List<GoodsManagerItemsBean>) {
        data.addAll(list)
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cate, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        (holder.itemView as TextView).apply {
            text = item.title
            setBackgroundResource(if (position == selectedPosition) R.color.white else R.color.bg_page)
            setOnClickListener {
                // adapterPosition gives the row's current place rather than the one it was bound
                // at. notifyDataSetChanged repaints every row so the white background moves to the
                // new choice.
                selectedPosition = holder.adapterPosition
                notifyDataSetChanged()
                listener?.onItemClick(selectedPosition, item)
            }
        }
    }
}
