/*
 * Lets the user pick goods categories from the list loaded by ClassificationManagerViewModel and
 * returns the picked subcategories as the activity result. Selections passed in through
 * buildIntent are ticked again when the list arrives. Before that, initSelect gives each childless
 * top category a synthesized child that stands for the category itself, so every entry can be
 * ticked the same way. initView has to create the adapter before initObserver registers the
 * observer that uses it, and the load is requested only after both have run.
 */
package com.dorronor.shbbiz.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.dorronor.shbbiz.R
import com.dorronor.shbbiz.adapter.SelectCateListAdapter
import com.dorronor.shbbiz.model.CateInfoBean
import com.dorronor.shbbiz.model.SubCateInfoBean
import com.dorronor.shbbiz.utils.obtainViewModel
import com.dorronor.shbbiz.utils.tipMessage
import com.dorronor.shbbiz.viewmodel.ClassificationManagerViewModel

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.activity_select_cate.*

import me.xdj.view.MultiStateView

class SelectCateActivity : AppCompatActivity() {

    companion object {
        const val INTENT_PARAM_SELECTED_CATES = "selectedCates"

        /**
         * Leaves the extra out when the list is null or empty, so initSelect finds nothing to
         * pre-select. The save button returns its result under the same key, so that result can be
         * passed back here unchanged.
         */
        @JvmStatic
        fun buildIntent(context: Context, cates: ArrayList<SubCateInfoBean>?): Intent {
            val intent = Intent(context, SelectCateActivity::class.java)
            if (cates != null && !cates.isEmpty()) {
                intent.putExtra(INTENT_PARAM_SELECTED_CATES, cates)
            }
            return intent
        }
    }

    private lateinit var classificationViewModel: ClassificationManagerViewModel
    private lateinit var selectCateListAdapter: SelectCateListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_cate)

        classificationViewModel = obtainViewModel(ClassificationManagerViewModel::class.java)

        // The adapter is a lateinit created here and used by the observer, so this call must come
        // before initObserver.
        initView()

        initObserver()

        classificationViewModel.requestCateList(null)
    }

    private fun initObserver() {
        classificationViewModel.cateList.observe(this, Observer<List<CateInfoBean>> { cateList ->
            sms_view.setViewState(MultiStateView.STATE_CONTENT)
            selectCateListAdapter.clearData()
            // The beans are modified before they go to the adapter, so the synthesized children
            // and ticks appear in the first layout.
            initSelect(cateList);
            selectCateListAdapter.addData(cateList)
            selectCateListAdapter.notifyDataSetChanged()
        })
    }

    private fun initSelect(cateList: List<CateInfoBean>?) {
        // The extra is read again on every emission, so a reload re-applies the original selection
        // and not the user's later taps.
        val selectedCates = intent.getSerializableExtra(INTENT_PARAM_SELECTED_CATES) as? ArrayList<SubCateInfoBean>
        if (cateList == null || cateList.isEmpty()) {
            return;
        }

        // a category without children gets itself as its only child
        for (cate in cateList) {
            if (cate.childrens == null || cate.childrens.isEmpty()) {
                val subCate = SubCateInfoBean()
                subCate.cate_id = cate.cate_id
                // A parent_id of "0" is what the matching loop below uses to recognise a
                // category's own self-child.
                subCate.parent_id = "0"
                subCate.title = cate.title
                val subCates = ArrayList<SubCateInfoBean>()
                subCates.add(subCate)
                cate.childrens = subCates
            }
        }

        if (selectedCates == null || selectedCates.isEmpty()) {
            return
        }

        // A saved selection is matched by parent_id against the top category, then by cate_id
        // within its children. One with parent_id "0" is a top category itself and ticks its
        // self-child.
        for (selectedCate in selectedCates) {
            // For example, {cate_id "7", parent_id "3"} looks in category "3" for child "7", while
            // {cate_id "5", parent_id "0"} looks in category "5" for its self-child "5".
            val parentId = if ("0" == selectedCate.parent_id) selectedCate.cate_id else selectedCate.parent_id
            for (cate in cateList) {
                // TextUtils.equals and Kotlin == both tolerate nulls. A saved selection that
                // matches no loaded category is dropped without notice.
                if (TextUtils.equals(cate.cate_id, parentId)) {
                    cate.childrens?.let {
                        for (subCate in it) {
                            if (subCate.cate_id == selectedCate.cate_id) {
                                subCate.selected = true
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initView() {
        // Shows the loading state until the observer receives the first list.
        sms_view.setViewState(MultiStateView.STATE_LOADING)

        title_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        title_name.setText(R.string.选择分类)

        right_tv.setText(R.string.保存)
        right_tv.visibility = View.VISIBLE
        right_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val selectedCates = selectCateListAdapter.selectedSubCates
                // An empty selection shows a tip and keeps the screen open with nothing returned.
                if (selectedCates.isEmpty()) {
                    tipMessage(this@SelectCateActivity, R.string.请选择分类)
                    return
                }
                val resultData = Intent()
                resultData.putExtra(INTENT_PARAM_SELECTED_CATES, selectedCates as ArrayList<SubCateInfoBean>)
                setResult(Activity.RESULT_OK, resultData)
                finish()
            }
        })

        rvCate.layoutManager = LinearLayoutManager(this)
        selectCateListAdapter = SelectCateListAdapter(this)
        rvCate.adapter = selectCateListAdapter
    }

}
