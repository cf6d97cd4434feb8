/*
 * Edits a list of attributes, each a key with several values, as inflated rows in ll_container.
 * buildIntent puts the current list in the extra, and onCreate adds one row per attribute. save()
 * reads the rows back in on-screen order, splits the values on ASCII or full-width commas, and
 * returns the list with RESULT_OK. Back, or a refused save, returns no result.
 */
package com.dorronor.shbbiz.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dorronor.shbbiz.R
import com.dorronor.shbbiz.model.AttributeInfoBean
import com.dorronor.shbbiz.utils.tipMessage
import kotlinx.android.synthetic.main.activity_manage_attribute.*
import kotlinx.android.synthetic.main.item_attr_edit.view.*

/**
 * Edits a goods' attributes as rows: a name and its values separated by commas. Done returns them
 * as "attributes" once every row has a name and a value.
 */
class ManageAttributeActivity : AppCompatActivity() {
    companion object {
        private const val INTENT_PARAM_ATTRIBUTES = "attributes"

        @JvmStatic
        fun buildIntent(context: Context, attributes: ArrayList<AttributeInfoBean>?): Intent =
                Intent(context, ManageAttributeActivity::class.java).putExtra(INTENT_PARAM_ATTRIBUTES, attributes)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_attribute)
        title_name.setText(R.string.属性管理)
        title_back.setOnClickListener { finish() }
        right_tv.setText(R.string.完成)
        right_tv.visibility = View.VISIBLE
        right_tv.setOnClickListener { save() }
        tv_add.setOnClickListener { addRow(AttributeInfoBean()) }
        // The as? cast yields null instead of throwing when the extra is absent or of another
        // type.
        @Suppress("UNCHECKED_CAST")
        val attributes = intent.getSerializableExtra(INTENT_PARAM_ATTRIBUTES) as? ArrayList<AttributeInfoBean>
        // adding opens with one empty row
        attributes?.forEach { addRow(it) } ?: addRow(AttributeInfoBean())
    }

    private fun addRow(attr: AttributeInfoBean) {
        val row = layoutInflater.inflate(R.layout.item_attr_edit, ll_container, false)
        row.et_key.setText(attr.key)
        row.et_values.setText(attr.`val`?.joinToString(","))
        // Each row removes only itself. With every row removed, save returns an empty list.
        row.tv_remove.setOnClickListener { ll_container.removeView(row) }
        ll_container.addView(row)
    }

    private fun save() {
        val attributes = ArrayList<AttributeInfoBean>()
        for (i in 0 until ll_container.childCount) {
            val row = ll_container.getChildAt(i)
            val attr = AttributeInfoBean().apply {
                key = row.et_key.text.toString().trim()
                // Example: "S, M，L,," becomes [S, M, L]. Both comma kinds split the text, each
                // piece is trimmed and empty pieces are dropped.
                `val` = row.et_values.text.split(',', '，').map { it.trim() }.filterTo(ArrayList()) { it.isNotEmpty() }
            }
            // One incomplete row stops the whole save with a tip. Nothing is returned, and all
            // rows stay on screen for correction.
            if (attr.key.isEmpty() || attr.`val`.isEmpty()) {
                tipMessage(this, R.string.请将信息补充完整)
                return
            }
            attributes.add(attr)
        }
        setResult(Activity.RESULT_OK, Intent().putExtra(INTENT_PARAM_ATTRIBUTES, attributes))
        finish()
    }
}
