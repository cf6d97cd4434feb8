/*
 * Lists the shop's comments in pages fetched from biz/waimai/comment/items and grows the list as
 * the user scrolls to its end. load asks for one page; on success page 1 replaces the list, later
 * pages append, and page and total are updated for the scroll check. Each row shows either the
 * shop's reply or a button that opens EvaluationReplyActivity. A saved reply brings back RESULT_OK
 * and the list reloads from page 1.
 */
package com.dorronor.shbbiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseResponse;
import com.common.utils.NumberParse;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's comments, newest first and paged as the list scrolls; an unanswered one is replied
 * to on EvaluationReplyActivity, after which the list reloads.
 */
public class EvalueManagerActivity extends BaseActivity {
    private static final int REQUEST_REPLY = 1;
    private final List<Comment> comments = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * Last page loaded with success; it is 0 until the first one arrives, which keeps the scroll
     * listener from paging early.
     */
    private int page;
    /**
     * The count the server reports; a malformed total_count parses to 0 and paging stops.
     */
    private int total;
    /**
     * True while a request is out, so scrolling does not start a second one.
     */
    private boolean loading;

    static class Comment {
        String comment_id;
        String nickname;
        String score;
        String content;
        String reply;
    }

    static class Page {
        List<Comment> items;
        String total_count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evalue_manager);
        ((TextView) findViewById(com.xiaoleida.communitybiz.R.id.title_name)).setText(R.string.评价管理);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return comments.size();
            }

            @Override
            public Object getItem(int position) {
                return comments.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.list_item_evaluation, parent, false);
                final Comment comment = comments.get(position);
                // A comment counts as answered when its reply text is non-empty; that choice shows
                // either the reply or the reply button, never both.
                boolean replied = !TextUtils.isEmpty(comment.reply);
                ((TextView) row.findViewById(R.id.tv_nickname)).setText(getString(R.string.评分f, comment.nickname, comment.score));
                ((TextView) row.findViewById(R.id.tv_content)).setText(comment.content);
                TextView reply = row.findViewById(R.id.tv_reply);
                reply.setText(replied ? getString(R.string.商家回复f, comment.reply) : "");
                reply.setVisibility(replied ? View.VISIBLE : View.GONE);
                View toReply = row.findViewById(R.id.tv_to_reply);
                toReply.setVisibility(replied ? View.GONE : View.VISIBLE);
                // The listener is set on each bind so that a reused row opens the comment now at
                // this position.
                toReply.setOnClickListener(v -> startActivityForResult(new Intent(EvalueManagerActivity.this, EvaluationReplyActivity.class)
                        .putExtra("comment_id", comment.comment_id), REQUEST_REPLY));
                return row;
            }
        };
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int count) {
                // Example: with total 25 and 10 rows loaded after page 1, reaching the last row
                // asks for page 2, and reaching it again at 20 rows asks for page 3.
                if (!loading && page > 0 && first + visible >= count && comments.size() < total) {
                    load(page + 1);
                }
            }
        });
        load(1);
    }

    private void load(final int page) {
        // Set before the call and cleared in both callbacks.
        loading = true;
        HttpRequestUtil.httpRequestWithGenericity("biz/waimai/comment/items", "{\"page\":" + page + "}",
                new HttpRequestCallbackWithGenericity<BaseResponse<Page>>() {
                    @Override
                    public void onSuccess(BaseResponse<Page> response) {
                        loading = false;
                        if (!"0".equals(response.error)) {
                            ToastUtil.show(EvalueManagerActivity.this, response.message);
                            return;
                        }
                        // Page 1 starts over, which is how the reload after a reply drops stale
                        // rows.
                        if (page == 1) {
                            comments.clear();
                        }
                        comments.addAll(response.data.items);
                        total = NumberParse.parseInt(response.data.total_count);
                        // The field advances only on success, so a page that failed is asked for
                        // again on the next scroll.
                        EvalueManagerActivity.this.page = page;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        loading = false;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REPLY && resultCode == RESULT_OK) {
            load(1);
        }
    }
}
