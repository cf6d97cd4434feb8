/*
 * Shows a store's goods by category and lets the user change them. Top-level categories fill a
 * vertical list, subcategories fill a horizontal row, and products fill a third list. The view
 * model's goodsList feeds the category adapter, and the chosen category rebuilds the other two
 * lists through doOnCateChange. currentShowType holds one of three modes (normal 18, batch 19,
 * sort 20), and changeShowType switches between them. Batch actions collect the selected ids, ask
 * for confirmation in a dialog, and then call the view model. An OK result from the detail screen
 * reloads the whole list.
 */
package com.dorronor.shbbiz.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.listener.BaseListener
import com.dorronor.shbbiz.R
import com.dorronor.shbbiz.adapter.CateListAdapter
import com.dorronor.shbbiz.adapter.GoodsListAdapter
import com.dorronor.shbbiz.adapter.SubCateListAdapter
import com.dorronor.shbbiz.dialog.SetStockDialog
import com.dorronor.shbbiz.model.GoodsManagerItemsBean
import com.dorronor.shbbiz.utils.obtainViewModel
import com.dorronor.shbbiz.utils.ItemTouchCallBack
import com.dorronor.shbbiz.viewmodel.GoodsManagerViewModel

/**
 * 商品管理
 */
class GoodsManagerActivity : AppCompatActivity() {

    private lateinit var goodsManagerViewModel: GoodsManagerViewModel
    private lateinit var cateListAdapter: CateListAdapter
    private lateinit var subCateListAdapter: SubCateListAdapter
    private lateinit var goodsListAdapter: GoodsListAdapter
    //18:普通 19:批量管理 20:排序
    private var currentShowType = 18

