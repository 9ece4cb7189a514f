/*
 * Lists medical report rows with date, hospital, an optional report type and the patient, plus an
 * optional action icon per row. When showDel is true, rows where isMe() is above zero get a delete
 * icon and the rest a favorite icon. A tap reads the row position from the icon's tag, opens a
 * confirmation dialog, and on the left button calls del or delCollectReport. Those hooks do
 * nothing here; the nested Jc and Tj subclasses send the matching request through mHttpEvent and,
 * on status 1, drop the row and refresh. setScreen filters by patient name by hiding non-matching
 * rows rather than removing them.
 */
package com.prirator.mm.common.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.ReportInfo;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class ReportContentAdapter extends BaseAdapter {
    /**
     * Row source; click handlers and network callbacks index into it by position, so it must match
     * what the list is showing.
     */
    protected ArrayList<ReportInfo> mList = new ArrayList<>();
    protected Activity activity;
    protected IHttpEvent mHttpEvent;
    protected ILoginEvent mLoginEvent;
    /**
     * Patient filter set by setScreen; null shows every row.
     */
    private String patientName;
    private boolean showDel;
    /**
     * Favorite-icon handler; the position comes from the tag getView puts on the icon, and it
     * opens the cancel-favorite dialog.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (activity != null) {
                // The tag holds a boxed Integer position; the cast unboxes it.
                int index = (int) v.getTag();
                unContent(index);
            }
        }

    } ;

    /**
     * Delete-icon handler; same tag lookup, but opens the delete dialog.
     */
    private View.OnClickListener delListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (activity != null) {
                int index = (int) v.getTag();
                delReport(index);
            }
        }

    };

    public ReportContentAdapter(Activity activity, ArrayList<ReportInfo> list, IHttpEvent httpEvent,
                                ILoginEvent loginEvent, boolean showDel) {
        // The caller's list is stored by reference, so rows removed after a successful request
        // also disappear from the caller's copy.
        this.mList = list;
        this.activity = activity;
        this.mHttpEvent = httpEvent;
        this.mLoginEvent = loginEvent;
        this.showDel = showDel;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the row id.
        return position;
    }


    @Override
    public View getView(int position, View itemview, ViewGroup arg2) {
        Holder holder;
        if (itemview == null) {
            // Holder lookups happen once per inflated view; recycled views reuse them through the
            // tag.
            itemview = View.inflate(arg2.getContext(), R.layout.item_report_content, null);
            holder = new Holder();
            holder.time = (TextView) itemview.findViewById(R.id.tv_item_report_time);
            holder.isCollection = (ImageView) itemview.findViewById(R.id.tv_item_report_favorite);
            holder.hospitalName = (TextView) itemview.findViewById(R.id.tv_item_report_hospitalName);
            holder.progect = (TextView) itemview.findViewById(R.id.tv_item_report_project);
            holder.progectLabel = (TextView) itemview.findViewById(R.id.tv_item_report_project_label);
            holder.patient = (TextView) itemview.findViewById(R.id.tv_item_report_patient);
            itemview.setTag(holder);
        } else {
            holder = (Holder) itemview.getTag();
        }
        final ReportInfo info = mList.get(position);
        // A row is shown when no filter is set or its patient name equals the filter exactly; e.g.
        // with filter "A", a row for "B" becomes GONE but still counts in getCount.
        if ((patientName !=null&&patientName.equals(info.getPatientName())) || patientName == null) {
            itemview.setVisibility(View.VISIBLE);
            holder.time.setText(info.getReportDate());
            // Re-tagged on every bind because a recycled icon would otherwise report the position
            // of the row it was first bound to.
            holder.isCollection.setTag(position);
            if (showDel) {
                // Rows owned by the current user (isMe above zero) get a delete action; all other
                // rows get the favorite icon, marked selected, whose tap cancels the favorite.
                if (info.isMe() > 0) {
                    holder.isCollection.setVisibility(View.VISIBLE);
                    holder.isCollection.setImageResource(R.drawable.icon_msg_delete);
                    holder.isCollection.setTag(position);
                    holder.isCollection.setOnClickListener(delListener);
                } else {
                    holder.isCollection.setSelected(true);
                    holder.isCollection.setVisibility(View.VISIBLE);
                    holder.isCollection.setImageResource(R.drawable.favorite);
                    holder.isCollection.setTag(position);
                    holder.isCollection.setOnClickListener(listener);
                }
            } else {
                // With showDel false the icon is hidden, so neither confirmation dialog can be
                // reached.
                holder.isCollection.setVisibility(View.GONE);
            }
            holder.hospitalName.setText(info.getHospitalName());
            // The report type label and value are hidden together when the type is empty, so no
            // bare label is left.
            if (TextUtils.isEmpty(info.getReportType())) {
                holder.progectLabel.setVisibility(View.GONE);
                holder.progect.setVisibility(View.GONE);
            } else {
                holder.progectLabel.setVisibility(View.VISIBLE);
                holder.progect.setVisibility(View.VISIBLE);
                holder.progect.setText(info.getReportType());
            }
            holder.patient.setText(info.getPatientName());
        } else {
            itemview.setVisibility(View.GONE);
        }
        return itemview;
    }
    class Holder {
        private TextView time;
        private ImageView isCollection;
        private TextView hospitalName;
        private TextView progect;
        private TextView progectLabel;
        private TextView patient;
    }
    /**
     * Overload that replaces the list reference before asking the list to redraw.
     */
    public void notifyDataSetChanged(ArrayList<ReportInfo> list) {
        this.mList = list;
        super.notifyDataSetChanged();
    }

    public ArrayList<ReportInfo> getList() {
        return this.mList;
    }

    /**
     * Redraws immediately so getView applies the new filter to every visible row.
     */
    public void setScreen(String patientName) {
        this.patientName = patientName;
        notifyDataSetChanged();
    }

    /***
     * 删除报告确认提醒
     */
    private void delReport(final int index) {
        // The report is read when the dialog opens and captured for the confirm callback, together
        // with its position.
        final ReportInfo info = mList.get(index);
        // The dialog is shown on BasicActivity's current activity, not on the stored activity;
        // only the left button acts, the right one just closes.
        Dialog_Simpler dialog = new Dialog_Simpler(BasicActivity.getmCurrentActivity(), "删除提醒", "你确定删除此报告吗?", "确定",
                activity.getString(R.string.cancel), new IDialog_Simple_ButtonDo() {

            @Override
            public void doSthLeft() {
                del(index, info);
            }

            @Override
            public void doSthRight() {

            }

        });
        dialog.show();
    }

    /***
     * 取消收藏报告确认提醒
     */
    private void unContent(final int index) {
        final ReportInfo info = mList.get(index);
        // A null entry opens no dialog.
        if (info == null) {
            return;
        }
        Dialog_Simpler dialog = new Dialog_Simpler(BasicActivity.getmCurrentActivity(), "取消收藏提醒", "你确定取消对此报告的收藏吗?",
                "确定", activity.getString(R.string.cancel), new IDialog_Simple_ButtonDo() {

            @Override
            public void doSthLeft() {
                delCollectReport(index, info);
            }

            @Override
            public void doSthRight() {

            }

        });
        dialog.show();
    }

    /**
     * Hook for the confirmed delete; empty here, so the base adapter's delete icon has no effect
     * after confirmation.
     */
    protected void del(int index, ReportInfo info) {
    }

    /**
     * Hook for the confirmed cancel-favorite; likewise empty in the base adapter.
     */
    protected void delCollectReport(int index, ReportInfo info) {

    }

    /**
     * Variant that deletes by hospital code and report id, and cancels a favorite by report id
     * with the user's session id.
     */
    public static class Jc extends ReportContentAdapter {
        public Jc(Activity activity, ArrayList<ReportInfo> list, IHttpEvent httpEvent, ILoginEvent loginEvent,
                  boolean showDel) {
            super(activity, list, httpEvent, loginEvent, showDel);
        }

        @Override
        public void del(final int index, ReportInfo info) {

            mHttpEvent.impDecodePosReq(new ReqParamHelper().delReport(info.getHospitalCode(), info.getReportId()),
                    NullResult.class, new OnResponseListener() {
                        @Override
                        protected void onResponseSuccess(Object result, int statusCode, String msg) {
                            // Status 1 means success: the row at the position captured on tap is
                            // removed and the list redrawn; any other status shows the server's
                            // message.
                            if (statusCode == 1) {
                                mList.remove(index);
                                notifyDataSetChanged();
                                AbToastUtil.showToast(activity, "删除成功");
                            } else {
                                AbToastUtil.showToast(activity, msg);
                            }
                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            // Transport failures show the library's generic network error text.
                            AbToastUtil.showToast(activity, activity.getString(com.cynerio.newlib.R.string.net_error_msg));
                        }
                    });
        }

        @Override
        public void delCollectReport(final int index, ReportInfo info) {
            // The session id of the logged-in user is sent with the cancel-favorite request.
            String sessionId = mLoginEvent.getCurrentUser().getSessionId();
            mHttpEvent.impDecodePosReq(
                    new ReqParamHelper().delCollectReportReq("23101", info.getReportId(), sessionId),
                    NullResult.class, new OnResponseListener() {
                        @Override
                        protected void onResponseSuccess(Object result, int statusCode, String msg) {
                            if (statusCode == 1) {
                                mList.remove(index);
                                notifyDataSetChanged();
                                AbToastUtil.showToast(activity, "取消收藏成功");
                            } else {
                                // Failures here use the application-wide long toast rather than
                                // AbToastUtil.
                                MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
                            }
                        }

                        @Override
                        protected void onResponseFailure(HttpException httpException, String statusMessage) {
                            MmApplication.getInstance().showToast(activity.getResources().getString(com.cynerio.newlib.R.string.net_error_msg),
                                    Toast.LENGTH_LONG);
                        }
                    });
        }
    }

    /**
     * Variant whose requests identify the record by the user's id number, the report's id, tjbh
     * and hospital code, plus the session id.
     */
    public static class Tj extends ReportContentAdapter {
        public Tj(Activity activity, ArrayList<ReportInfo> list, IHttpEvent httpEvent, ILoginEvent loginEvent,
                  boolean showDel) {
            super(activity, list, httpEvent, loginEvent, showDel);
        }

        @Override
        public void del(final int index, ReportInfo info) {
            // Both the session and id number come from the logged-in user at the moment the delete
            // is confirmed.
            String sessionId = mLoginEvent.getCurrentUser().getSessionId();
            String idNo = mLoginEvent.getCurrentUser().getIdNo();
            mHttpEvent.impDecodePosReq(new ReqParamHelper().deletePhysicalExam(idNo, info.getId(), info.getTjbh(),
                    info.getHosCode(), sessionId), NullResult.class, new OnResponseListener() {
                @Override
                protected void onResponseSuccess(Object result, int statusCode, String msg) {
                    // On status 1 the captured position is removed and the list redrawn, matching
                    // Jc.
                    if (statusCode == 1) {
                        mList.remove(index);
                        notifyDataSetChanged();
                        AbToastUtil.showToast(activity, "删除成功");
                    } else {
                        AbToastUtil.showToast(activity, msg);
                    }
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    AbToastUtil.showToast(activity, activity.getString(com.cynerio.newlib.R.string.net_error_msg));
                }
            });
        }

        @Override
        public void delCollectReport(final int index, ReportInfo info) {
            String sessionId = mLoginEvent.getCurrentUser().getSessionId();
            String idNo = mLoginEvent.getCurrentUser().getIdNo();
            // Same identifying fields as the delete request, sent to the cancel-favorite call
            // instead.
            mHttpEvent.impDecodePosReq(new ReqParamHelper().deleteCollectionPhysicalExam(idNo, info.getId(), info.getTjbh(),
                    info.getHosCode(), sessionId), NullResult.class, new OnResponseListener() {
                @Override
                protected void onResponseSuccess(Object result, int statusCode, String msg) {
                    // A successful cancel removes the row, since it no longer belongs in this
                    // list.
                    if (statusCode == 1) {
                        mList.remove(index);
                        notifyDataSetChanged();
                        AbToastUtil.showToast(activity, "取消收藏成功");
                    } else {
                        MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
                    }
                }

                @Override
                protected void onResponseFailure(HttpException httpException, String statusMessage) {
                    MmApplication.getInstance().showToast(
                            activity.getResources().getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
                }
            });
        }
    }

}
