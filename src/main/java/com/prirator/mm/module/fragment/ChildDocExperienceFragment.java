/*
 * Lists a doctor's posts page by page through queryListByTwitter, with pull-down to reload page 1
 * and pull-up to load the next page. requestData takes the hospital and doctor codes from the host
 * DoctorDetailActivity and the session from mLoginEvent, then replaces or extends blogList.
 * setView redraws the BlogAdapter and switches the empty text. The static refresh flag and
 * onActivityResult let other screens and logins start a reload or repeat an action on one row.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.view.pullview.AbPullToRefreshView;
import com.lidroid.xutils.exception.HttpException;
import com.prirator.mm.common.adapter.BlogAdapter;
import com.prirator.mm.common.util.JsonUtils;
import com.prirator.mm.entity.blog.BlogInfo;
import com.prirator.mm.entity.hosdata.DataRspReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.DocBlogActivity;
import com.prirator.mm.module.activity.DoctorDetailActivity;
import com.prirator.mmgl.R;
import com.cynerio.newlib.utils.UtilApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家详情中的“医生视野”：医生发布的经验列表（queryListByTwitter），医生本人可发布新内容。
 * Must be hosted by DoctorDetailActivity, which supplies the hospital and doctor codes and forwards
 * its onActivityResult here.
 */
public class ChildDocExperienceFragment extends BasicFragment {

    /**
     * Set by DocBlogActivity after a post; the list reloads on the next onResume.
     */
    public static boolean refresh = false;

    /**
     * Sent as a string with every request, together with the page number.
     */
    private static final String PAGE_SIZE = "10";

    @BindView(android.R.id.list)
    ListView blogLv;
    @BindView(R.id.doc_blog_submit)
    TextView blogSubmitBtn;
    @BindView(android.R.id.empty)
    TextView empty;

    private View mRootView;
    private BlogAdapter mAdapter;
    /**
     * The same list instance is handed to BlogAdapter, so requestData changes it in place (clear
     * and add) and never replaces it.
     */
    private List<BlogInfo.Blog> blogList = new ArrayList<>();
    /**
     * The last page loaded with success. A failed request leaves it as it was, so a failed pull-up
     * for page 3 after page 2 asks for page 3 again next time.
     */
    private int page = 1;

    public static ChildDocExperienceFragment start() {
        return new ChildDocExperienceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_child_doc_experience, null);
            ButterKnife.bind(this, mRootView);
            // mPullRefreshView is not declared in this class; it is assigned here, and
            // finishRefresh checks it for null.
            mPullRefreshView = (AbPullToRefreshView) mRootView.findViewById(R.id.mPullRefreshView);
            mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
                @Override
                public void onHeaderRefresh(AbPullToRefreshView view) {
                    requestData(1);
                }
            });
            mPullRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
                @Override
                public void onFooterLoad(AbPullToRefreshView view) {
                    requestData(page + 1);
                }
            });
            mAdapter = new BlogAdapter(this, mPullRefreshView, blogList, mHttpEvent, mLoginEvent, mIntentEvent,
                    mLogicEvent);
            blogLv.setAdapter(mAdapter);
            // The empty text stays hidden until the first response, so it does not show before any
            // data has arrived.
            empty.setVisibility(View.GONE);
            DoctorDetailActivity host = host();
            // 只有医生本人可以发布
            blogSubmitBtn.setVisibility(host != null && host.isMe() ? View.VISIBLE : View.GONE);
            // Page 1 is loaded only when the root is first created; a recreated view keeps the
            // list it already has.
            requestData(1);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refresh && mRootView != null) {
            // The flag is cleared before reloading, so one post leads to one reload.
            refresh = false;
            requestData(1);
        }
    }

    private DoctorDetailActivity host() {
        return getActivity() instanceof DoctorDetailActivity ? (DoctorDetailActivity) getActivity() : null;
    }

    /**
     * Page 1 replaces the list; a later page is appended.
     */
    private void requestData(final int reqPage) {
        DoctorDetailActivity host = host();
        // Without a DoctorDetailActivity host there are no codes to send, so no request is made.
        if (host == null) {
            return;
        }
        mHttpEvent.impDecodePosReq(new ReqParamHelper().queryListByTwitter(mLoginEvent.getCurrentUser().getSessionId(),
                host.getHosCode(), host.getDocCode(), String.valueOf(reqPage), PAGE_SIZE), DataRspReceiver.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object data, int code, String msg) {
                        // Runs before every other check, so the header and footer indicators stop
                        // even when the fragment is detached or the code is not 1.
                        finishRefresh();
                        if (getActivity() == null) {
                            return;
                        }
                        if (code != 1) {
                            UtilApp.showToast(msg);
                            return;
                        }
                        // Anything other than a List adds no rows. For page 1 the list has already
                        // been cleared, so such a response leaves it empty.
                        Object blogs = JsonUtils.getData((DataRspReceiver) data, BlogInfo.Blog.class);
                        if (reqPage == 1) {
                            blogList.clear();
                        }
                        if (blogs instanceof List) {
                            for (Object o : (List) blogs) {
                                blogList.add((BlogInfo.Blog) o);
                            }
                        }
                        // Set even when the page brings no rows. After a successful empty page 3,
                        // the next pull-up asks for page 4.
                        page = reqPage;
                        setView();
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        // On failure blogList and page stay unchanged; only the indicators stop
                        // and a toast shows.
                        finishRefresh();
                        UtilApp.showToast(com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    private void finishRefresh() {
        if (mPullRefreshView != null) {
            // Both indicators are stopped, since either a pull-down or a pull-up may have started
            // the request.
            mPullRefreshView.onHeaderRefreshFinish();
            mPullRefreshView.onFooterLoadFinish();
        }
    }

    /**
     * 刷新列表（BlogAdapter 删除一条后调用）
     */
    public void setView() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // The list stays visible when empty so that pull-to-refresh still works.
        if (empty != null) {
            empty.setVisibility(blogList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.doc_blog_submit)
    public void onBlogSubmitClick(View v) {
        // No reload happens here; the list reloads only through the refresh flag in onResume.
        startActivity(new Intent(getActivity(), DocBlogActivity.class));
    }

    /**
     * After a login started by BlogAdapter (request code = action offset + row), the action is
     * carried out for that row and the list refreshed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 999 is acted on. Any other result, or a missing adapter or activity, is
        // ignored.
        if (resultCode != 999 || mAdapter == null || getActivity() == null) {
            return;
        }
        // Each action owns 10000 codes starting at its BlogAdapter constant, and the offset is the
        // row. For example, share + 4 repeats the share for row 4. A row index no longer below the
        // list size is skipped. The ranges are tested share, then praise, then delete, so the
        // first matching range wins.
        if (requestCode >= BlogAdapter.share && requestCode < BlogAdapter.share + 10000) {
            int index = requestCode - BlogAdapter.share;
            if (index < blogList.size()) mAdapter.share(getActivity(), index, true);
        } else if (requestCode >= BlogAdapter.praise && requestCode < BlogAdapter.praise + 10000) {
            int index = requestCode - BlogAdapter.praise;
            if (index < blogList.size()) mAdapter.praise(getActivity(), index, true);
        } else if (requestCode >= BlogAdapter.delete && requestCode < BlogAdapter.delete + 10000) {
            int index = requestCode - BlogAdapter.delete;
            if (index < blogList.size()) mAdapter.delete(getActivity(), index, true);
        }
    }
}
