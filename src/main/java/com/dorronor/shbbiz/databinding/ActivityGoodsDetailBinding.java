/*
 * Holds final references to the views of the goods detail layout, together with the two @Bindable
 * variables its expressions read. A subclass hands every view to the protected constructor, which
 * passes the component, root and local-field count up to ViewDataBinding. It then stores each view
 * in the field of the same name. Data goes in through the abstract setters, whose storing is left
 * to the subclass, and comes back through the getters, which only return the protected fields.
 */
package com.dorronor.shbbiz.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorronor.shbbiz.model.GoodsInfoBean;
import com.dorronor.shbbiz.model.SpecificationInfoBean;

/**
 * Binding of layout activity_goods_detail (generated style): the views by field, and the two
 * variables singleSpec (id 5) and goodsInfo (id 8). ActivityGoodsDetailBindingImpl does the binding.
 */
public abstract class ActivityGoodsDetailBinding extends ViewDataBinding {
    /**
     * These are ConstraintLayout barriers. Each one follows the far edge of whichever of its
     * referenced views reaches furthest, so views constrained to it move when those views change
     * size.
     */
    public final Barrier barrierAttr;
    public final Barrier barrierSpec;
    /**
     * Typed only as View, so code that needs more than visibility, size or background has to cast
     * them.
     */
    public final View bg1;
    public final View bg3;
    public final View bg4;
    public final View bg5;
    public final ConstraintLayout clSingleSpec;
    public final View divider1;
    public final View divider10;
    public final View divider12;
    public final View divider13;
    public final View divider14;
    public final View divider15;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    public final View divider5;
    public final View divider7;
    public final View divider8;
    public final View divider9;
    /**
     * Editable inputs; getText returns what is in the box at that moment, including the user's own
     * edits.
     */
    public final EditText etCurrentStock;
    public final EditText etMaxStock;
    public final EditText etName;
    public final EditText etPackagePrice;
    public final EditText etPrice;
    public final EditText etSort;
    /**
     * This is a ConstraintLayout Group. Changing its visibility gives the same visibility to every
     * view it references, so hiding the group hides all of them together.
     */
    public final Group groupZhiMan;
    public final ImageView ivGoodsPic;
    public final ImageView ivQuestion;
    public final LinearLayout llAttrContainer;
    public final LinearLayout llSpecContainer;
    public final TextView tag1;
    public final TextView tag10;
    public final TextView tag11;
    public final TextView tag12;
    public final TextView tag13;
    public final TextView tag14;
    public final TextView tag15;
    public final TextView tag16;
    public final TextView tag17;
    public final TextView tag18;
    public final TextView tag19;
    public final TextView tag2;
    public final TextView tag20;
    public final TextView tag3;
    public final TextView tag4;
    public final TextView tag5;
    public final TextView tag6;
    public final TextView tag7;
    public final TextView tag8;
    public final TextView tag9;
    /**
     * Each ToggleButton holds its own checked state; isChecked reads it and setChecked changes it.
     */
    public final ToggleButton tbHot;
    public final ToggleButton tbMust;
    public final ToggleButton tbRecommend;
    public final ToggleButton tbZhiMan;
    public final View title;
    public final TextView tvAddAttr;
    public final TextView tvAddMultiple;
    public final TextView tvCate;
    public final TextView tvDelete;
    public final TextView tvGuQing;
    public final TextView tvManagerAttr;
    public final TextView tvManagerSpec;
    public final TextView tvUnit;
    public final TextView tvZhiMan;
    public final TextView tvZhiManTime;

    @Bindable
    protected SpecificationInfoBean mSingleSpec;

    @Bindable
    protected GoodsInfoBean mGoodsInfo;

