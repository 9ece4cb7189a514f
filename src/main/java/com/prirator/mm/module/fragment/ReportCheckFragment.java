/*
 * Shows a user's reports for one hospital code, loaded from an in-memory cache or from server
 * requests whose results are merged. The fragment retains its instance and root view, and runs
 * initView once when it first becomes visible and again after reFresh changes the hospital.
 * initView shows a fixed no-service message, cached data, or calls initHttpReq, which FragTJ fills
 * with two requests sharing one listener. That listener counts replies in httpSuccessCount,
 * gathers them in temp, and when the last arrives caches and shows the combined list. A consult
 * button opens a chat after a user-info request.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.ReportContentAdapter;
import com.prirator.mm.common.view.dialog.MyAlterDialog;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.ChatUserInfo;
import com.prirator.mm.entity.ReportInfo;
import com.prirator.mm.entity.receiver.ReportInfoReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.ConversationActivity;
import com.prirator.mm.module.activity.MineReportActivity;
import com.prirator.mm.module.activity.ReportDetailsActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ReportCheckFragment extends BasicFragment implements AdapterView.OnItemClickListener{

	protected static final int httpSuccessAll = 2;

	protected int CACHE_ID = 100;		// 缓存命名的id  TJ在调用时需累加置于100之上
	protected String hosCode;
	protected String idNo;
	
	protected RelativeLayout consultRl;
	protected Button consultBtn;
	
	protected ReportContentAdapter mAdapter;
	protected ArrayList<ReportInfo> myReports = new ArrayList<ReportInfo>(); 	// 报告信息
	
	protected boolean isCreated = false;
	
	private View mRootView;
    
    protected ListView mineReportLv;
    
    private boolean firstStart = true;
    
    /**
     * Always returns a FragTJ, whatever the code; onCreate reads both arguments back.
     */
    public static ReportCheckFragment newFragment(String code, String id) {
    	FragTJ frag = new FragTJ();
		Bundle bundle = new Bundle();
		bundle.putString("hosCode", code);
		bundle.putString("idNo", id);
		frag.setArguments(bundle);
		return frag;
    }
    
    @Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Retaining the instance keeps mRootView, myReports and the request counter across
		// configuration changes; isCreated lets setUserVisibleHint ignore calls made before this
		// point.
		setRetainInstance(true);
		isCreated = true;
		
		// hosCode must end up non-null, because initView calls equals on it.
		hosCode = getArguments().getString("hosCode");
		idNo = getArguments().getString("idNo");
	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root view is inflated and wired only once; later calls reuse the retained view and
        // first detach it from its old parent, since a view that still has a parent cannot be
        // added to a new container.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_report_check, null);
            ButterKnife.bind(this, mRootView);
            mineReportLv = (ListView) mRootView.findViewById(R.id.lv_mine_report);
            consultRl = (RelativeLayout) mRootView.findViewById(R.id.report_consult_rl);
            consultBtn = (Button) mRootView.findViewById(R.id.report_consult_btn);
            consultBtn.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					onConsultClick(v);
				}});
        	mineReportLv.setOnItemClickListener(this);
        	bindPullRefreshView(mineReportLv, mRootView);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if(parent != null) {
            parent.removeView(mRootView);
        }
        // Re-applies the current visibility hint now that mRootView exists, so a fragment that is
        // already visible gets its first initView.
        setUserVisibleHint(getUserVisibleHint());
        return mRootView;
    }
    
    public void initView() {
    	// 展示无服务的时候直接展示无服务；
    	if (hosCode.equals("32010100-0")) {
    		initAdapterView(new ArrayList<ReportInfo>());
    		noDataTx.setText("暂未开通服务");
    	} else { 
    		initMemoryCache();
    	}
    }
    
    protected void initConsultView() {
    	// The consult row appears only when at least one report is shown.
    	if (myReports == null || myReports.size() == 0) {
    		consultRl.setVisibility(View.GONE);
    	} else {
    		consultRl.setVisibility(View.VISIBLE);
    	}
    }
    
	// 报告咨询
   private void onConsultClick(View v) {
	   getRongIdReq();
   }
   
   private void getRongIdReq() {
	   ReqParamHelper register = new ReqParamHelper();
	   // The fixed arguments are sent as given. On code 1 the returned user id opens a
	   // conversation titled for report consultation; any other code toasts the server message.
	   // Both callbacks return early once the fragment has no activity.
	   mHttpEvent.impDecodePosReq(register.getRyInfo("23101", "0"), ChatUserInfo.class, new OnResponseListener() {
			
			@Override
			protected void onResponseSuccess(Object responseObj, int code, String msg) {
				if (getActivity() == null) return;
				if(code == 1){
					ChatUserInfo userInfo = (ChatUserInfo)responseObj;
					ConversationActivity.start(getActivity(), userInfo.getUserId(), "报告咨询");
				}else{
					AbToastUtil.showToast(getActivity(), msg);
				}
			}
			
			@Override
			protected void onResponseFailure(HttpException exception, String msg) {
				if (getActivity() == null) return;
				AbToastUtil.showToast(getActivity(), "您的网络尚未连接无法为您进行咨询功能，敬请见谅！");
			}
		});
   }
    
	/**
	 * A null list counts as empty. The data is copied into myReports, so callers may reuse their
	 * own list (FragTJ passes temp). The base class only toggles the no-data view and the consult
	 * row; FragTJ also refreshes the adapter.
	 */
	protected void initAdapterView(ArrayList<ReportInfo> reportList) {
		if (reportList == null) {
			reportList = new ArrayList<ReportInfo>();
		}
		
    	if(reportList.size() == 0){
    		showNoData();
    	} else {
    		hideNoData();
    	}
    	myReports.clear();
    	myReports.addAll(reportList);
    	
    	initConsultView();
	}
	
	protected void initHttpReq() {
		// 子类复写即可
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View convertView, int position, long id) {
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		// The pager may call this before onCreate; returning then avoids running initView with no
		// hosCode.
		if(!isCreated){
			return;
		}
		if(isVisibleToUser){
			MobclickAgent.onPageStart(this.getClass().getSimpleName());
			// firstStart limits loading to the first visible showing until reFresh sets it back;
			// page start and end are still reported on every change.
			if (mRootView != null && firstStart) {
				initView();	
				firstStart = false;
			}
		}else{
			MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		}
	}
	
	/**
	 * Shared by both requests of one load. Example: with the counter at 2, a reply of 3 reports
	 * leaves it at 1 and temp at 3. A second reply of 2 reports brings it to 0, so the 5 reports
	 * are cached under CACHE_ID and shown, and the counter goes back to 2.
	 */
	protected OnResponseListener listener = new OnResponseListener(){
    	private List<ReportInfo> list = new ArrayList<ReportInfo>();
		@Override
		protected void onResponseSuccess(Object responseObj, int code, String msg) {
			synchronized (httpSuccessCount) {
				httpSuccessCount --;
				// list is emptied first, so a reply with a code other than 1 adds nothing to temp.
				list.clear();
				if(code == 1){
					list = ((ReportInfoReceiver)responseObj).getBody();
					String name = mLoginEvent.getCurrentUser().getName();
					for (ReportInfo info : list) {
						info.setHospitalCode("23101");
						
						// A report with no patient name gets the current user's name, which makes
						// the check below mark it as the user's own.
						if (TextUtils.isEmpty(info.getPatientName())) {
							info.setPatientName(mLoginEvent.getCurrentUser().getName());
						}
						
						if (info.getPatientName().equals(name)) {
							info.setIsMe(true);
						} else {
							info.setIsMe(false);
						}
					}
				} else {
					showDialog(msg);
				}
				
				temp.addAll(list);

				// Only the reply that brings the count to zero hides the progress dialog, caches
				// and shows the list; the reset to 2 lets initHttpReq start the next load.
				if (httpSuccessCount == 0) {
					MmApplication.getInstance().dismissProgressDialog();
					httpSuccessCount = 2;
					setDataToMemo(ReportInfoReceiver.class, CACHE_ID, temp);
					if(code != 1) {
		    			showDialog(msg);
		    		}
					initAdapterView(temp);
					mPullRefreshView.onHeaderRefreshFinish();
				}
			}
		}
    	
    	private void showDialog(String msg) {
    		if (ReportCheckFragment.this.getActivity() != null) {	// 页面已脱离时不弹框
    			MyAlterDialog myAlterDialog;
    			View dialog = LayoutInflater.from(ReportCheckFragment.this.getActivity()).inflate(R.layout.dialog_alter_pregorder, null);
    			myAlterDialog = new MyAlterDialog(ReportCheckFragment.this.getActivity(), dialog);
    			
    			TextView confirm = (TextView) dialog.findViewById(R.id.v_dialog_btn);
    			TextView text = (TextView)dialog.findViewById(com.cynerio.newlib.R.id.tv_dialog_content);
    			
    			text.setText(msg);
    			confirm.setOnClickListener(new View.OnClickListener(){
    				@Override
    				public void onClick(View v) {
    					myAlterDialog.dissmissAlterDialog();
    				}
    			});
    		}
    	}

		@Override
		protected void onResponseFailure(HttpException error, String errorMsg) {
			if (getActivity() != null) {
				AbToastUtil.showToast(ReportCheckFragment.this.getActivity(), getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
			}
			synchronized (httpSuccessCount) {
				httpSuccessCount--;
	    		if (httpSuccessCount <= 0) {
	    			MmApplication.getInstance().dismissProgressDialog();
	    			httpSuccessCount = 2;
					initAdapterView(temp);
					mPullRefreshView.onHeaderRefreshFinish();
	    		}
			}
		}
    }.setManualDismissDiaFlag(true);

    protected Integer httpSuccessCount = 2;	// 尚未返回的请求数，全部返回后重置为2
    protected ArrayList<ReportInfo> temp = new ArrayList<ReportInfo>();	// 两个请求返回的全部数据
	private void initMemoryCache() {
    	// Only a non-empty cached body counts as a hit. A miss shows the progress dialog and calls
    	// initHttpReq; a hit shows the cached reports at once and starts the pull view's header
    	// refresh.
    	ReportInfoReceiver cache = (ReportInfoReceiver) getDataFromMemo(ReportInfoReceiver.class, CACHE_ID);
    	if (cache == null || cache.getBody() == null || cache.getBody().size() == 0) {
    		MmApplication.getInstance().showProgressDialog(getActivity());
    		initHttpReq();
    	} else {
    		initAdapterView(cache.getBody());
    		mPullRefreshView.headerRefreshing();
    	}
    }
	
	@Override
	protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
		super.onBaseHeaderRefresh(view);
		
		initHttpReq();
	}

	protected String patientName() {
		// Casts the host activity, so a host other than MineReportActivity makes this throw
		// ClassCastException.
		return ((MineReportActivity)this.getActivity()).patientName();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this request and result code pair opens a conversation; every result is still
		// passed to the superclass.
		if (requestCode == 98 && resultCode == 999)
			ConversationActivity.start(this.getActivity());
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 切换医院的时候刷新界面数据
	public void reFresh(String code, String id) {
		// Resetting firstStart and replaying the hint reloads at once if the fragment is created,
		// visible and has its view; otherwise loading waits for the next time it becomes visible.
		hosCode = code;
		idNo = id;
		firstStart = true;
		setUserVisibleHint(getUserVisibleHint());
	}

	/**
	 *	tj报告需累加缓存ID
	 */
	
    public static class FragTJ extends ReportCheckFragment{
    	
    	@Override
    	public void onCreate(Bundle bundle) {
    		super.onCreate(bundle);
    		// CACHE_ID is an instance field starting at 100, so every FragTJ instance caches under
    		// 101.
    		CACHE_ID++;
    	}
    	@Override
    	protected void initConsultView() {
    		super.initConsultView();
    	}
    	@Override
	  	protected void initAdapterView(ArrayList<ReportInfo> reportList) {
    		super.initAdapterView(reportList);
    		// The adapter is built once over myReports itself, so after the base class refills
    		// that list only notifyDataSetChanged is needed.
    		if (mAdapter == null) {
    			mAdapter = new ReportContentAdapter.Tj(getActivity(), myReports, mHttpEvent,mLoginEvent,true);
    			mineReportLv.setAdapter(mAdapter);
	    	} else {
	    		mAdapter.notifyDataSetChanged();
	    	}
	  	}
    	
    	@Override
    	protected void initHttpReq() {
    		if (httpSuccessCount < 2) {	// 上次请求未全部返回
	    		return;
	    	}
	    	// Both requests go out at once with the same listener, so their results land in the
	    	// one cleared temp.
	    	temp.clear();
	    	mHttpEvent.impDecodePosReq(new ReqParamHelper().getSearchPhysicalExam(idNo, "", hosCode,mLoginEvent.getCurrentUser().getName(), "0", mLoginEvent.getCurrentUser().getSessionId()), ReportInfoReceiver.class, listener);
	    	mHttpEvent.impDecodePosReq(new ReqParamHelper().searchCollectionPhysicalExam(idNo), ReportInfoReceiver.class, listener);
    	}
    	
    	@Override
    	public void onItemClick(AdapterView<?> arg0, View convertView, int position, long id) {
    		// The tapped row is read from the adapter's list by position. Its hospital code,
    		// report id and patient name, together with the session id, build the detail URL, and
    		// the detail screen is started for a result with request code 1.
    		String url = UrlConstant.getReportDetailUrlTJ(((ReportInfo)mAdapter.getList().get(position)).getHospitalCode(),
					((ReportInfo)mAdapter.getList().get(position)).getReportId(),mLoginEvent.getCurrentUser().getSessionId(), ((ReportInfo)mAdapter.getList().get(position)).getPatientName());
    		ReportDetailsActivity.startForResult(FragTJ.this.getActivity(), "报告单详情", url, (ReportInfo)mAdapter.getList().get(position),1);
    	}
    }

}
