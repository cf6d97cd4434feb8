/*
 * Offers a grid of the device's images to pick from. onCreate reads each image's file path from
 * MediaStore into paths, newest first, and the adapter shows them through Glide. Tapping toggles a
 * path in selected, which the adapter reads to draw a frame, and done returns selected in the
 * order paths were ticked. paths and selected are shared by the click handler and the adapter, and
 * each tap that may change selected is followed by notifyDataSetChanged.
 */
package com.dorronor.shbbiz.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorronor.shbbiz.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The app's picture picker: the device's photos in a grid, newest first. Up to "max_select_count"
 * (default 1) can be ticked; done returns their file paths as "select_result".
 */
public class SelectPictureActivity extends BaseActivity {

    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_RESULT = "select_result";

    /**
     * Indices in paths are grid positions. selected holds path strings, not positions, so a ticked
     * picture is found by its path.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    /**
     * The upper bound on selected. An extra of 0 means nothing can be ticked, and done then
     * returns an empty list.
     */
    private int maxCount;
    private BaseAdapter adapter;

    public static Intent buildIntent(Context context) {
        return new Intent(context, SelectPictureActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture);
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 1);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.选择图片);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        TextView rightTv = findViewById(R.id.right_tv);
        rightTv.setText(R.string.完成);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(v -> {
            // Done with nothing ticked still returns RESULT_OK with an empty list; only back
            // returns no result.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, selected));
            finish();
        });

        // Only the DATA column, the file path, is read, ordered by DATE_ADDED descending. A null
        // cursor leaves paths empty and the grid blank.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            // Every row is copied out before the cursor closes, so the adapter never touches the
            // cursor.
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }

        GridView gvPictures = findViewById(R.id.gv_pictures);
        adapter = new PictureAdapter();
        gvPictures.setAdapter(adapter);
        gvPictures.setOnItemClickListener((parent, view, position, id) -> {
            String path = paths.get(position);
            // remove returns true for a ticked path, which unticks it. Otherwise the path is added
            // only while fewer than maxCount are ticked. With maxCount 1 and one path ticked,
            // tapping another does nothing until the first is unticked.
            if (!selected.remove(path) && selected.size() < maxCount) {
                selected.add(path);
            }
            adapter.notifyDataSetChanged();
        });
    }

    private class PictureAdapter extends BaseAdapter {
        /**
         * 100dp is converted to pixels once per adapter. At a density of 3 that is 300 px for each
         * cell's height, while the width follows the grid column.
         */
        private final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public String getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell keeps its layout params, scale type and padding, so these are set
            // only when a new ImageView is made. Background and image are set on every call
            // because the cell may now show another path.
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(SelectPictureActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The 6 px padding lets the coloured background show as a frame around the image.
                view.setPadding(6, 6, 6, 6);
            }
            // a ticked picture gets a coloured frame
            view.setBackgroundResource(selected.contains(paths.get(position)) ? R.color.color_00A6F0 : android.R.color.transparent);
            Glide.with(SelectPictureActivity.this).load(new File(paths.get(position))).into(view);
            return view;
        }
    }
}
