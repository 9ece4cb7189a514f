/*
 * Displays a doctor's blog posts in a list and handles the delete, praise and share actions on
 * each post. getView fills a recycled Holder for each row. It tags the delete, praise, share and
 * picture views with the row index, so the shared click listeners can look the post up in the
 * list. Each action first calls mLogicEvent.turnToLoginForResult with a code made from the action
 * constant plus the index, and stops if that returns true. Otherwise it sends a request through
 * mHttpEvent with the current user's session id and the post's wbId. A successful reply changes
 * the list or a counter and redraws the adapter, and a true refresh flag triggers the
 * pull-to-refresh header.
 */
package com.prirator.mm.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.view.dialog.Dialog_Simplest;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.appfunc.ExpertCard;
import com.prirator.mm.entity.blog.BlogInfo;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.activity.DoctorDetailActivity;
import com.prirator.mm.module.activity.ImageDisplayActivity;
import com.prirator.mm.module.fragment.ChildDocExperienceFragment;
import com.prirator.mmgl.R;
import com.cynerio.umeng.util.UtilShare;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖
 */
public class BlogAdapter extends BaseAdapter {

    private BitmapUtils mBitmapUtils;
    private int width;
    /**
     * Action codes are added to a row index for the login hand-off, so praising row 3 passes 20003
     * and deleting it passes 10003. The codes stay distinct while the index is below 10000.
     */
    public static final int delete = 10000;
    public static final int praise = 20000;
    public static final int share = 30000;
    private IHttpEvent mHttpEvent;
    private ILoginEvent mLoginEvent;
    private IIntentEvent mIntentEvent;
    private ILogicEvent mLogicEvent;
    private List<BlogInfo.Blog> list;
    private ChildDocExperienceFragment ctx;
    private AbPullToRefreshView refreshView;

