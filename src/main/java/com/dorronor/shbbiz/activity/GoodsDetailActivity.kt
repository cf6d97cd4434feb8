/*
 * Runs the screen for creating or editing a goods item. A product id in the launch intent selects
 * edit mode, which loads the stored item; without one the form starts from empty beans. Edits come
 * from bound fields, toggles and child screens (categories, specifications, attributes, picture
 * pick and crop), whose results are written back into the bound GoodsInfoBean and single-spec
 * bean. On confirm, the form is checked, turned into one JSON object and handed to the view model.
 * Create, edit and delete results all close the screen with RESULT_OK.
 */
package com.dorronor.shbbiz.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer

import com.biz.httputils.mode.Data
import com.dorronor.shbbiz.R
import com.dorronor.shbbiz.databinding.ActivityGoodsDetailBinding
import com.dorronor.shbbiz.dialog.UnitSelectDialog
import com.dorronor.shbbiz.dialog.UniversalItemDialog
import com.dorronor.shbbiz.model.AttributeInfoBean
import com.dorronor.shbbiz.model.GoodsInfoBean
import com.dorronor.shbbiz.model.SpecificationInfoBean
import com.dorronor.shbbiz.model.SubCateInfoBean
import com.dorronor.shbbiz.utils.obtainViewModel
import com.dorronor.shbbiz.utils.showAlterDialog
import com.dorronor.shbbiz.utils.tipMessage
import com.dorronor.shbbiz.utils.ImageCaptureManager
import com.dorronor.shbbiz.viewmodel.GoodsInfoViewModel
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import kotlinx.android.synthetic.main.activity_goods_detail.*
import kotlinx.android.synthetic.main.item_attr_simple_layout.view.*
import kotlinx.android.synthetic.main.item_spec_simple_layout.view.*

import org.json.JSONArray
import org.json.JSONObject

