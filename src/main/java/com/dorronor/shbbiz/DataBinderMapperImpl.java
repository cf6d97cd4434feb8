package com.dorronor.shbbiz;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorronor.shbbiz.databinding.ActivityGoodsDetailBindingImpl;

/**
 * Data binding mapper of the app (generated style): hands each binding layout to its binding class.
 * DataBindingUtil finds it by name as &lt;package&gt;.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_goods_detail) {
            Object tag = view.getTag();
            // The root view must carry the tag that data binding sets on this layout; any other
            // tag throws.
            if ("layout/activity_goods_detail_0".equals(tag)) {
                return new ActivityGoodsDetailBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_goods_detail is invalid. Received: " + tag);
        }
        // This mapper has no binding for any other layout.
        return null;
    }
}
