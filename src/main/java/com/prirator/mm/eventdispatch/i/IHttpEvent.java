package com.prirator.mm.eventdispatch.i;

import com.prirator.mm.http.HttpService;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * conmunication with server
 * 
 * @Title: IHttpEvent.java
 * @Package com.prirator.mm.eventdispatch.i
 */
public interface IHttpEvent {

	/**
	 * Gives direct access to the HttpService, for callers that need more than the two request
	 * helpers below.
	 */
	public HttpService getHttpService();

	/**
	 * create request object by using specified request param, and send request
	 * to server
	 * 
	 * @param param
	 * @param clazz
	 *            which type the data that returned use
	 * @param listener
	 */
	public void impDecodePosReq(ReqParamHelper.RequestParamsChild param, Class clazz, OnBaseResponseListener listener);

	/**
	 * send http get request
	 * 
	 * @param url
	 *            request url
	 * @param callBack
	 *            callback
	 */
	public void impHttpGetReq(String url, RequestCallBack callBack);

}
