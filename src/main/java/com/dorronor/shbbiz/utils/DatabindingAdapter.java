package com.dorronor.shbbiz.utils;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorronor.shbbiz.model.SubCateInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding adapters the goods detail binding calls: the goods picture and the joined category names.
 */
public class DatabindingAdapter {

    public static void loadImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
        } else {
            Glide.with(view.getContext()).load(url).into(view);
        }
    }

    public static void formatCateList(TextView view, ArrayList<SubCateInfoBean> cates) {
        List<String> titles = new ArrayList<>();
        if (cates != null) {
            for (SubCateInfoBean cate : cates) {
                titles.add(cate.getTitle());
            }
        }
        view.setText(TextUtils.join(",", titles));
    }
}