    /**
     * 删除事件
     */
    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the row index set in getView. A view without a tag is ignored, and the
            // same rule holds in the praise and share listeners.
            Integer index = (Integer) v.getTag();
            if (index == null) return;
            delete((Activity) v.getContext(), index, false);
        }
    };

    /**
     * 点赞事件
     */
    private View.OnClickListener praiseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer index = (Integer) v.getTag();
            if (index == null) return;
            praise((Activity) v.getContext(), index, false);

        }
    };

    /**
     * 分享事件
     */
    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer index = (Integer) v.getTag();
            if (index == null) return;
            share((Activity) v.getContext(), index, false);
        }
    };

    /**
     * 跳转图片事件
     */
    private View.OnClickListener showPicListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Two tags keyed by view ids carry the row index and the picture index, so the third
            // image of row 5 holds 5 and 2. Every picture of that row is turned into a display
            // URL, and the picture index goes in the "ID" extra.
            Integer position = (Integer) v.getTag(R.id.linearLayout2);
            Integer picPosition = (Integer) v.getTag(R.id.imageView1);
            Intent intent = new Intent(v.getContext(), ImageDisplayActivity.class);
            ArrayList<String> urls = new ArrayList<>();
            for (String url : list.get(position).getPics()) {
                urls.add(UrlConstant.getImageDisplayUrl(url));
            }
            intent.putStringArrayListExtra("imgUrlList", urls);
            intent.putExtra("ID", picPosition);
            v.getContext().startActivity(intent);
        }
    };

    public BlogAdapter(ChildDocExperienceFragment ctx, AbPullToRefreshView refreshView, List<BlogInfo.Blog> list, IHttpEvent mHttpEvent, ILoginEvent mLoginEvent, IIntentEvent mIntentEvent, ILogicEvent mLogicEvent) {
        this.list = list;
        this.ctx = ctx;
        this.mHttpEvent = mHttpEvent;
        this.mLoginEvent = mLoginEvent;
        this.mIntentEvent = mIntentEvent;
        this.mLogicEvent = mLogicEvent;
        this.refreshView = refreshView;
        // With no activity attached to the fragment, the image loader is built on the application
        // context instead.
        if (ctx.getActivity() == null) {
            mBitmapUtils = BitmapHelpUtil.getBitmapUtils(MmApplication.getInstance(), R.drawable.default_picture);
        } else {
            mBitmapUtils = BitmapHelpUtil.getBitmapUtils(ctx.getActivity(), R.drawable.default_picture);
        }
        width = (AppUtil.getScreenDispaly(ctx.getActivity())[0] - AppUtil.dp2px(ctx.getActivity(), 50)) / 4;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Inflates one row without a parent and caches its views. ivs holds the four picture slots
     * that getView fills.
     */
    class Holder {
        private TextView privacy;
        private TextView delete;
        private TextView content;
        private TextView share;
        private TextView praise;
        private TextView time;
        private LinearLayout ll1;
        private LinearLayout ll2;
        private LinearLayout ll3;
        private ImageView[] ivs = new ImageView[4];
        private View mView;

        public Holder(Context context, int resId) {
            mView = View.inflate(context, resId, null);
            privacy = (TextView) mView.findViewById(com.cynerio.newlib.R.id.textView1);
            delete = (TextView) mView.findViewById(com.cynerio.newlib.R.id.textView2);
            content = (TextView) mView.findViewById(com.cynerio.newlib.R.id.textView3);
            share = (TextView) mView.findViewById(R.id.textView4);
            praise = (TextView) mView.findViewById(R.id.textView5);
            time = (TextView) mView.findViewById(R.id.textView6);
            ivs[0] = (ImageView) mView.findViewById(R.id.imageView1);
            ivs[1] = (ImageView) mView.findViewById(R.id.imageView2);
            ivs[2] = (ImageView) mView.findViewById(R.id.imageView3);
            ivs[3] = (ImageView) mView.findViewById(R.id.imageView4);
            ll1 = (LinearLayout) mView.findViewById(R.id.linearLayout1);
            ll2 = (LinearLayout) mView.findViewById(R.id.linearLayout2);
            ll3 = (LinearLayout) mView.findViewById(R.id.linearLayout3);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Rows are recycled. A Holder is created only when no view is supplied and is read back
        // from the tag afterwards, so each bind must reset every visibility and listener it may
        // have changed on an earlier row.
        if (view == null) {
            Holder holder = new Holder(viewGroup.getContext(), R.layout.view_item_blog);
            view = holder.mView;
            view.setTag(holder);
        }
        BlogInfo.Blog blog = list.get(i);

        Holder holder = (Holder) view.getTag();

        // The cast requires the list to be hosted in a DoctorDetailActivity. The privacy and
        // delete row is shown only when isMe() is true.
        if (((DoctorDetailActivity) viewGroup.getContext()).isMe()) {
            holder.ll1.setVisibility(View.VISIBLE);
            // A privacy value of "00" shows the public label. Any other value, null included,
            // shows the self-only label.
            holder.privacy.setText("00".equals(blog.getPrivacy()) ? "公开" : "仅自己可见");
            holder.delete.setTag(i);
            holder.delete.setOnClickListener(deleteListener);
        } else {
            holder.ll1.setVisibility(View.GONE);
        }

        holder.content.setText(blog.getArticle());
        holder.share.setText("分享 " + blog.getShareNum());
        holder.praise.setText("点赞 " + blog.getPraiseNum());
        holder.time.setText(blog.getCrtTime());

        // With two pictures, ivs[0] and ivs[1] are shown and tagged, while ivs[2] and ivs[3]
        // become INVISIBLE and keep their space in the row. With no pictures the whole strip is
        // hidden.
        if (blog.getPics() == null || blog.getPics().length == 0) {
            holder.ll2.setVisibility(View.GONE);
        } else {
            holder.ll2.setVisibility(View.VISIBLE);
            String[] pics = blog.getPics();
            for (int j = 0; j < pics.length; j++) {
                holder.ivs[j].setVisibility(View.VISIBLE);
                holder.ivs[j].setTag(R.id.linearLayout2, i);
                holder.ivs[j].setTag(R.id.imageView1, j);
                holder.ivs[j].setOnClickListener(showPicListener);
                String url = UrlConstant.getImageDisplayUrl(pics[j]);
                mBitmapUtils.display(holder.ivs[j], url);
            }
            for (int j = pics.length; j < 4; j++) {
                holder.ivs[j].setVisibility(View.INVISIBLE);
            }
        }

        // Praise and share are re-tagged on every bind so that recycled rows point at their
        // current index.
        holder.praise.setTag(i);
        holder.praise.setOnClickListener(praiseListener);
        holder.share.setTag(i);
        holder.share.setOnClickListener(shareListener);
        return view;
    }

    /**
     * 删除
     */
    public void delete(final Activity activity, final Integer index, final boolean refresh) {
        if (mLogicEvent.turnToLoginForResult(activity, index + delete)) return;
        // The dialog opens only after the login check passes. The right button, labelled 确定 by
        // setLRButtonText, runs the removal, and the left one does nothing.
        Dialog_Simplest dialog = new Dialog_Simplest(activity, "您确定要删除本条内容吗？", new IDialog_Simple_ButtonDo() {
            @Override
            public void doSthRight() {
                delete(index, refresh);
            }

            @Override
            public void doSthLeft() {

            }
        });
        dialog.setLRButtonText("取消", "确定");
        dialog.show();
    }

    /**
     * 删除
     */
    private void delete(final Integer index, final boolean refresh) {
        // The post is captured before the request, so on success the list removes that object
        // rather than whatever sits at the index when the reply arrives.
        final BlogInfo.Blog blog = list.get(index);
        ReqParamHelper.RequestParamsChild reqParamHelper = new ReqParamHelper().delTwitter(mLoginEvent.getCurrentUser().getSessionId(), blog.getWbId());
        mHttpEvent.impDecodePosReq(reqParamHelper, NullResult.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object body, int returnValue, String bodyStr) {
                // A returnValue of 1 means success. Any other value shows the reply body as a
                // toast and leaves the list unchanged.
                if (returnValue == 1) {
                    list.remove(blog);
                    ctx.setView();
                } else {
                    AbToastUtil.showToast(MmApplication.getInstance(), bodyStr);
                }
                // When refresh is true, the header refresh runs after both success and failure.
                if (refresh)
                    refreshView.headerRefreshing();
            }

            @Override
            protected void onResponseFailure(HttpException exception, String content) {
                AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                if (refresh)
                    refreshView.headerRefreshing();
            }
        });
    }

    /**
     * 点赞
     */
    public void praise(final Activity activity, final Integer index, final boolean refresh) {
        if (mLogicEvent.turnToLoginForResult(activity, index + praise)) return;
        final BlogInfo.Blog blog = list.get(index);
        ReqParamHelper.RequestParamsChild reqParamHelper = new ReqParamHelper().addPraise(mLoginEvent.getCurrentUser().getSessionId(), blog.getWbId());
        mHttpEvent.impDecodePosReq(reqParamHelper
                , NullResult.class
                , new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object body, int returnValue, String bodyStr) {
                        if (returnValue == 1) {
                            try {
                                // The count is stored as a string, so "7" becomes "8". A value
                                // that doesn't parse is left unchanged, but the list is still
                                // redrawn.
                                Integer praiseNum = Integer.valueOf(blog.getPraiseNum()) + 1;
                                blog.setPraiseNum(praiseNum + "");
                            } catch (Exception e) {
                            }
                            notifyDataSetChanged();
                        } else {
                            AbToastUtil.showToast(MmApplication.getInstance(), bodyStr);
                        }
                        if (refresh)
                            refreshView.headerRefreshing();
                    }

                    @Override
                    protected void onResponseFailure(HttpException exception, String content) {
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                        if (refresh)
                            refreshView.headerRefreshing();
                    }
                });
    }

    /**
     * 分享
     */
    public void share(final Activity ctx, final Integer index, final boolean refresh) {
        if (mLogicEvent.turnToLoginForResult(ctx, index + share)) return;
        final BlogInfo.Blog blog = list.get(index);
        // The display URL of the first picture is shared as the image, or null when the post has
        // no pictures.
        String shareImgUrl = (blog.getPics() != null && blog.getPics().length > 0) ? UrlConstant.getImageDisplayUrl(blog.getPics()[0]) : null;
        // The activity must be a DoctorDetailActivity. Its hospital, department and doctor codes,
        // together with the post's author, build the link passed as expertCard.toUrl().
        DoctorDetailActivity doctorDetailActivity = (DoctorDetailActivity) ctx;
        String hosCode = doctorDetailActivity.getHosCode();
        String depId = doctorDetailActivity.getDepId();
        String docCode = doctorDetailActivity.getDocCode();
        ExpertCard expertCard = new ExpertCard(hosCode, depId, docCode, blog.getUserName(), "3", "share");
        // Unlike delete and praise, the refresh header is triggered before the share sheet opens,
        // not after a server reply.
        if (refresh)
            refreshView.headerRefreshing();
        UtilShare.share(ctx, expertCard.toUrl(), shareImgUrl, "南京鼓楼医院官方APP", blog.getArticle(), new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Only a result that names a platform records the share. It shows a progress
                // dialog and calls the private share(Integer) to report it, while errors, cancels
                // and starts do nothing.
                if (share_media != null) {
                    MmApplication.getInstance().showProgressDialog(ctx);
                    share(index);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
        });
    }

    /**
     * 分享
     */
    private void share(final Integer index) {
        // Reports the share for the post at index. On success the string counter grows by one, as
        // in praise, and no refresh flag is involved.
        final BlogInfo.Blog blog = list.get(index);
        ReqParamHelper.RequestParamsChild reqParamHelper = new ReqParamHelper().addShared(mLoginEvent.getCurrentUser().getSessionId(), blog.getWbId());
        mHttpEvent.impDecodePosReq(
                reqParamHelper,
                NullResult.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object body, int returnValue, String bodyStr) {
                        if (returnValue == 1) {
                            try {
                                Integer shareNum = Integer.valueOf(blog.getShareNum()) + 1;
                                blog.setShareNum(shareNum + "");
                            } catch (Exception e) {
                            }
                            notifyDataSetChanged();
                        } else {
                            AbToastUtil.showToast(MmApplication.getInstance(), bodyStr);
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException exception, String content) {
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

}
