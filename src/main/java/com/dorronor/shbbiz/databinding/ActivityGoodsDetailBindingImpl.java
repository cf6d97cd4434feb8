/*
 * Binds a goods detail form to two observable models, a goods record and a single specification,
 * and copies user edits back into them. The two setters register the new model for property
 * callbacks, set dirty bits in mDirtyFlags and ask for a rebind. onFieldChange turns a model's
 * property change into a narrower bit. executeBindings takes and clears the bits, reads only the
 * properties those bits cover, derives toggle states and visibilities, and pushes them into views.
 * Seven InverseBindingListener fields run the reverse path, writing view text into whichever model
 * is current when the text changes.
 */
package com.dorronor.shbbiz.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.model.AttributeInfoBean;
import com.dorronor.shbbiz.model.GoodsInfoBean;
import com.dorronor.shbbiz.model.SpecificationInfoBean;
import com.dorronor.shbbiz.model.SubCateInfoBean;
import com.dorronor.shbbiz.utils.DatabindingAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivityGoodsDetailBindingImpl extends ActivityGoodsDetailBinding {

    /**
     * The layout has no included layouts, so mapBindings receives no include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression are found by id and placed in slots 19 to 66 of the
     * bindings array; slots 0 to 18 hold the views that carry bound expressions, which the
     * constructor later untags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 19);
        sViewsWithIds.put(R.id.tag1, 20);
        sViewsWithIds.put(R.id.divider1, 21);
        sViewsWithIds.put(R.id.divider2, 22);
        sViewsWithIds.put(R.id.divider3, 23);
        sViewsWithIds.put(R.id.divider4, 24);
        sViewsWithIds.put(R.id.divider5, 25);
        sViewsWithIds.put(R.id.bg1, 26);
        sViewsWithIds.put(R.id.tag2, 27);
        sViewsWithIds.put(R.id.tag3, 28);
        sViewsWithIds.put(R.id.tag4, 29);
        sViewsWithIds.put(R.id.tag5, 30);
        sViewsWithIds.put(R.id.tag6, 31);
        sViewsWithIds.put(R.id.tag7, 32);
        sViewsWithIds.put(R.id.divider7, 33);
        sViewsWithIds.put(R.id.divider8, 34);
        sViewsWithIds.put(R.id.divider9, 35);
        sViewsWithIds.put(R.id.divider10, 36);
        sViewsWithIds.put(R.id.tag8, 37);
        sViewsWithIds.put(R.id.tag9, 38);
        sViewsWithIds.put(R.id.tag10, 39);
        sViewsWithIds.put(R.id.tag11, 40);
        sViewsWithIds.put(R.id.tag12, 41);
        // Some ids come from a different R class; mapBindings still only needs them to match ids
        // present in the inflated view tree, or the slot stays null.
        sViewsWithIds.put(com.xiaoleida.communitybiz.R.id.tvZhiMan, 42);
        sViewsWithIds.put(com.xiaoleida.communitybiz.R.id.tvGuQing, 43);
        sViewsWithIds.put(R.id.tag13, 44);
        sViewsWithIds.put(R.id.bg5, 45);
        sViewsWithIds.put(R.id.tag14, 46);
        sViewsWithIds.put(com.xiaoleida.communitybiz.R.id.ivQuestion, 47);
        sViewsWithIds.put(com.xiaoleida.communitybiz.R.id.bg3, 48);
        sViewsWithIds.put(R.id.tag15, 49);
        sViewsWithIds.put(com.xiaoleida.communitybiz.R.id.tvZhiManTime, 50);
        sViewsWithIds.put(com.xiaoleida.communitybiz.R.id.group_zhi_man, 51);
        sViewsWithIds.put(R.id.tag16, 52);
        sViewsWithIds.put(com.xiaoleida.communitybiz.R.id.tvManagerSpec, 53);
        sViewsWithIds.put(R.id.barrierSpec, 54);
        sViewsWithIds.put(R.id.tag17, 55);
        sViewsWithIds.put(com.xiaoleida.communitybiz.R.id.tvManagerAttr, 56);
        sViewsWithIds.put(R.id.barrierAttr, 57);
        sViewsWithIds.put(R.id.divider12, 58);
        sViewsWithIds.put(R.id.divider13, 59);
        sViewsWithIds.put(R.id.divider14, 60);
        sViewsWithIds.put(R.id.divider15, 61);
        sViewsWithIds.put(R.id.bg4, 62);
        sViewsWithIds.put(R.id.tag18, 63);
        sViewsWithIds.put(R.id.tag19, 64);
        sViewsWithIds.put(R.id.tag20, 65);
        sViewsWithIds.put(com.xiaoleida.communitybiz.R.id.tvDelete, 66);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener etCurrentStockTextListener = new InverseBindingListener() {
        // Fires on every text change once executeBindings has installed the watcher; it stores the
        // stock text as the spec's sale_sku.
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(etCurrentStock);
            // The current spec is read at event time, so the listener follows later setSingleSpec
            // calls without being reinstalled.
            SpecificationInfoBean singleSpec = mSingleSpec;
            // With no spec bound, the typed text stays only in the view and nothing is written
            // back.
            if (singleSpec != null) {
                singleSpec.setSale_sku(text);
            }
        }
    };
    /**
     * Copies etMaxStock text into the current spec's max_sku, dropping the edit when mSingleSpec
     * is null.
     */
    private InverseBindingListener etMaxStockTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(etMaxStock);
            SpecificationInfoBean singleSpec = mSingleSpec;
            if (singleSpec != null) {
                singleSpec.setMax_sku(text);
            }
        }
    };
    /**
     * Copies etName text into the goods title; the value is stored as typed, with no trimming or
     * validation here.
     */
    private InverseBindingListener etNameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(etName);
            GoodsInfoBean goodsInfo = mGoodsInfo;
            if (goodsInfo != null) {
                goodsInfo.setTitle(text);
            }
        }
    };
    /**
     * Copies etPackagePrice text into package_price as a raw string; no numeric parsing happens on
     * this path, so "abc" is stored as is.
     */
    private InverseBindingListener etPackagePriceTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(etPackagePrice);
            SpecificationInfoBean singleSpec = mSingleSpec;
            if (singleSpec != null) {
                singleSpec.setPackage_price(text);
            }
        }
    };
    /**
     * Copies etPrice text into the spec's price, again as an unparsed string.
     */
    private InverseBindingListener etPriceTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(etPrice);
            SpecificationInfoBean singleSpec = mSingleSpec;
            if (singleSpec != null) {
                singleSpec.setPrice(text);
            }
        }
    };
    /**
     * Copies etSort text into the goods orderby value, which stays a string even though it holds a
     * sort position.
     */
    private InverseBindingListener etSortTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(etSort);
            GoodsInfoBean goodsInfo = mGoodsInfo;
            if (goodsInfo != null) {
                goodsInfo.setOrderby(text);
            }
        }
    };
    /**
     * tvUnit is a TextView rather than an EditText, but it is watched the same way, so any change
     * to its text, including one made from code, is written to the goods unit.
     */
    private InverseBindingListener tvUnitTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(tvUnit);
            GoodsInfoBean goodsInfo = mGoodsInfo;
            if (goodsInfo != null) {
                goodsInfo.setUnit(text);
            }
        }
    };

    /**
     * mapBindings walks the inflated tree once and fills a 67-slot array, indices 0 to 66, either
     * by binding tag or by the id table above.
     */
    public ActivityGoodsDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 67, sIncludes, sViewsWithIds));
    }
    /**
     * The 2 passed to super is the number of observable model slots, matching local field ids 0
     * and 1 used by updateRegistration; each array slot is cast to the view type the base class
     * expects in that position.
     */
    private ActivityGoodsDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Barrier) bindings[57]
            , (androidx.constraintlayout.widget.Barrier) bindings[54]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[48]
            , (android.view.View) bindings[62]
            , (android.view.View) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[58]
            , (android.view.View) bindings[59]
            , (android.view.View) bindings[60]
            , (android.view.View) bindings[61]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[35]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[51]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.ToggleButton) bindings[17]
            , (android.widget.ToggleButton) bindings[16]
            , (android.widget.ToggleButton) bindings[18]
            , (android.widget.ToggleButton) bindings[11]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[50]
            );
        // The tags on bound views exist only so mapBindings can locate them; clearing them leaves
        // each view's tag free for other use.
        this.clSingleSpec.setTag(null);
        this.etCurrentStock.setTag(null);
        this.etMaxStock.setTag(null);
        this.etName.setTag(null);
        this.etPackagePrice.setTag(null);
        this.etPrice.setTag(null);
        this.etSort.setTag(null);
        this.ivGoodsPic.setTag(null);
        this.llAttrContainer.setTag(null);
        this.llSpecContainer.setTag(null);
        // The root layout is slot 0 and has no field in the base class, so it is kept here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tbHot.setTag(null);
        this.tbMust.setTag(null);
        this.tbRecommend.setTag(null);
        this.tbZhiMan.setTag(null);
        this.tvAddAttr.setTag(null);
        this.tvAddMultiple.setTag(null);
        this.tvCate.setTag(null);
        this.tvUnit.setTag(null);
        // Links the root view to this binding so the binding can later be retrieved from the view.
        setRootTag(root);
        // Forces a complete first pass: every view gets its value and the text watchers are
        // installed.
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the bits with 0x80; every top-level mask tested in executeBindings
     * (0x85, 0x81, 0xfa, 0x92, 0xc2, 0x82, 0x8a, 0xa2, 0x80) contains 0x80, so discarding the
     * other pending bits loses nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set; this binding has no child bindings to consult.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the variable ids 5 and 8; for any other id it returns false so the caller knows
     * the layout lacks that variable, and a value of the wrong type fails with a
     * ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 5: singleSpec
        if (5 == variableId) {
            setSingleSpec((com.dorronor.shbbiz.model.SpecificationInfoBean) variable);
        }
        // 8: goodsInfo
        else if (8 == variableId) {
            setGoodsInfo((com.dorronor.shbbiz.model.GoodsInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration(0, ...) moves the property listener from the old spec to the new one
     * under local field id 0, so onFieldChange later receives slot 0; bit 0x1 then marks every
     * spec-driven view, and notifyPropertyChanged(5) informs observers of the binding itself.
     */
    @Override
    public void setSingleSpec(com.dorronor.shbbiz.model.SpecificationInfoBean singleSpec) {
        updateRegistration(0, singleSpec);
        this.mSingleSpec = singleSpec;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x2 appears in every goods mask (0x92, 0xc2, 0x82, 0x8a, 0xa2), so assigning a new goods
     * object, even null, refreshes every goods-driven view.
     */
    @Override
    public void setGoodsInfo(com.dorronor.shbbiz.model.GoodsInfoBean goodsInfo) {
        updateRegistration(1, goodsInfo);
        this.mGoodsInfo = goodsInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * The local field ids match the updateRegistration slots, 0 for the spec and 1 for the goods;
     * returning true makes the framework schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSingleSpec((com.dorronor.shbbiz.model.SpecificationInfoBean) object, fieldId);
            case 1 :
                return onChangeGoodsInfo((com.dorronor.shbbiz.model.GoodsInfoBean) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the data binding "all properties changed" id, which maps to the whole-spec bit
     * 0x1; field 11 maps to 0x4, which only the mask 0x85 contains, so only etCurrentStock is
     * refreshed. A change notified for any other single spec property returns false and leaves its
     * view as it was until the spec is replaced or all properties change.
     */
    private boolean onChangeSingleSpec(com.dorronor.shbbiz.model.SpecificationInfoBean singleSpec, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each watched goods property maps to one bit: 12 to 0x8 (photo, mask 0x8a), 3 to 0x10
     * (category list, 0x92), 10 to 0x20 (spec list, 0xa2) and 6 to 0x40 (attribute list, 0xc2).
     * Title, unit, sort and the toggle flags have no bit of their own, so they refresh only on
     * field 0 or setGoodsInfo.
     */
    private boolean onChangeGoodsInfo(com.dorronor.shbbiz.model.GoodsInfoBean goodsInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * The bits are copied and zeroed under the lock, so a change that arrives during this pass
     * sets fresh bits for the next pass instead of being cleared unseen.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both models are read once, so the whole pass works from one consistent pair even if a
        // setter runs meanwhile.
        SpecificationInfoBean singleSpec = mSingleSpec;
        GoodsInfoBean goodsInfo = mGoodsInfo;
        String singleSpecSaleSku = null;
        String singleSpecMaxSku = null;
        String singleSpecPrice = null;
        String singleSpecPackagePrice = null;
        ArrayList<SubCateInfoBean> goodsInfoCateData = null;
        ArrayList<AttributeInfoBean> goodsInfoSpecification = null;
        boolean goodsInfoSpecificationNull = false;
        String goodsInfoIsMust = null;
        String goodsInfoUnit = null;
        String goodsInfoTitle = null;
        String goodsInfoOrderby = null;
        String goodsInfoIsTuijian = null;
        String goodsInfoIsReset = null;
        String goodsInfoIsHot = null;
        boolean goodsInfoIsMustEqualsConstant1 = false;
        boolean goodsInfoIsTuijianEqualsConstant1 = false;
        boolean goodsInfoIsResetEqualsConstant1 = false;
        boolean goodsInfoIsHotEqualsConstant1 = false;
        String goodsInfoPhotoImg = null;
        List<SpecificationInfoBean> goodsInfoSpecData = null;
        int goodsInfoSpecDataSize = 0;
        boolean goodsInfoSpecDataNull = false;
        boolean goodsInfoSpecDataSizeGt1 = false;
        int clSingleSpecVisibility = 0;
        boolean attributesEmpty = false;
        boolean specsEmpty = false;
        int llAttrContainerVisibility = 0;
        int tvAddAttrVisibility = 0;
        int llSpecContainerVisibility = 0;
        int tvAddMultipleVisibility = 0;

        // 0x85 covers invalidate, a new spec and a stock-only change; sale_sku is read for all
        // three, while the other spec values below need 0x81 and are skipped on a stock-only
        // change.
        if ((dirtyFlags & 0x85L) != 0) {

                if (singleSpec != null) {
                    // read singleSpec.sale_sku
                    singleSpecSaleSku = singleSpec.getSale_sku();
                }

            if ((dirtyFlags & 0x81L) != 0) {

                if (singleSpec != null) {
                    // read singleSpec.package_price
                    singleSpecPackagePrice = singleSpec.getPackage_price();
                    // read singleSpec.price
                    singleSpecPrice = singleSpec.getPrice();
                    // read singleSpec.max_sku
                    singleSpecMaxSku = singleSpec.getMax_sku();
                }
            }
        }

        // 0xfa is the OR of every goods-related bit (0x80, 0x40, 0x20, 0x10, 0x08, 0x02), so the
        // whole goods block is skipped when only spec bits are set.
        if ((dirtyFlags & 0xfaL) != 0) {

                if ((dirtyFlags & 0x92L) != 0) {

                    if (goodsInfo != null) {
                        // read goodsInfo.cate_data
                        goodsInfoCateData = goodsInfo.getCate_data();
                    }
                }

                // The specification list holds attribute entries and drives the attribute
                // container. A null list is recorded here, and the 0x8000 or 0x4000 bit then
                // decides whether its size is checked further down.
                if ((dirtyFlags & 0xc2L) != 0) {

                    if (goodsInfo != null) {
                        // read goodsInfo.specification
                        goodsInfoSpecification = goodsInfo.getSpecification();
                    }

                    goodsInfoSpecificationNull = goodsInfoSpecification == null;
                if((dirtyFlags & 0xc2L) != 0) {
                    if(goodsInfoSpecificationNull) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                }

                // These plain values have no per-property bits, so they are read only on
                // invalidate or a whole-goods change (mask 0x82).
                if ((dirtyFlags & 0x82L) != 0) {

                    if (goodsInfo != null) {
                        goodsInfoIsMust = goodsInfo.getIs_must();
                        goodsInfoIsTuijian = goodsInfo.getIs_tuijian();
                        goodsInfoOrderby = goodsInfo.getOrderby();
                        goodsInfoIsReset = goodsInfo.getIs_reset();
                        goodsInfoUnit = goodsInfo.getUnit();
                        goodsInfoIsHot = goodsInfo.getIs_hot();
                        goodsInfoTitle = goodsInfo.getTitle();
                    }

                    // TextUtils.equals is null-safe; only the exact string "1" checks a toggle, so
                    // null, "0", "" or " 1" all leave it unchecked.
                    goodsInfoIsMustEqualsConstant1 = TextUtils.equals(goodsInfoIsMust, "1");
                    goodsInfoIsTuijianEqualsConstant1 = TextUtils.equals(goodsInfoIsTuijian, "1");
                    goodsInfoIsResetEqualsConstant1 = TextUtils.equals(goodsInfoIsReset, "1");
                    goodsInfoIsHotEqualsConstant1 = TextUtils.equals(goodsInfoIsHot, "1");
                }

                if ((dirtyFlags & 0x8aL) != 0) {

                    if (goodsInfo != null) {
                        // read goodsInfo.photo_img
                        goodsInfoPhotoImg = goodsInfo.getPhoto_img();
                    }
                }

                // Bit 0x20 from a spec list change, 0x2 from a new goods object, or 0x80 brings
                // the spec list up to date.
                if ((dirtyFlags & 0xa2L) != 0) {

                    if (goodsInfo != null) {
                        // read goodsInfo.spec_data
                        goodsInfoSpecData = goodsInfo.getSpec_data();
                    }

                        // A null list counts as size 0, so the size comparison below cannot throw.
                        goodsInfoSpecDataSize = goodsInfoSpecData != null ? goodsInfoSpecData.size() : 0;
                        goodsInfoSpecDataNull = goodsInfoSpecData == null;
                    if((dirtyFlags & 0xa2L) != 0) {
                        if(goodsInfoSpecDataNull) {
                            dirtyFlags |= 0x80000L;
                        }
                        else {
                            dirtyFlags |= 0x40000L;
                        }
                    }
                        // With 3 specs the result is true and the single-spec form is hidden; with
                        // 1, 0 or a null list it stays visible.
                        goodsInfoSpecDataSizeGt1 = goodsInfoSpecDataSize > 1;
                    if((dirtyFlags & 0xa2L) != 0) {
                        if(goodsInfoSpecDataSizeGt1) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }

                        // the single spec form is hidden when there is more than one spec
                        clSingleSpecVisibility = goodsInfoSpecDataSizeGt1 ? View.GONE : View.VISIBLE;
                }
        }

        // Runs only when the list was non-null (bit 0x40000 set just above), so a null list never
        // reaches the size check.
        if ((dirtyFlags & 0x40000L) != 0) {
                specsEmpty = goodsInfoSpecDataSize == 0;
        }
        // Only reached for a non-null specification list; an empty list makes attributesEmpty
        // true.
        if ((dirtyFlags & 0x4000L) != 0) {
                attributesEmpty = (goodsInfoSpecification != null ? goodsInfoSpecification.size() : 0) == 0;
        }

        // A null list is treated as empty. For example, null gives tvAddAttr VISIBLE and
        // llAttrContainer GONE, while a list of two attributes gives the reverse.
        if ((dirtyFlags & 0xc2L) != 0) {

                if (goodsInfoSpecificationNull) {
                    attributesEmpty = true;
                }
            if((dirtyFlags & 0xc2L) != 0) {
                if(attributesEmpty) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
            }

                tvAddAttrVisibility = attributesEmpty ? View.VISIBLE : View.GONE;
                llAttrContainerVisibility = attributesEmpty ? View.GONE : View.VISIBLE;
        }

        // The same rule for specs: a null or empty list shows tvAddMultiple and hides
        // llSpecContainer. With 1 spec the container and the single form are both visible; with 3
        // the container is visible and the single form is hidden.
        if ((dirtyFlags & 0xa2L) != 0) {

                if (goodsInfoSpecDataNull) {
                    specsEmpty = true;
                }
            if((dirtyFlags & 0xa2L) != 0) {
                if(specsEmpty) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x100000L;
                }
            }

                tvAddMultipleVisibility = specsEmpty ? View.VISIBLE : View.GONE;
                llSpecContainerVisibility = specsEmpty ? View.GONE : View.VISIBLE;
        }

        // The three spec visibilities share mask 0xa2 because they are all derived from the same
        // spec_data read.
        if ((dirtyFlags & 0xa2L) != 0) {
                this.clSingleSpec.setVisibility(clSingleSpecVisibility);
                this.llSpecContainer.setVisibility(llSpecContainerVisibility);
                this.tvAddMultiple.setVisibility(tvAddMultipleVisibility);
        }
        // A stock-only change (0x4) reaches this branch, since 0x85 contains that bit.
        if ((dirtyFlags & 0x85L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCurrentStock, singleSpecSaleSku);
        }
        // The watchers are installed only on a full invalidate; setTextWatcher replaces any
        // earlier watcher on the view. TextViewBindingAdapter.setText skips text that is
        // unchanged, which keeps the write-back from echoing values that are the same.
        if ((dirtyFlags & 0x80L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCurrentStock, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null,
                        etCurrentStockTextListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMaxStock, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null,
                        etMaxStockTextListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null,
                        etNameTextListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPackagePrice, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null,
                        etPackagePriceTextListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPrice, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null,
                        etPriceTextListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSort, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null,
                        etSortTextListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvUnit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null,
                        tvUnitTextListener);
        }
        // Max stock and both prices refresh only when the whole spec changes or on invalidate.
        if ((dirtyFlags & 0x81L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMaxStock, singleSpecMaxSku);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPackagePrice, singleSpecPackagePrice);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPrice, singleSpecPrice);
        }
        // Text fields and all four toggles refresh together because their values were read in the
        // same 0x82 block.
        if ((dirtyFlags & 0x82L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, goodsInfoTitle);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSort, goodsInfoOrderby);
                CompoundButtonBindingAdapter.setChecked(this.tbHot, goodsInfoIsHotEqualsConstant1);
                CompoundButtonBindingAdapter.setChecked(this.tbMust, goodsInfoIsMustEqualsConstant1);
                CompoundButtonBindingAdapter.setChecked(this.tbRecommend, goodsInfoIsTuijianEqualsConstant1);
                CompoundButtonBindingAdapter.setChecked(this.tbZhiMan, goodsInfoIsResetEqualsConstant1);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnit, goodsInfoUnit);
        }
        // The photo value goes to the project's loadImage helper whenever the photo, the goods
        // object or invalidate is dirty.
        if ((dirtyFlags & 0x8aL) != 0) {
                DatabindingAdapter.loadImage(this.ivGoodsPic, goodsInfoPhotoImg);
        }
        // The attribute visibilities use mask 0xc2 because they were derived in the specification
        // block above.
        if ((dirtyFlags & 0xc2L) != 0) {
                this.llAttrContainer.setVisibility(llAttrContainerVisibility);
                this.tvAddAttr.setVisibility(tvAddAttrVisibility);
        }
        // The category list is handed to formatCateList, which sets tvCate from it; a null list is
        // passed as is.
        if ((dirtyFlags & 0x92L) != 0) {
                DatabindingAdapter.formatCateList(this.tvCate, goodsInfoCateData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): singleSpec
        flag 1 (0x2L): goodsInfo
        flag 2 (0x4L): singleSpec field 11 (current stock)
        flag 3 (0x8L): goodsInfo field 12 (photo)
        flag 4 (0x10L): goodsInfo field 3 (category list)
        flag 5 (0x20L): goodsInfo field 10 (spec list)
        flag 6 (0x40L): goodsInfo field 6 (attribute list)
        flag 7 (0x80L): invalidate all
        flag 8/9 (0x100L/0x200L), flag 20/21 (0x100000L/0x200000L): spec list empty ? false : true
        flag 10/11 (0x400L/0x800L), flag 12/13 (0x1000L/0x2000L): attribute list empty ? false : true
        flag 14/15 (0x4000L/0x8000L): specification == null ? false : true
        flag 16/17 (0x10000L/0x20000L): spec_data.size() > 1 ? false : true
        flag 18/19 (0x40000L/0x80000L): spec_data == null ? false : true
    flag mapping end*/
}
