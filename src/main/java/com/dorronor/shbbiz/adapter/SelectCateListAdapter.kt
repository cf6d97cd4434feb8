/*
 * Shows one row per category, each with a check box for every sub-category, and keeps the ticks in
 * the sub-category beans themselves. Callers fill it with clearData and addData and then notify
 * the adapter, since neither method does. Binding rebuilds each row's boxes from the beans, and
 * selectedSubCates later gathers the ticked ones across all categories.
 */
package com.dorronor.shbbiz.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.shbbiz.R
import com.dorronor.shbbiz.model.CateInfoBean
import com.dorronor.shbbiz.model.SubCateInfoBean
import kotlinx.android.synthetic.main.item_select_cate.view.*

/**
 * The categories, each with its sub-categories to tick; the ticks are the sub-categories' selected
 * flags.
 */
class SelectCateListAdapter(private val context: Context) : RecyclerView.Adapter<SelectCateListAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    // Holds the caller's bean objects, not copies, so a box that writes its tick changes those
    // same beans.
    private val data = ArrayList<CateInfoBean>()

    /** The ticked sub-categories, as an ArrayList. */
    val selectedSubCates: List<SubCateInfoBean>
        get() = data.flatMapTo(ArrayList()) { cate -> cate.childrens.filter { it.selected } }

    fun clearData() {
        data.clear()
    }

    fun addData(list: List<CateInfoBean>?) {
        // A null list is ignored and the data stays as it was.
        list?.let { data.addAll(it) }
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_cate, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cate = data[position]
        holder.itemView.tv_cate_title.text = cate.title
        // Rows are recycled, so the boxes from the category last shown in this row are removed
        // first; otherwise they would pile up.
        holder.itemView.ll_sub_cates.removeAllViews()
        cate.childrens.forEach { sub ->
            val box = CheckBox(context)
            box.text = sub.title
            // The box is new and has no listener yet, so restoring the tick here writes nothing
            // back.
            box.isChecked = sub.selected
            // The tick goes straight into the bean, which is what selectedSubCates reads.
            box.setOnCheckedChangeListener { _, checked -> sub.selected = checked }
            holder.itemView.ll_sub_cates.addView(box)
        }
    }
}
