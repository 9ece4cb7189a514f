/*
 * Fetches the logged-in user's list of common patients from the server and offers it in a popup
 * chooser, leaving subclasses to handle the loaded list and the patient picked. getComPatientsList
 * shows a progress dialog and sends a request built from the current user's ID number and session.
 * On a return code of 1 it calls initComPatientData, appends the received patients to whos_list,
 * then calls afterGetComPatientsListDeal. showComPatientsDialogMenu builds a PopupDialog over that
 * same whos_list, so patients added with insertComPatientData also appear there, and a tap reports
 * the chosen entry through both setChooseWho overloads.
 */
package com.prirator.mm.http.business;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.PopupDialog;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.receiver.CommonPaitentReceiver;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.activity.CommUsedPatientActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public abstract class AbGetComPatientsBiz {
	
	private AbGetComPatientsBiz(){};
	
	protected Activity activity = null;
	
	private AbGetComPatientsBiz(Activity activity){
		this.activity = activity;
	}
	
	protected IHttpEvent mHttpEvent ;
	
	protected ILoginEvent mLoginEvent ;
	
	/**
	 * @param httpEvent httpEvent , if null, create default httpEvent
	 */
	private AbGetComPatientsBiz(Activity activity, IHttpEvent httpEvent){
		// The chain ends in the one-argument constructor, so activity is stored before either
		// event is built; a null event needs a non-null activity for getApplication().
		this(activity);
		mHttpEvent = httpEvent==null ? new ImpHttpEvent(activity.getApplication()) : httpEvent;
	}
	
	/**
	 * @param httpEvent httpEvent , if null, create default httpEvent
	 * @param loginEvent loginEvent , if null, create default loginEvent
	 */
	public AbGetComPatientsBiz(Activity activity, IHttpEvent httpEvent, ILoginEvent loginEvent){
		this(activity, httpEvent);
		mLoginEvent = loginEvent==null ? new ImpLoginEvent(activity.getApplication()) : loginEvent;
	} 

	/** 请求常用就诊人列表
	 * 
	 */
	public void getComPatientsList(){
		MmApplication.getInstance().showProgressDialog(activity);
		ReqParamHelper req = new ReqParamHelper();
		// The current user's ID number and session ID come from mLoginEvent, so it must be set
		// before this call; the reply is decoded into a CommonPaitentReceiver.
		mHttpEvent.impDecodePosReq(
				req.getCommonPatientInfoReq(mLoginEvent.getCurrentUser().getIdNo(), 
						mLoginEvent.getCurrentUser().getSessionId(), "23101"),
				CommonPaitentReceiver.class,
				new OnResponseListener() {
					@Override
					public void onResponseSuccess(Object object,int returnCode,String returnDesc) {
						// Any code other than 1 is a refusal: its description is shown as a toast,
						// and neither the list nor afterGetComPatientsListDeal is touched.
						if(returnCode!=1){
							MmApplication.getInstance().showToast(returnDesc,Toast.LENGTH_LONG);
						}else{
							// Runs before the append so an override can clear or seed whos_list
							// first; the default does nothing, so each successful call adds to
							// what is already there.
							initComPatientData();
							CommonPaitentReceiver ComPaReceOk = (CommonPaitentReceiver) object;
							ArrayList<PatientInfo> comPatientList = ComPaReceOk.getBody();
							if(object != null && comPatientList!=null&&comPatientList.size() > 0) {
								// A null or empty body leaves the list unchanged, but
								// afterGetComPatientsListDeal still runs below.
								whos_list.addAll(comPatientList);
							}
							afterGetComPatientsListDeal();
						}
					}
					
					@Override
					public void onResponseFailure(HttpException error,String msg) {
						// A transport failure only shows the network error toast; no subclass hook
						// is called.
						MmApplication.getInstance().showToast(activity.getApplication().getString(R.string.net_error_msg),Toast.LENGTH_LONG);
					}
				});
	}
	
	/**
	 * <p>Title: 对就诊人列表进行初始化，子类可重写此方法，定义如何初始化</p>
	 */
	protected void initComPatientData(){
		
    }
	
	/**
	 * <p>Title: 手动增加一个就诊人，不需重新请求服务器，即可显示新增的就诊人</p>
	 * @param info 手动增加的某一个就诊人
	 * @param pos 插入位置，如0，则从最前面插入
	 */
    public void insertComPatientData(PatientInfo info, int pos){
    	if(whos_list==null)return;
    	// pos must lie in 0..size, or List.add throws IndexOutOfBoundsException; with a list of 3,
    	// pos 0 puts info first and pos 3 puts it last.
    	whos_list.add(pos, info);
    }
    
    /** 获取就诊人列表
     * @return
     */
    public List<PatientInfo> getWhosList(){
    	// Returns the live list that the dialog also reads, so changes made by a caller show up in
    	// the chooser.
    	return whos_list;
    }
    
    /**
     * <p>Title: 获取到就诊人列表后的额外处理，由子类手动进行重写额外的处理</p>
     * 
     */
	public abstract void afterGetComPatientsListDeal();
	
	
	protected PatientInfo userSelf = new PatientInfo();
	
	protected List<PatientInfo> whos_list = new ArrayList<PatientInfo>();//就诊人列表
	
	protected PopupDialog<PatientInfo> chooseWhoMenuDia;
	
	/**
	 * <p>Title: 设置切换就诊人的列表PopupDialog</p>
	 * @param type 
</br>0：只有取消按钮
</br>1：取消 + 编辑就诊人按钮
	 */
	public void showComPatientsDialogMenu(int type){
		// With an empty list no dialog is built or shown, and the call does nothing.
		if(null != whos_list && whos_list.size() >= 1) {
			// A new dialog is made on every call, backed by the shared whos_list and by
			// iopencloseOper for its title text.
			chooseWhoMenuDia= new PopupDialog<PatientInfo>(activity, iopencloseOper, whos_list, 0, false, false);
			chooseWhoMenuDia.setHeadView(false, "");
			// A type other than 0 or 1 leaves the footer without buttons.
			switch (type) {
			case 0:
	    		chooseWhoMenuDia.setFootView(true, "取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						chooseWhoMenuDia.dismiss();
						chooseWhoMenuDia.superDismiss();
					}
				});
				break;
			case 1:
	    		chooseWhoMenuDia.setFootView(true, "取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						chooseWhoMenuDia.dismiss();
						chooseWhoMenuDia.superDismiss();
					}
	    			}, 
	    			true, "编辑就诊人", new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							chooseWhoMenuDia.dismiss();
							chooseWhoMenuDia.superDismiss();
							// Request code 1 is what the host activity receives in
							// onActivityResult after the patient editor closes.
							activity.startActivityForResult(new Intent(activity,CommUsedPatientActivity.class),1);
						}
	    			});
				break;
			default:
				break;
			}
    		
			chooseWhoMenuDia.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					chooseWhoMenuDia.setChooseItemPosition(position);
					chooseWhoMenuDia.dismiss();
					chooseWhoMenuDia.superDismiss();
					// The object overload runs first, then the required name overload, both with
					// the entry at the tapped position.
					setChooseWho(whos_list.get(position));
					setChooseWho(whos_list.get(position).getPatientName());
				}
			});
			chooseWhoMenuDia.show();
    	}
	}

	/**
	 * <p>Title: 选中了就诊人列表中的某个就诊人，在此对页面进行相应处理，子类可重写,获取对象</p>
	 * @param pi
	 */
    public void setChooseWho(PatientInfo pi){
    	
    }

    /**
     * <p>Title: 选中了就诊人列表中的某个就诊人，在此对页面进行相应处理，必须由子类手动进行重写,获取名字</p>
     * @param str
     */
    public abstract void setChooseWho(String str);
    
    
    //定义一个接口用以接收PopupDialog所点击的选项后要触发的事件
    protected  PopupDialog.IOpenCloseOper iopencloseOper = new PopupDialog.IOpenCloseOper(){
    	
		//显示选中项的标题
		@Override
		public String setTitleContent(int chooseItemPosition) {
			// chooseItemPosition indexes whos_list directly, so it must be below the list's
			// current size.
			return whos_list.get(chooseItemPosition).getPatientName();
		}
		
		//PopupDialog被打开时触发的事件
		@Override
		public void dealOpen() {}
		
		//PopupDialog被关闭时触发的事件
		@Override
		public void dealClose() {}
		
		@Override
		public void dealChoose(Object obj) {}

		@Override
		public void dealNotChoose(Object obj) {}
	};
}
