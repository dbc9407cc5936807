/*
 * Shows the comments for one market and commodity in a pull-to-refresh list and lets the user post
 * a new comment. initData checks the intent extras and the shared start info, then builds the one
 * HTTPCommunicate that every request goes through and starts the first query. mQueryTask marks a
 * query in flight: the refresh handlers and the refresh that follows a post do nothing while it is
 * non-null and not cancelled, and a finished query clears it. The sign of a query's count decides
 * where its results land: a positive count prepends newer comments and a negative count appends
 * older ones.
 */
package gnnt.MEBS.QuotationF.zhyh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.adapter.QuotationCommentAdapter;
import gnnt.MEBS.QuotationF.zhyh.utils.EmojiFilter;
import gnnt.MEBS.QuotationF.zhyh.vo.request.ZyhCommentRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.ZyhGetCommentRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ZyhCommentResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ZyhGetCommentResponseVO;
import gnnt.MEBS.Widget.ProgressDialog;

public class QuotationCommentActivity extends BaseActivity {
    public static final String EXTRA_MARKET_ID = "marketID";
    public static final String EXTRA_COMMODITY_ID = "commodityID";
    /**
     * Page size for every query; a pull-up sends it negated to ask for older comments.
     */
    public static final int REQUEST_COUNT_DEFAULT = 20;

    private ImageButton mImgBtnBack;
    private PullToRefreshListView mLvComment;
    private EditText mEdtComment;
    private TextView mTvComment;
    private View mLayoutEmpty;

    private QuotationCommentAdapter mAdapter;
    private String mMarketID, mCommodityID;
    private QueryCommentTask mQueryTask;
    private ProgressDialog mProgressDialog;
    private QuotationStartInfoVO mQuotationStartInfoVO;
    private HTTPCommunicate mHttpCommunicate;