    /**
     * initView must run before initObserver because the observers use the lateinit adapters, and
     * LiveData can deliver a value that is already set as soon as observe is called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_manager)
        goodsManagerViewModel = obtainViewModel(GoodsManagerViewModel::class.java)
        initView()
        initObserver()

        goodsManagerViewModel.reqeustGoodsList(this)
    }

    private fun initObserver() {
        // Each emission replaces the categories outright. If the adapter still has a selectedItem,
        // that category is applied again so the subcategory and goods lists are rebuilt from the
        // fresh data.
        goodsManagerViewModel.goodsList.observe(this, Observer {
            cateListAdapter.clearData()
            cateListAdapter.addData(it)
            cateListAdapter.notifyDataSetChanged()
            cateListAdapter.selectedItem?.let {
                doOnCateChange(it)
            }
        })

        // Mode changes can also come from the view model; changeShowType ignores a value equal to
        // the current mode.
        goodsManagerViewModel.showType.observe(this, Observer {
            changeShowType(it)
        })
    }

    private fun initView() {
        findViewById<TextView>(R.id.title_name).setText(R.string.商品管理)
        findViewById<ImageView>(R.id.title_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<RecyclerView>(R.id.rvClassification).apply {
            this.layoutManager = LinearLayoutManager(this@GoodsManagerActivity)
            cateListAdapter = CateListAdapter(this@GoodsManagerActivity)
            this.adapter = cateListAdapter
        }

        findViewById<RecyclerView>(R.id.rvSubClassification).apply {
            this.layoutManager = LinearLayoutManager(this@GoodsManagerActivity, RecyclerView.HORIZONTAL, false)
            subCateListAdapter = SubCateListAdapter(this@GoodsManagerActivity)
            this.adapter = subCateListAdapter
        }

        findViewById<RecyclerView>(R.id.rvGoods).apply {
            this.layoutManager = LinearLayoutManager(this@GoodsManagerActivity)
            goodsListAdapter = GoodsListAdapter()
            this.adapter = goodsListAdapter
            // A change duration of 0 removes the cross-fade on changed rows, which happens on
            // every notifyDataSetChanged after a selection toggle.
            itemAnimator?.changeDuration = 0
        }

        // The adapter keeps the same helper that is attached to rvGoods, so drags it starts act on
        // that list.
        val itemTouchHelper = ItemTouchHelper(ItemTouchCallBack())
        goodsListAdapter.setTouchHelper(itemTouchHelper)
        itemTouchHelper.attachToRecyclerView(findViewById(R.id.rvGoods))

        cateListAdapter.setOnItemClickListener(object : BaseListener<GoodsManagerItemsBean> {
            override fun onItemClick(position: Int, itemData: GoodsManagerItemsBean) {
                doOnCateChange(itemData)
            }
        })

        subCateListAdapter.setOnItemClickListener(object : BaseListener<GoodsManagerItemsBean.SubCateGoodsBean> {
            override fun onItemClick(position: Int, itemData: GoodsManagerItemsBean.SubCateGoodsBean) {
                // Tapping a subcategory only swaps the product list; selection state is not reset
                // here.
                goodsListAdapter.clear()
                goodsListAdapter.addData(itemData.product)
                goodsListAdapter.notifyDataSetChanged()
            }
        })

        // eventType is matched as a plain string; any value other than "edit" or "changeStatus" is
        // ignored.
        goodsListAdapter.setOnItemClickEventListener { position, itemData, eventType ->
            when (eventType) {
                "edit" -> {
                    startActivityForResult(GoodsDetailActivity.buildIntent(this, itemData.product_id), REQUEST_CODE_GOODS_DETAIL)
                }
                "changeStatus" -> {
                    //上架下架
                    val status = if ("1" == itemData.is_onsale) "0" else "1"
                    // The status is flipped before it is sent: is_onsale "1" sends "0", and any
                    // other value, including null, sends "1".
                    val productIds = arrayListOf(itemData.product_id)
                    goodsManagerViewModel.requestChangeGoodsStatus(this@GoodsManagerActivity, productIds, status)
                }
            }
        }

        // The adapter reports whether everything is now selected. Deselecting clears the tag, so
        // the next tap on tvSelectTag starts again from "all categories off".
        goodsListAdapter.setOnSelectAllChangeListener { selected ->
            findViewById<ImageView>(R.id.ivSelectAll).isSelected = selected
            findViewById<TextView>(R.id.tvSelectTag).visibility = if (findViewById<ImageView>(R.id.ivSelectAll).isSelected) View.VISIBLE else View.GONE
            if (!selected) {
                findViewById<TextView>(R.id.tvSelectTag).tag = null
            }
            setSelectAllTagText()
        }

        //排序
        findViewById<TextView>(R.id.tvSort).setOnClickListener {
            changeShowType(20)
        }
        //批量管理
        findViewById<TextView>(R.id.tvBatchManager).setOnClickListener {
            changeShowType(19)
        }
        //全选
        findViewById<ImageView>(R.id.ivSelectAll).setOnClickListener {
            // Toggles the select-all state and applies it to the current goods list only; the tag
            // label then follows the new state.
            findViewById<ImageView>(R.id.ivSelectAll).isSelected = !findViewById<ImageView>(R.id.ivSelectAll).isSelected
            if (findViewById<ImageView>(R.id.ivSelectAll).isSelected) {
                goodsListAdapter.selectAll()
            } else {
                goodsListAdapter.resetSelection()
            }
            goodsListAdapter.notifyDataSetChanged()
            findViewById<TextView>(R.id.tvSelectTag).visibility = if (findViewById<ImageView>(R.id.ivSelectAll).isSelected) View.VISIBLE else View.GONE
            setSelectAllTagText()
        }
        //全部选择和只选择当前
        findViewById<TextView>(R.id.tvSelectTag).setOnClickListener {
            // The tag holds whether all categories are selected, with null read as false. First
            // tap: null becomes true, the goods of every category are selected, and the text
            // switches to "only current category". Second tap: true becomes false and only the
            // current category stays selected.
            val allCatesSelected = it.tag as? Boolean ?: false
            it.tag = !allCatesSelected
            setSelectAllTagText()
            if (!allCatesSelected) {
                subCateListAdapter.doSelectAllCateGoods(selected = true)
            } else {
                subCateListAdapter.doSelectCurrentCateGoods()
            }
        }
        //按销量排序
        findViewById<TextView>(R.id.tvSortBySales).setOnClickListener {
            goodsListAdapter.sortBySales()
            goodsListAdapter.notifyDataSetChanged()
        }
        //保存商品排序
        findViewById<TextView>(R.id.tvSave).setOnClickListener {
            showDialog(getString(R.string.是否保存排序), {
                // The predicate { true } accepts every item, so the ids of the whole shown list
                // are sent in their current order.
                goodsManagerViewModel.requestSortGoods(this@GoodsManagerActivity, goodsListAdapter.getGoodsIds { true })
            })
        }
        //批量上架
        findViewById<TextView>(R.id.tvShangjia).setOnClickListener {
            val selectedIds = getSelectedGoodsIds()
            // getSelectedGoodsIds has already shown a toast when nothing is selected, so the click
            // simply ends here.
            if (selectedIds.isEmpty()) return@setOnClickListener
            showDialog(getString(R.string.是否上架format, selectedIds.size), {
                goodsManagerViewModel.requestChangeGoodsStatus(this@GoodsManagerActivity, selectedIds, "1")
            })
        }
        //批量下架
        findViewById<TextView>(R.id.tvXiajia).setOnClickListener {
            val selectedIds = getSelectedGoodsIds()
            if (selectedIds.isEmpty()) return@setOnClickListener
            showDialog(getString(R.string.是否下架format, selectedIds.size), {
                goodsManagerViewModel.requestChangeGoodsStatus(this@GoodsManagerActivity, selectedIds, "0")
            })
        }
        //批量沽清
        findViewById<TextView>(R.id.tvGuqing).setOnClickListener {
            val selectedIds = getSelectedGoodsIds()
            if (selectedIds.isEmpty()) return@setOnClickListener
            // The count in the message is the number of selected ids; the same ids are passed on
            // after confirmation.
            showDialog(getString(R.string.是否沽清format, selectedIds.size), {
                goodsManagerViewModel.requestGuqingGoods(this@GoodsManagerActivity, selectedIds)
            })
        }
        //批量库存
        findViewById<TextView>(R.id.tvKucun).setOnClickListener {
            // The selection is not checked here; it is read only when the dialog is confirmed.
            showSetStockDialog()
        }
        //搜索
        findViewById<TextView>(R.id.tvSearch).setOnClickListener {
            startActivity(Intent(this@GoodsManagerActivity, SearchGoodsActivity::class.java))
        }
        //分类管理
        findViewById<TextView>(R.id.tvManagerClass).setOnClickListener {
            startActivity(Intent(this@GoodsManagerActivity, ProductCategoryManagerActivity::class.java))
        }
        //添加商品
        findViewById<TextView>(R.id.tvAdd).setOnClickListener {
            startActivityForResult(GoodsDetailActivity.buildIntent(this@GoodsManagerActivity), REQUEST_CODE_GOODS_DETAIL)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results that are not OK are ignored, and only the goods-detail request code reloads the
        // list.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_CODE_GOODS_DETAIL -> {
                goodsManagerViewModel.reqeustGoodsList(this)
            }
        }

    }

    private fun showSetStockDialog() {
        val dialog = SetStockDialog(this)
        dialog.setOnConfirmListenr {
            // The ids are gathered at confirm time, so changes made while the dialog is open are
            // included. it is the value entered in the dialog.
            val ids = getSelectedGoodsIds()
            if (ids.isEmpty()) return@setOnConfirmListenr
            goodsManagerViewModel.requestSetGoodsStock(this@GoodsManagerActivity, ids, it)
        }
        dialog.show()
    }

    private fun setSelectAllTagText() {
        // When tvSelectAll is hidden, the label keeps its old text.
        if (findViewById<TextView>(R.id.tvSelectAll).visibility != View.VISIBLE) return
        findViewById<TextView>(R.id.tvSelectTag).setText(
                if (findViewById<TextView>(R.id.tvSelectTag).tag as? Boolean == true) {
                    R.string.只选择当前分类
                } else {
                    R.string.选择全部分类
                }
        )
    }

    override fun onBackPressed() {
        // Back first leaves batch or sort mode, and only closes the screen from normal mode.
        if (currentShowType != 18) {
            changeShowType(18)
        } else {
            super.onBackPressed()
        }
    }

    private fun changeShowType(showType: Int) {
        // Returning early on the same mode keeps the batch selection from being wiped.
        if (currentShowType == showType) return

        // Leaving batch mode clears the selections in both adapters and resets the checkbox and
        // the tag.
        if (currentShowType == 19) {
            subCateListAdapter.doSelectAllCateGoods(false)
            goodsListAdapter.resetSelection()
            findViewById<ImageView>(R.id.ivSelectAll).isSelected = false
            findViewById<TextView>(R.id.tvSelectTag).tag = null
        }

        currentShowType = showType
        // Exactly one group is shown for 18, 19 or 20. Any other value hides all three.
        findViewById<Group>(R.id.groupNormal).visibility = if (currentShowType == 18) View.VISIBLE else View.GONE
        findViewById<Group>(R.id.groupSort).visibility = if (currentShowType == 20) View.VISIBLE else View.GONE
        findViewById<Group>(R.id.groupBatch).visibility = if (currentShowType == 19) View.VISIBLE else View.GONE
        // tvSelectTag is hidden on every switch and shows again only through select-all.
        findViewById<TextView>(R.id.tvSelectTag).visibility = View.GONE

        goodsListAdapter.setMShowType(showType)
        goodsListAdapter.notifyDataSetChanged()
    }

    /**
     * Rebuilds the subcategory row and goods list for a category, resetting every selection before
     * and after the rebuild.
     */
    private fun doOnCateChange(itemData: GoodsManagerItemsBean) {
        val subCates = itemData.childrens
        goodsListAdapter.clear()
        subCateListAdapter.clearData()

        subCateListAdapter.resetSelection()
        findViewById<ImageView>(R.id.ivSelectAll).isSelected = false
        findViewById<TextView>(R.id.tvSelectTag).tag = null
        if (subCates.isNullOrEmpty()) {
            findViewById<RecyclerView>(R.id.rvSubClassification).visibility = View.GONE
            goodsListAdapter.addData(itemData.product)
        } else {
            // If the category has its own products and the first child is not already an entry for
            // it, a copy of the parent is added at the front. This changes itemData.childrens in
            // place. Example: category 5 with products [A, B] and children [7, 8] becomes [5, 7,
            // 8], and A and B are shown. On the next call subCates[0].cate_id is 5, so nothing is
            // added twice.
            itemData.product?.takeIf {
                it.isNotEmpty()
            }?.let {
                subCates[0].run {
                    if (cate_id != itemData.cate_id) {
                        val parentEntry = GoodsManagerItemsBean.SubCateGoodsBean()
                        parentEntry.cate_id = itemData.cate_id
                        parentEntry.parent_id = itemData.cate_id
                        parentEntry.title = itemData.title
                        parentEntry.product = it
                        subCates.add(0, parentEntry)
                    }
                }
            }
            // The first entry's products are shown first, whether that is the added parent entry
            // or the first real child.
            goodsListAdapter.addData(subCates[0].product)
            findViewById<RecyclerView>(R.id.rvSubClassification).visibility = View.VISIBLE
            subCateListAdapter.addData(subCates)
        }
        // Selection is cleared again after the new data is added, so nothing carries over from the
        // previous category.
        subCateListAdapter.doSelectAllCateGoods(selected = false)
        goodsListAdapter.resetSelection()
        findViewById<ImageView>(R.id.ivSelectAll).isSelected = false
        findViewById<TextView>(R.id.tvSelectTag).visibility = View.GONE
        goodsListAdapter.notifyDataSetChanged()
        subCateListAdapter.notifyDataSetChanged()
    }

