package com.dorronor.shbbiz.activity

import com.dorronor.shbbiz.model.AttributeInfoBean
import com.dorronor.shbbiz.model.GoodsInfoBean
import com.dorronor.shbbiz.model.SpecificationInfoBean
import org.json.JSONArray
import org.json.JSONObject

/** The goods' own price, package price and stock as one spec named after the goods. */
fun getSingleSpec(goods: GoodsInfoBean): SpecificationInfoBean = SpecificationInfoBean().apply {
    // The spec takes the goods' title as its name, so it passes checkIntegrity whenever the goods
    // has a title and a price.
    spec_name = goods.title
    price = goods.price
    package_price = goods.package_price
    sale_sku = goods.sale_sku
    max_sku = goods.max_sku
}

/** A spec is complete with a name and a price. */
fun checkIntegrity(spec: SpecificationInfoBean): Boolean = !spec.spec_name.isNullOrBlank() && !spec.price.isNullOrBlank()

/** A spec as the goods create/edit request sends it (spec_id only for an existing spec). */
fun SpecificationInfoBean.toJson(): JSONObject = JSONObject()
        .put("spec_id", spec_id)
        .put("spec_name", spec_name)
        .put("price", price)
        .put("package_price", package_price)
        .put("sale_sku", sale_sku)
        .put("max_sku", max_sku)

/**
 * Values go out as a JSON array under "val", so key "size" with values S and M sends
 * {"key":"size","val":["S","M"]}.
 */
fun AttributeInfoBean.toJson(): JSONObject = JSONObject().put("key", key).put("val", JSONArray(`val`))
