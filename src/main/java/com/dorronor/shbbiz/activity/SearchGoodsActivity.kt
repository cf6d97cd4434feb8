/*
 * Shows a goods search screen: typing a keyword turns the top-right button into a search trigger,
 * and tapping it asks SearchGoodsViewModel to search with the current text. Results come back
 * through the view model's searchGoodsList LiveData and replace the adapter's contents. Row events
 * either open GoodsDetailActivity for a result or flip that item's on-sale status through the view
 * model. When the detail screen returns RESULT_OK, the same search is re-run so the list reflects
 * the edit.
 */
package com.dorronor.shbbiz.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.dorronor.shbbiz.R
import com.dorronor.shbbiz.adapter.GoodsListAdapter
import com.dorronor.shbbiz.model.GoodsInfoBean
import com.dorronor.shbbiz.utils.obtainViewModel
import com.dorronor.shbbiz.viewmodel.SearchGoodsViewModel

import kotlinx.android.synthetic.main.activity_search_goods.*

class SearchGoodsActivity : AppCompatActivity() {

    companion object {
        /**
         * Identifies the detail screen's result in onActivityResult; any other request code is
         * ignored there.
         */
        private const val REQUEST_CODE_GOODS_DETAIL = 0x12
    }

    private lateinit var searchGoodsViewModel: SearchGoodsViewModel
    private lateinit var goodsListAdapter: GoodsListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_goods)

        rvGoods.layoutManager = LinearLayoutManager(this)

        searchGoodsViewModel = obtainViewModel(SearchGoodsViewModel::class.java)

        goodsListAdapter = GoodsListAdapter()
        rvGoods.adapter = goodsListAdapter
        // The adapter reports a string event per click; only "edit" and "changeStatus" are
        // handled, and any other event does nothing.
        goodsListAdapter.setOnItemClickEventListener { position, itemData, event ->
            when (event) {
                "edit" -> {
                    startActivityForResult(
                        GoodsDetailActivity.buildIntent(this, itemData.product_id),
                        REQUEST_CODE_GOODS_DETAIL
                    )
                }
                "changeStatus" -> {
                    // Toggles the sale flag: is_onsale "1" sends "0", and any other value,
                    // including null, sends "1".
                    val action = if ("1" == itemData.is_onsale) "0" else "1"
                    // The status request takes a list of ids, so a single item is wrapped in a
                    // one-element list.
                    val productIds = ArrayList<String>()
                    productIds.add(itemData.product_id)
                    searchGoodsViewModel.requestChangeGoodsStatus(this, productIds, action)
                }
            }
        }

        // Each emission replaces the whole list (clear, add, notify), and a null or empty result
        // shows emptyView instead.
        searchGoodsViewModel.searchGoodsList.observe(this, Observer<ArrayList<GoodsInfoBean>> { goodsList ->
            emptyView.visibility = if (goodsList == null || goodsList.isEmpty()) View.VISIBLE else View.GONE
            goodsListAdapter.clear()
            goodsListAdapter.addData(goodsList)
            goodsListAdapter.notifyDataSetChanged()
        })

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // the tag marks the button as "search" instead of "cancel"
                if (!TextUtils.isEmpty(s)) {
                    tvCancel.setText(R.string.搜索)
                    tvCancel.tag = true
                } else {
                    tvCancel.setText(R.string.取消)
                    tvCancel.tag = null
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A null tag fails the safe cast and compares unequal to true. So with "a" typed
                // the tap searches, and with the field cleared it closes the screen.
                if ((v.tag as? Boolean) == true) {
                    searchGoodsViewModel.requestSearchGoodsList(this@SearchGoodsActivity, etSearch.text.toString())
                } else {
                    finish()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed detail edits leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The search uses the field's current text, which may have changed since the list
                // was loaded.
                REQUEST_CODE_GOODS_DETAIL -> {
                    //编辑信息成功 应该刷新下列表
                    searchGoodsViewModel.requestSearchGoodsList(this@SearchGoodsActivity, etSearch.text.toString())
                }
            }
        }
    }

}