    internal fun getSelectedGoodsIds(): List<String> {
        // The source is chosen by whether the subcategory row is visible. With subcategories, the
        // ids come from the subcategory adapter, which can cover several categories. Otherwise
        // they come from the goods adapter's getGoodsIds with its default argument.
        val res = if (findViewById<RecyclerView>(R.id.rvSubClassification).visibility == View.VISIBLE) {
            subCateListAdapter.getSelectedGoodsIds()
        } else {
            goodsListAdapter.getGoodsIds()
        }

        // The toast is raised here so that callers only need to check for an empty list and
        // return.
        if (res.isEmpty()) {
            Toast.makeText(this@GoodsManagerActivity, R.string.您还没有选择商品, Toast.LENGTH_SHORT).show()
        }

        return res
    }

    /**
     * Cancel just dismisses the dialog. Confirm runs confirmAction if one was given, and
     * AlertDialog closes itself after either button.
     */
    private fun showDialog(message: String, confirmAction: (() -> Unit)? = null, negativeText: Int = R.string.取消, positiveText: Int = R.string.确定) {
        AlertDialog.Builder(this, R.style.LightDialog)
                .setMessage(message)
                .setNegativeButton(negativeText) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(positiveText) { _, _ -> confirmAction?.invoke() }
                .show()
    }

    companion object {
        /**
         * The request code 18 is matched only in onActivityResult and is unrelated to mode 18.
         */
        private const val REQUEST_CODE_GOODS_DETAIL = 18
    }
}