    /**
     * Both extras must be non-empty, or initData shows an error toast and closes the screen
     * straight away.
     */
    public static Intent getStartIntent(Context context, String marketID, String commodityID) {
        Intent intent = new Intent(context, QuotationCommentActivity.class);
        intent.putExtra(EXTRA_MARKET_ID, marketID);
        intent.putExtra(EXTRA_COMMODITY_ID, commodityID);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hq_activity_quotation_comment);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a query still
        // running when the screen is destroyed never updates its views.
        if (mQueryTask != null && !mQueryTask.isCancelled()) {
            mQueryTask.cancel(true);
        }
        super.onDestroy();
    }

    private void initView() {
        mImgBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
        mLvComment = (PullToRefreshListView) findViewById(R.id.lv_comment);
        mEdtComment = (EditText) findViewById(R.id.edt_comment);
        mTvComment = (TextView) findViewById(R.id.tv_done);
        mLayoutEmpty = findViewById(R.id.layout_empty);

        mProgressDialog = new ProgressDialog(this);
        mLvComment.setOnRefreshListener(onRefreshListener);
        mImgBtnBack.setOnClickListener(onClickListener);
        mTvComment.setOnClickListener(onClickListener);
        // The keyboard action runs the same empty check as the done button before posting.
        // Returning true consumes every editor action, including when the text is empty.
        mEdtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (TextUtils.isEmpty(mEdtComment.getText().toString())) {
                    showToast(getString(R.string.hq_quotation_comment_edit_empty));
                } else {
                    new PutCommentTask().execute();
                }
                return true;
            }
        });
        // EmojiFilter drops emoji, and typed or pasted input is capped at 50 characters, so a
        // posted comment is never longer than that.
        mEdtComment.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(50)});// 过滤表情符号

        // BOTH turns on the pull-down handler, which loads newer comments, and the pull-up
        // handler, which loads older ones.
        mLvComment.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void initData() {
        mMarketID = getIntent().getStringExtra(EXTRA_MARKET_ID);
        mCommodityID = getIntent().getStringExtra(EXTRA_COMMODITY_ID);
        mQuotationStartInfoVO = QuotationManager.getInstance().getQuotationStartInfo();
        // Without the start info there is no server URL or user identity for the requests, so the
        // screen closes instead of loading.
        if (TextUtils.isEmpty(mMarketID) || TextUtils.isEmpty(mCommodityID) || mQuotationStartInfoVO == null) {
            showToast(R.string.hq_quotation_comment_params_error);
            finish();
            return;
        }

        mAdapter = new QuotationCommentAdapter(this);
        mLvComment.setAdapter(mAdapter);
        // Both tasks send their requests through this one object, which is built from the URL in
        // the start info.
        mHttpCommunicate = new HTTPCommunicate(mQuotationStartInfoVO.getHuibaUrl());

        // The first load anchors at time 0 with a positive count. It is the only query that shows
        // the shared progress dialog.
        mQueryTask = new QueryCommentTask(0, REQUEST_COUNT_DEFAULT, true);
        mQueryTask.execute();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.imgBtn_back) {// 返回
                finish();
            } else if (id == R.id.tv_done) {// 点评
                if (TextUtils.isEmpty(mEdtComment.getText().toString())) {
                    showToast(getString(R.string.hq_quotation_comment_edit_empty));
                } else {
                    new PutCommentTask().execute();
                }
            }
        }
    };

    PullToRefreshBase.OnRefreshListener2 onRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // A new pull is ignored while a query is still pending; mQueryTask is null again once
            // a query has finished.
            if (mQueryTask != null && !mQueryTask.isCancelled()) {
                return;
            }
            // The query anchors on item 0 so the server can return comments newer than it. When
            // the list is empty, time stays 0.
            long time = 0;
            if (mAdapter.getCount() > 0) {
                time = mAdapter.getItem(0).getTime();
            }
            mQueryTask = new QueryCommentTask(time, REQUEST_COUNT_DEFAULT, false);
            mQueryTask.execute();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            if (mQueryTask != null && !mQueryTask.isCancelled()) {
                return;
            }
            // The query anchors on the last item and negates the count, so onPostExecute appends
            // the page. For example, with 30 items it sends item 29's time and count -20. When the
            // list is empty it falls back to time 0 and +20, and the results are prepended as on a
            // first load.
            long time = 0;
            int count = REQUEST_COUNT_DEFAULT;
            if (mAdapter.getCount() > 0) {
                time = mAdapter.getItem(mAdapter.getCount() - 1).getTime();
                count = -count;
            }
            mQueryTask = new QueryCommentTask(time, count, false);
            mQueryTask.execute();
        }
    };

    /**
     * Posts the edit box text together with the user's name, ID, pins code and session ID from the
     * start info. Its progress dialog can't be cancelled, so the user can't send again until the
     * reply arrives.
     */
    class PutCommentTask extends AsyncTask<Void, Void, RepVO> {
        ProgressDialog progressDialog;
        String commentContent;

        @Override
        protected void onPreExecute() {
            // The text is read here on the UI thread because doInBackground runs on a worker
            // thread and must not touch views.
            commentContent = mEdtComment.getText().toString();
            progressDialog = new ProgressDialog(QuotationCommentActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected RepVO doInBackground(Void... voids) {
            ZyhCommentRequestVO zyhCommentRequestVO = new ZyhCommentRequestVO();
            zyhCommentRequestVO.setMarketID(mMarketID);
            zyhCommentRequestVO.setCommodityID(mCommodityID);
            zyhCommentRequestVO.setNickName(mQuotationStartInfoVO.getUserName());
            zyhCommentRequestVO.setUserID(mQuotationStartInfoVO.getUserID());
            zyhCommentRequestVO.setPinsCode(mQuotationStartInfoVO.getPinsCode());
            zyhCommentRequestVO.setSessionID(String.valueOf(mQuotationStartInfoVO.getSessionID()));
            zyhCommentRequestVO.setContent(commentContent);
            return mHttpCommunicate.getResponseVO(zyhCommentRequestVO);
        }

        @Override
        protected void onPostExecute(RepVO repVO) {
            if (isFinishing()) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // A reply of any other type, null included, only closes the dialog.
            if (repVO instanceof ZyhCommentResponseVO) {
                ZyhCommentResponseVO response = (ZyhCommentResponseVO) repVO;
                ZyhCommentResponseVO.ZyhCommentResult result = response.getResult();
                // A non-negative return code counts as success. A negative code shows the server's
                // message and leaves the typed text in place.
                if (result.getRetCode() >= 0) {
                    showToast(R.string.hq_quotation_comment_success);
                    mEdtComment.setText("");
                    // One second later the list reloads from the newest item, as on a pull-down,
                    // so the new comment can appear. The reload is skipped if the activity is
                    // finishing or a query is already pending.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            if (mQueryTask != null && !mQueryTask.isCancelled()) {
                                return;
                            }
                            long time = 0;
                            if (mAdapter.getCount() > 0) {
                                time = mAdapter.getItem(0).getTime();
                            }
                            mQueryTask = new QueryCommentTask(time, REQUEST_COUNT_DEFAULT, false);
                            mQueryTask.execute();
                        }
                    }, 1000);
                } else {
                    showToast(result.getRetMessage());
                }
            }
        }
    }

    /**
     * Requests one page of comments anchored at a comment time. The sign of count sets the
     * direction, and showDialog is true only for the first load.
     */
    class QueryCommentTask extends AsyncTask<Void, Void, RepVO> {
        private long time;
        private int count;
        private boolean showDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showDialog) {
                mProgressDialog.show();
            }
        }

        public QueryCommentTask(long time, int count, boolean showDialog) {
            this.time = time;
            this.count = count;
            this.showDialog = showDialog;
        }

        @Override
        protected RepVO doInBackground(Void... params) {
            ZyhGetCommentRequestVO zyhGetCommentRequestVO = new ZyhGetCommentRequestVO();
            zyhGetCommentRequestVO.setMarketID(mMarketID);
            zyhGetCommentRequestVO.setCommodityID(mCommodityID);
            zyhGetCommentRequestVO.setTime(time);
            zyhGetCommentRequestVO.setCount(count);
            return mHttpCommunicate.getResponseVO(zyhGetCommentRequestVO);
        }

        @Override
        protected void onPostExecute(RepVO repVO) {
            // Once the activity is finishing, the result is dropped without touching any views.
            if (isFinishing()) {
                return;
            }
            // mQueryTask is cleared first so that later pulls and the refresh after a post can
            // start a new query.
            mQueryTask = null;
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Ends the pull animation whichever direction started the query.
            mLvComment.onRefreshComplete();
            ZyhGetCommentResponseVO response = (ZyhGetCommentResponseVO) repVO;
            ZyhGetCommentResponseVO.ZyhGetCommentResult result = response.getResult();
            ZyhGetCommentResponseVO.ZyhGetCommentResultList resultList = response.getResultList();
            if (result.getRetCode() >= 0) {
                // The server can ask for a full reload, in which case the current items are
                // cleared before the new page is added.
                if (result.isClearCache()) {
                    mAdapter.clearDataList();
                }
                if (resultList != null && resultList.getCommentList() != null && !resultList.getCommentList().isEmpty()) {
                    mLayoutEmpty.setVisibility(View.GONE);
                    // A positive count means newer comments. If any comment in the page is marked
                    // top, the first top item already in the list is removed before the page is
                    // prepended, so the new top comment replaces the old one.
                    if (count > 0) {
                        for (ZyhGetCommentResponseVO.Comment comment : resultList.getCommentList()) {
                            if (comment.isTop()) {
                                for (int i = 0; i < mAdapter.getCount(); i++) {
                                    if (mAdapter.getItem(i).isTop()) {
                                        mAdapter.getDataList().remove(i);
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        mAdapter.addDataList(0, resultList.getCommentList());
                    } else {
                        // A negative count means older comments, so they go after the current
                        // ones.
                        mAdapter.addDataList(resultList.getCommentList());
                    }
                } else if (mAdapter.getCount() <= 0) {
                    mLayoutEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                showToast(result.getRetMessage());
            }
        }
    }
}
