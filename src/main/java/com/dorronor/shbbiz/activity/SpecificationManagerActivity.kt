/*
 * Turns a list of spec beans into editable rows inside ll_container, and turns the rows back into
 * new beans when the done button is pressed. The rows themselves are the only state: adding
 * inserts a row, removing drops its view, and save() reads whatever rows remain, in screen order.
 * Each row's tag holds the spec_id of the bean it came from, so edited specs keep their id on the
 * way back. A row failing checkIntegrity stops the save with a tip and keeps the screen open.
 */
package com.dorronor.shbbiz.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dorronor.shbbiz.R
import com.dorronor.shbbiz.model.SpecificationInfoBean
import com.dorronor.shbbiz.utils.tipMessage
import kotlinx.android.synthetic.main.activity_specification_manager.*
import kotlinx.android.synthetic.main.item_spec_edit.view.*

/**
 * Edits a goods' specs as rows (name, price, package price, stock, max); rows can be added and
 * removed. Done returns them as "specs" once every row has a name and a price.
 */
class SpecificationManagerActivity : AppCompatActivity() {
    companion object {
        private const val INTENT_PARAM_SPECS = "specs"

        /**
         * Callers start this screen with this intent and read the edited list back from the result
         * under the same "specs" key.
         */
        @JvmStatic
        fun buildIntent(context: Context, specs: ArrayList<SpecificationInfoBean>): Intent =
                Intent(context, SpecificationManagerActivity::class.java).putExtra(INTENT_PARAM_SPECS, specs)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_specification_manager)
        title_name.setText(R.string.规格管理)
        title_back.setOnClickListener { finish() }
        right_tv.setText(R.string.完成)
        right_tv.visibility = View.VISIBLE
        right_tv.setOnClickListener { save() }
        tv_add.setOnClickListener { addRow(SpecificationInfoBean()) }
        // The as? cast yields no rows when the extra is missing or is not a list, which leaves an
        // empty editor.
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra(INTENT_PARAM_SPECS) as? ArrayList<SpecificationInfoBean>)?.forEach { addRow(it) }
    }

    private fun addRow(spec: SpecificationInfoBean) {
        // Inflated against ll_container so it gets that container's layout params, but attached
        // only by the addView below.
        val row = layoutInflater.inflate(R.layout.item_spec_edit, ll_container, false)
        row.et_spec_name.setText(spec.spec_name)
        row.et_price.setText(spec.price)
        row.et_package_price.setText(spec.package_price)
        row.et_sale_sku.setText(spec.sale_sku)
        row.et_max_sku.setText(spec.max_sku)
        // Removing the view is enough, because save() only reads rows still in the container.
        row.tv_remove.setOnClickListener { ll_container.removeView(row) }
        row.tag = spec.spec_id
        ll_container.addView(row)
    }

    private fun save() {
        val specs = ArrayList<SpecificationInfoBean>()
        // With no rows the loop is skipped and an empty list is returned with RESULT_OK.
        for (i in 0 until ll_container.childCount) {
            val row = ll_container.getChildAt(i)
            val spec = SpecificationInfoBean().apply {
                spec_id = row.tag as String?
                spec_name = row.et_spec_name.text.toString().trim()
                price = row.et_price.text.toString().trim()
                package_price = row.et_package_price.text.toString().trim()
                sale_sku = row.et_sale_sku.text.toString().trim()
                max_sku = row.et_max_sku.text.toString().trim()
            }
            // One incomplete row aborts the whole save: no partial list is returned, and the rows
            // already collected in specs are discarded.
            if (!checkIntegrity(spec)) {
                tipMessage(this, R.string.请将信息补充完整)
                return
            }
            specs.add(spec)
        }
        setResult(Activity.RESULT_OK, Intent().putExtra(INTENT_PARAM_SPECS, specs))
        finish()
    }
}