class GoodsDetailActivity : AppCompatActivity() {
    companion object {
        /**
         * Request codes that onActivityResult uses to tell which child screen returned; each must
         * stay distinct.
         */
        private const val REQUEST_CODE_CATE = 18
        private const val REQUEST_CODE_SPEC = 19
        private const val REQUEST_CODE_ATTR = 20
        private const val REQUEST_CODE_SELECT_PIC = 21
        private const val REQUEST_CODE_TAKE_PHOTO = 22
        private const val REQUEST_CODE_CROP = 23
        private const val INTENT_PARAM_PRODUCT_ID = "productId"
        @JvmStatic
        fun buildIntent(context: Context, productId: String? = null): Intent {
            return Intent(context, GoodsDetailActivity::class.java)
                .apply {
                    productId?.let {
                        putExtra(INTENT_PARAM_PRODUCT_ID, it)
                    }
                }
        }
    }
    /**
     * Holds the bound goodsInfo and singleSpec beans, which act as the form state read by
     * validation and buildParams.
     */
    private lateinit var databinding: ActivityGoodsDetailBinding
    private lateinit var goodsInfoViewModel: GoodsInfoViewModel
    private val imageCaptureManager = ImageCaptureManager(this)
    private val rxPermission = RxPermissions(this)
    /**
     * Set once in onCreate from productId and read by initView for the title and the delete
     * button.
     */
    private var isEdit: Boolean = false
    private var productId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        databinding = DataBindingUtil.setContentView(this, R.layout.activity_goods_detail)
        goodsInfoViewModel = obtainViewModel(this, GoodsInfoViewModel::class.java)
        productId = intent.getStringExtra(INTENT_PARAM_PRODUCT_ID)
        // isEdit must be set before initView, because initView reads it to pick the title and to
        // show or hide delete.
        isEdit = !TextUtils.isEmpty(productId)
        initView()
        initObserver()
        // Loads the unit and reset-time options held in unitAndTime, which the unit dialog, the
        // time dialog and the reset-toggle default all read.
        goodsInfoViewModel.requestUnit()
        productId?.let {
            goodsInfoViewModel.requestGoodsDetail(it)
        }
        // Edit mode binds nothing here and waits for goodsDetail; create mode binds fresh beans so
        // the form and validation have objects to fill.
        if (!isEdit) {
            databinding.goodsInfo = GoodsInfoBean()
            databinding.singleSpec = SpecificationInfoBean()
        }
    }

    private fun initObserver() {
        goodsInfoViewModel.goodsDetail.observe(
            this,
            Observer<GoodsInfoBean> { bean ->
                bean?.let {
                    databinding.goodsInfo = it

                    //规格信息
                    if (it.spec_data.isNullOrEmpty()) {
                        // With no spec list the item is in single-spec mode, so the form binds one
                        // spec made from the item itself.
                        databinding.singleSpec = getSingleSpec(it)
                    } else {
                        setSpecs(it.spec_data)
                    }

                    // Shows the formatted time but keeps the raw value in the tag; validation and
                    // buildParams read only the tag.
                    tvZhiManTime.text = it.reset_time_format
                    tvZhiManTime.tag = it.reset_time
                    //特有属性
                    it.specification?.let { attrs ->
                        setAttrs(attrs)
                    }
                }
            })
        // Stores both values from the upload on the current bean: photo_img is required by
        // checkDataIntegrity and photo is sent by buildParams. The result is dropped if no bean is
        // bound.
        goodsInfoViewModel.uploadResult.observe(this, Observer<Data> {
            it?.let {
                databinding.goodsInfo?.let { bean ->
                    bean.photo_img = it.img
                    bean.photo = it.photo
                }
            }
        })
        // Any emitted value closes the screen with RESULT_OK. The Boolean itself is not read, and
        // the delete observer below works the same way.
        goodsInfoViewModel.createOrEditResult.observe(this, Observer<Boolean> {
            setResult(Activity.RESULT_OK)
            finish()
        })
        goodsInfoViewModel.deleteResult.observe(this, Observer<Boolean> {
            setResult(Activity.RESULT_OK)
            finish()
        })
    }

    /**
     * 动态添加规格
     */
    private fun setSpecs(specs: List<SpecificationInfoBean>?) {
        // Removes the earlier inflated rows but keeps the last child of the container, so only the
        // generated rows are replaced.
        while (llSpecContainer.childCount > 1) {
            llSpecContainer.removeViewAt(0)
        }
        // Each row goes in at index 0, so rows come out in reverse list order, all ahead of the
        // kept last child. For example, [A, B] shows B, A, then the kept view.
        specs?.forEach {
            llSpecContainer.addView(getSpecItemView(llSpecContainer, it), 0)
        }
    }

    /**
     * Each row edits its spec object in place. setSpecs passes elements of spec_data, so these
     * edits reach the JSON that buildParams builds.
     */
    private fun getSpecItemView(parent: ViewGroup, spec: SpecificationInfoBean): View {
        val view =
            LayoutInflater.from(this).inflate(R.layout.item_spec_simple_layout, parent, false)
        view.tv_name.text =
            getString(R.string.simple_spec_name_format, spec.spec_name, spec.price)
        view.tv_stock.text =
            getString(R.string.simple_spec_stock_format, spec.sale_sku, spec.max_sku)
        // Sets the spec's sale stock to zero and redraws the stock text from the same format
        // string.
        view.tvGuQing.setOnClickListener {
            spec.sale_sku = "0"
            view.tv_stock.text =
                getString(R.string.simple_spec_stock_format, spec.sale_sku, spec.max_sku)
        }
        // Fills stock back up to max_sku and redraws the stock line.
        view.tvZhiMan.setOnClickListener {
            spec.sale_sku = spec.max_sku
            view.tv_stock.text =
                getString(R.string.simple_spec_stock_format, spec.sale_sku, spec.max_sku)
        }
        view.tag = spec
        return view
    }

    /**
     * 动态添加属性
     */
    private fun setAttrs(attrs: List<AttributeInfoBean>?) {
        while (llAttrContainer.childCount > 1) {
            llAttrContainer.removeViewAt(0)
        }
        attrs?.forEach {
            llAttrContainer.addView(getAttrItemView(llAttrContainer, it), 0)
        }
    }

    private fun getAttrItemView(parent: ViewGroup, attr: AttributeInfoBean): View {
        val view =
            LayoutInflater.from(this).inflate(R.layout.item_attr_simple_layout, parent, false)
        view.tv_attr_name.text = attr.key
        // Joins the values with commas and then cuts the trailing comma. For example, ["a","b"]
        // gives "a,b," (length 4), cut to "a,b"; an empty list gives "" and is left as it is.
        view.tv_sub_name.text = attr.`val`.fold(StringBuilder()) { acc, s ->
            acc.append(s)
            acc.append(",")
            acc
        }.let {
            if (it.length > 1) {
                it.substring(0, it.length - 1)
            } else {
                it.toString()
            }
        }
        return view
    }

    private fun initView() {
        title_name.setText(if (isEdit) R.string.修改商品 else R.string.添加商品)
        right_tv.setText(R.string.完成)
        right_tv.visibility = View.VISIBLE
        // buildParams returns null after showing a message when the form is incomplete, so nothing
        // is sent in that case.
        right_tv.setOnClickListener {
            buildParams()?.toString()?.let {
                goodsInfoViewModel.requestCreateOrEditGoods(
                    this@GoodsDetailActivity,
                    it,
                    isEdit
                )
            }
        }
        tvDelete.setOnClickListener {
            productId?.let { pid ->
                goodsInfoViewModel.requestDeleteGoods(
                    this@GoodsDetailActivity,
                    pid
                )
            }
        }
        title_back.setOnClickListener {
            finish()
        }
        tvDelete.visibility = if (isEdit) View.VISIBLE else View.GONE
        tvUnit.setOnClickListener {
            showUnitDialog()
        }
        tvCate.setOnClickListener {
            // Passes the current categories so the picker can start from them. The reply comes
            // back under REQUEST_CODE_CATE.
            startActivityForResult(
                SelectCateActivity.buildIntent(this, databinding.goodsInfo?.cate_data),
                REQUEST_CODE_CATE
            )
        }
        tvGuQing.setOnClickListener {
            databinding.singleSpec?.sale_sku = "0"
            // data binding property id
            databinding.notifyPropertyChanged(5)
        }
        tvZhiMan.setOnClickListener {
            databinding.singleSpec?.let {
                it.sale_sku = it.max_sku
            }
        }
        tvAddMultiple.setOnClickListener {
            val specs: ArrayList<SpecificationInfoBean> = arrayListOf()
            // If no single spec is bound, one is made from the item. Its name is then taken from
            // the name field before it goes to the spec manager as the first entry.
            val singleSpec = databinding.singleSpec ?: databinding.goodsInfo?.let {
                return@let getSingleSpec(it)
            }
            singleSpec?.let {
                it.spec_name = databinding.etName.text.toString()
                specs.add(it)
            }
            startActivityForResult(
                SpecificationManagerActivity.buildIntent(this@GoodsDetailActivity, specs),
                REQUEST_CODE_SPEC
            )
        }
        tvManagerSpec.setOnClickListener {
            val specs = databinding.goodsInfo?.spec_data ?: arrayListOf()
            // The manager's intent builder takes an ArrayList, so any other List type is copied
            // into a new ArrayList first.
            val specArrayList =
                if (specs is java.util.ArrayList<SpecificationInfoBean>) specs else arrayListOf<SpecificationInfoBean>().apply {addAll(specs) }
            startActivityForResult(
                SpecificationManagerActivity.buildIntent(this@GoodsDetailActivity, specArrayList),
                REQUEST_CODE_SPEC
            )
        }
        tvAddAttr.setOnClickListener {
            startActivityForResult(
                ManageAttributeActivity.buildIntent(
                    this@GoodsDetailActivity,
                    null
                ), REQUEST_CODE_ATTR
            )
        }
        tvManagerAttr.setOnClickListener {
            databinding.goodsInfo?.let {
                // Does nothing when the item has no attribute list yet; tvAddAttr is the entry
                // point for that case.
                it.specification?.let { attrs ->
                    startActivityForResult(
                        ManageAttributeActivity.buildIntent(
                            this@GoodsDetailActivity,
                            attrs
                        ), REQUEST_CODE_ATTR
                    )
                }
            }
        }
        ivQuestion.setOnClickListener {
            showAlterDialog(this, R.string.置满提示)
        }
        tb_zhi_man.setOnCheckedChangeListener { _, isChecked ->
            group_zhi_man.visibility = if (isChecked) View.VISIBLE else View.GONE
            // Fills a default only when no time has been picked yet (tag is null). It takes the
            // first reset-time option; an empty option list is mapped to null, so nothing is set.
            if (isChecked && tvZhiManTime.tag == null) {
                goodsInfoViewModel.unitAndTime.value?.settime?.run {
                    if (isEmpty()) {
                        null
                    } else {
                        this
                    }
                }?.let { list ->
                    tvZhiManTime.text = getString(R.string.rest_time_format, list[0])
                    tvZhiManTime.tag = list[0]
                }
            }
        }
        ivGoodsPic.setOnClickListener {
            showPhotoDialog()
        }
        tvZhiManTime.setOnClickListener {
            showSelectTimeDialog()
        }
    }

    private fun showSelectTimeDialog() {
        // With no options loaded or an empty list the dialog is not shown. The return leaves the
        // whole method through the inline let.
        goodsInfoViewModel.unitAndTime.value?.settime?.let {
            if (it.isEmpty()) {
                return
            }
            val timeDialog = UniversalItemDialog<String>(this)
            timeDialog.setItems(it)
            timeDialog.setOnItemSelectLisener(object :
                UniversalItemDialog.OnItemSelectListener<String> {
                override fun onItemSelect(index: Int, item: String) {
                    // Same split as the detail observer: the text is formatted and the tag keeps
                    // the raw option that is later sent as reset_time.
                    tvZhiManTime.text = getString(R.string.rest_time_format, item)
                    tvZhiManTime.tag = item
                }
            })
            timeDialog.show()
        }
    }


    //选择拍照还是相册
    private fun showPhotoDialog() {
        val dialog = UniversalItemDialog<String>(this)
        val items = arrayListOf<String>()
        items.add(getString(R.string.相册))
        items.add(getString(R.string.拍照))
        dialog.setItems(items)
        dialog.setOnItemSelectLisener(object : UniversalItemDialog.OnItemSelectListener<String> {
            override fun onItemSelect(index: Int, item: String) {
                // The indices follow the order the items were added above: 0 is the album entry
                // and 1 is the camera entry. Each path asks for its own permission first.
                when (index) {
                    0 -> rxPermission
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe { granted ->
                            if (granted) {
                                startActivityForResult(
                                    SelectPictureActivity.buildIntent(this@GoodsDetailActivity),
                                    REQUEST_CODE_SELECT_PIC
                                )
                            } else {
                                tipMessage(this@GoodsDetailActivity, R.string.缺少存储卡读取权限)
                            }
                        }
                    1 -> rxPermission
                        .request(Manifest.permission.CAMERA)
                        .subscribe { granted ->
                            if (granted) {
                                // The captured file's path is read back later from
                                // currentPhotoPath in the REQUEST_CODE_TAKE_PHOTO branch.
                                imageCaptureManager.takePicture(this@GoodsDetailActivity)
                            } else {
                                tipMessage(this@GoodsDetailActivity, R.string.缺少相机权限)
                            }
                        }
                }
            }
        })
        dialog.show()
    }

    /**
     * 显示单位选择对话框
     */
    private fun showUnitDialog() {
        // The dialog opens only when unit options exist; a null or empty list makes the click do
        // nothing.
        goodsInfoViewModel.unitAndTime.value?.unit?.run {
            if (isEmpty()) null else this
        }?.let {
            val unitDialog = UnitSelectDialog(this)
            unitDialog.setOptions(it)
            unitDialog.setOnConfirmListener(object : UnitSelectDialog.OnConfirmListener {
                override fun onConfirm(text: String) {
                    tvUnit.text = text
                }
            })
            unitDialog.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed child screens leave the form unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_CATE -> {
                val result = data?.getSerializableExtra("selectedCates")
                (result as? java.util.ArrayList<SubCateInfoBean>)?.let {
                    // An empty category selection keeps the previous categories rather than
                    // clearing them.
                    if (it.isEmpty()) {
                        return
                    }
                    databinding.goodsInfo?.let { bean ->
                        bean.cate_data = it
                    }
                }
            }
            REQUEST_CODE_SPEC -> {
                val result = data?.getSerializableExtra("specs")
                (result as? java.util.ArrayList<SpecificationInfoBean>)?.let {
                    // One spec switches to single-spec mode: spec_data is cleared and the spec is
                    // bound to the form with its name copied into the name field. Two or more
                    // specs switch to multi mode. Zero specs changes neither, and the rows are
                    // rebuilt from whatever spec_data already holds.
                    when {
                        it.size == 1 -> {
                            databinding.goodsInfo?.spec_data = null
                            databinding.singleSpec = it[0]
                            databinding.etName.setText(it[0].spec_name)
                        }
                        it.size > 1 -> {
                            databinding.goodsInfo?.spec_data = it
                            databinding.singleSpec = null
                        }
                    }
                    setSpecs(databinding.goodsInfo?.spec_data)
                }
            }
            REQUEST_CODE_SELECT_PIC -> {
                (data?.getStringArrayListExtra("select_result"))?.run {
                    if (size < 1) null else this
                }?.let {
                    startActivityForResult(
                        CropActivity.buildIntent(this, Uri.fromFile(File(it[0]))),
                        REQUEST_CODE_CROP
                    )
                }
            }
            REQUEST_CODE_TAKE_PHOTO -> imageCaptureManager.currentPhotoPath?.let {
                startActivityForResult(
                    CropActivity.buildIntent(this, Uri.fromFile(File(it))),
                    REQUEST_CODE_CROP
                )
            }

            // The cropped file's Uri path is uploaded, and the outcome arrives through the
            // uploadResult observer.
            REQUEST_CODE_CROP -> (data?.getParcelableExtra<Uri>("fileUri"))?.path?.run {
                goodsInfoViewModel.uploadPhoto(this@GoodsDetailActivity, this)
            }
            REQUEST_CODE_ATTR -> {
                val result = data?.getSerializableExtra("attributes")
                (result as? java.util.ArrayList<AttributeInfoBean>).let {
                    databinding.goodsInfo?.specification = it
                    setAttrs(it)
                }
            }
        }
    }

    /**
     * 判断数据完整性
     */
    private fun checkDataIntegrity(): Boolean {
        // A missing goodsInfo bean falls through to the final false. Each required field is
        // checked in turn and the first empty one fails the check.
        databinding.goodsInfo?.let {
            if (TextUtils.isEmpty(it.title)) {
                return false
            }
            if (TextUtils.isEmpty(it.unit)) {
                return false
            }
            if (TextUtils.isEmpty(it.photo_img)) {
                return false
            }
            if (it.cate_data.isNullOrEmpty()) {
                return false
            }
            // When the reset toggle is on, a reset time must have been chosen, meaning the tag is
            // set.
            if (tb_zhi_man.isChecked && tvZhiManTime.tag == null) {
                return false
            }
            // spec_data null or empty means single-spec mode (as the detail observer reads it),
            // where singleSpec must be present and pass checkIntegrity. Specs are accepted as they
            // are.
            return if (it.spec_data.isNullOrEmpty()) {
                // Copies the name field into the single spec first, so checkIntegrity sees the
                // text the user typed.
                databinding.singleSpec?.let { bean ->
                    bean.spec_name = etName.text.toString()
                }
                databinding.singleSpec?.run {
                    checkIntegrity(this)
                } ?: false
            } else {
                true
            }
        }
        return false
    }

    /**
     * 构造请求参数
     */
    private fun buildParams(): JSONObject? {
        // Validation runs first and a failure shows the prompt, so callers only need to handle the
        // null result.
        if (!checkDataIntegrity()) {
            tipMessage(this, R.string.请将信息补充完整)
            return null
        }
        databinding.goodsInfo?.let {
            // cate_id is sent as an array of the selected category ids.
            val cateIds = it.cate_data.fold(JSONArray()) { arr, cate -> arr.put(cate.getCate_id()) }
            // In single-spec mode spec_data is null, so specJson is null. Android's JSONObject.put
            // with a null value removes the key, so "spec" is left out, and "specification"
            // likewise when there are no attributes.
            val specJson = it.spec_data?.fold(JSONArray()) { arr, spec -> arr.put(spec.toJson()) }
            val attrJson =
                it.specification?.fold(JSONArray()) { arr, attr -> arr.put(attr.toJson()) }
            return JSONObject().apply {
                put("title", it.title)
                put("unit", it.unit)
                // Each toggle is sent as 1 when checked and 0 otherwise.
                put("is_hot", if (tbHot.isChecked) 1 else 0)
                put("is_must", if (tbMust.isChecked) 1 else 0)
                put("is_tuijian", if (tbRecommend.isChecked) 1 else 0)
                put("is_reset", if (tb_zhi_man.isChecked) 1 else 0)
                put("spec", specJson)
                put("cate_id", cateIds)
                put("specification", attrJson)
                put("photo", it.photo)
                put("orderby", it.orderby)
                if (tb_zhi_man.isChecked) {
                    // Sent only with the toggle on. A tag that is not a String becomes null, which
                    // drops the key.
                    put("reset_time", tvZhiManTime.tag as? String)
                }

                // Price and stock fields come from the bound single spec. When none is bound, as
                // in multi-spec mode, they come from a spec made from the item.
                val singleSpec = databinding.singleSpec ?: databinding.goodsInfo?.let {
                    return@let getSingleSpec(it)
                }

                singleSpec?.let {
                    put("price", it.price)
                    put("package_price", it.package_price)
                    put("sale_sku", it.sale_sku)
                    put("max_sku", it.max_sku)
                }

                // product_id is added only when the bean carries one.
                it.product_id?.let { pid ->
                    put("product_id", pid)
                }
            }
        } ?: return null
    }
}