    /**
     * Views arrive as positional arguments and go to the same-named fields, so this order must
     * match the order in which the subclass passes them. Swapping two arguments of the same type
     * would still compile and would wire the wrong views.
     */
    protected ActivityGoodsDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            Barrier barrierAttr,
            Barrier barrierSpec,
            View bg1,
            View bg3,
            View bg4,
            View bg5,
            ConstraintLayout clSingleSpec,
            View divider1,
            View divider10,
            View divider12,
            View divider13,
            View divider14,
            View divider15,
            View divider2,
            View divider3,
            View divider4,
            View divider5,
            View divider7,
            View divider8,
            View divider9,
            EditText etCurrentStock,
            EditText etMaxStock,
            EditText etName,
            EditText etPackagePrice,
            EditText etPrice,
            EditText etSort,
            Group groupZhiMan,
            ImageView ivGoodsPic,
            ImageView ivQuestion,
            LinearLayout llAttrContainer,
            LinearLayout llSpecContainer,
            TextView tag1,
            TextView tag10,
            TextView tag11,
            TextView tag12,
            TextView tag13,
            TextView tag14,
            TextView tag15,
            TextView tag16,
            TextView tag17,
            TextView tag18,
            TextView tag19,
            TextView tag2,
            TextView tag20,
            TextView tag3,
            TextView tag4,
            TextView tag5,
            TextView tag6,
            TextView tag7,
            TextView tag8,
            TextView tag9,
            ToggleButton tbHot,
            ToggleButton tbMust,
            ToggleButton tbRecommend,
            ToggleButton tbZhiMan,
            View title,
            TextView tvAddAttr,
            TextView tvAddMultiple,
            TextView tvCate,
            TextView tvDelete,
            TextView tvGuQing,
            TextView tvManagerAttr,
            TextView tvManagerSpec,
            TextView tvUnit,
            TextView tvZhiMan,
            TextView tvZhiManTime) {
        // ViewDataBinding keeps the component and root for later binding and sizes its table of
        // observed local fields from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.barrierAttr = barrierAttr;
        this.barrierSpec = barrierSpec;
        this.bg1 = bg1;
        this.bg3 = bg3;
        this.bg4 = bg4;
        this.bg5 = bg5;
        this.clSingleSpec = clSingleSpec;
        this.divider1 = divider1;
        this.divider10 = divider10;
        this.divider12 = divider12;
        this.divider13 = divider13;
        this.divider14 = divider14;
        this.divider15 = divider15;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.divider7 = divider7;
        this.divider8 = divider8;
        this.divider9 = divider9;
        this.etCurrentStock = etCurrentStock;
        this.etMaxStock = etMaxStock;
        this.etName = etName;
        this.etPackagePrice = etPackagePrice;
        this.etPrice = etPrice;
        this.etSort = etSort;
        this.groupZhiMan = groupZhiMan;
        this.ivGoodsPic = ivGoodsPic;
        this.ivQuestion = ivQuestion;
        this.llAttrContainer = llAttrContainer;
        this.llSpecContainer = llSpecContainer;
        this.tag1 = tag1;
        this.tag10 = tag10;
        this.tag11 = tag11;
        this.tag12 = tag12;
        this.tag13 = tag13;
        this.tag14 = tag14;
        this.tag15 = tag15;
        this.tag16 = tag16;
        this.tag17 = tag17;
        this.tag18 = tag18;
        this.tag19 = tag19;
        this.tag2 = tag2;
        this.tag20 = tag20;
        this.tag3 = tag3;
        this.tag4 = tag4;
        this.tag5 = tag5;
        this.tag6 = tag6;
        this.tag7 = tag7;
        this.tag8 = tag8;
        this.tag9 = tag9;
        this.tbHot = tbHot;
        this.tbMust = tbMust;
        this.tbRecommend = tbRecommend;
        this.tbZhiMan = tbZhiMan;
        this.title = title;
        this.tvAddAttr = tvAddAttr;
        this.tvAddMultiple = tvAddMultiple;
        this.tvCate = tvCate;
        this.tvDelete = tvDelete;
        this.tvGuQing = tvGuQing;
        this.tvManagerAttr = tvManagerAttr;
        this.tvManagerSpec = tvManagerSpec;
        this.tvUnit = tvUnit;
        this.tvZhiMan = tvZhiMan;
        this.tvZhiManTime = tvZhiManTime;
    }

    /**
     * Abstract, so each subclass decides how a new spec is stored and how the layout learns of it;
     * null is accepted.
     */
    public abstract void setSingleSpec(@Nullable SpecificationInfoBean singleSpec);

    /**
     * Returns mSingleSpec as it stands; it is null until something assigns it.
     */
    @Nullable
    public SpecificationInfoBean getSingleSpec() {
        return mSingleSpec;
    }

    /**
     * Same contract as setSingleSpec, for the goods info.
     */
    public abstract void setGoodsInfo(@Nullable GoodsInfoBean goodsInfo);

    @Nullable
    public GoodsInfoBean getGoodsInfo() {
        return mGoodsInfo;
    }
}
