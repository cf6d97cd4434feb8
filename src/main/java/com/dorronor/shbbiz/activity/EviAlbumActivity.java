/*
 * Shows one shop album as a grid of photos and adds to it from the image picker. The type extra
 * picks the title and goes into every request body through typeJson, so loading and uploading both
 * reach the same album. load replaces the grid with the server's list. A picked photo is uploaded
 * as form data, and on success load runs again to show it.
 */
package com.dorronor.shbbiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.RequestParams;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseDataModel;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.utils.ProgressDialogUtil;
import com.dorronor.shbbiz.utils.ToastUtil;
import com.dorronor.shbbiz.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * One shop album ("type" "1" the licence album, "2" the product album): its photos from the
 * server, and a photo added from the picture picker.
 */
public class EviAlbumActivity extends BaseActivity {
    /**
     * Request code matched in onActivityResult to know that the picker returned.
     */
    private static final int REQUEST_IMAGE = 0x111;
    private final List<Photo> photos = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * From the "type" extra; any value but "1" gets the product album title, but the value itself
     * is sent unchanged.
     */
    private String type;

    static class Photo {
        String photo_id;
        String photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evi_album);
        type = getIntent().getStringExtra("type");
        ((TextView) findViewById(com.xiaoleida.communitybiz.R.id.title_name)).setText("1".equals(type) ? R.string.证照相册 : R.string.商品相册);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        // count(1) limits the picker to a single photo, matching the upload below that sends only
        // the first path.
        findViewById(R.id.bt_add).setOnClickListener(v -> MultiImageSelector.create().multi().count(1).start(this, REQUEST_IMAGE));
        // Cell height of 100 dp in pixels: at density 2.0 this is 200.
        final int size = (int) (100 * getResources().getDisplayMetrics().density);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every cell is an ImageView built here, so a recycled view can be cast back and
                // only needs its picture reset.
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(EviAlbumActivity.this);
                    // Cells fill the column width at the fixed height; CENTER_CROP fills them
                    // without distortion.
                    image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                Utils.setImg(EviAlbumActivity.this, image, photos.get(position).photo);
                return image;
            }
        };
        ((GridView) findViewById(R.id.grid_view)).setAdapter(adapter);
        load();
    }

    private String typeJson() {
        return "{\"type\":\"" + type + "\"}";
    }

    private void load() {
        HttpRequestUtil.httpRequestWithGenericity("biz/shop/album/items", typeJson(),
                new HttpRequestCallbackWithGenericity<BaseResponse<BaseDataModel<Photo>>>() {
                    @Override
                    public void onSuccess(BaseResponse<BaseDataModel<Photo>> response) {
                        if ("0".equals(response.error)) {
                            // The list is replaced, not appended, so a reload after an upload
                            // shows no duplicates.
                            photos.clear();
                            photos.addAll(response.data.items);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(EviAlbumActivity.this, response.message);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled picker and an empty result.
        if (requestCode != REQUEST_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Reads the chosen paths from the result under "select_result".
        ArrayList<String> paths = data.getStringArrayListExtra("select_result");
        if (paths == null || paths.isEmpty()) {
            return;
        }
        RequestParams params = new RequestParams();
        // Only the first path is uploaded, under the form field photo.
        params.addFormDataPart("photo", new File(paths.get(0)));
        ProgressDialogUtil.showProgressDialog(this);
        // The type JSON travels with the file so that the photo lands in this album.
        HttpRequestUtil.requestFileData("biz/shop/album/upload", params, typeJson(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                if ("0".equals(response.error)) {
                    load();
                } else {
                    ToastUtil.show(EviAlbumActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed upload only closes the progress dialog; no message is shown.
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
