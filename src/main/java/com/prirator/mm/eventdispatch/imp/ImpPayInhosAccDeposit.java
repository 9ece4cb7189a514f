/*
 * Runs the pay flow for an inpatient account deposit. preOrder sends a pre-order request built
 * from the HosCharge and the active session, and result querying only dismisses the progress
 * dialog.
 */
package com.prirator.mm.eventdispatch.imp;

import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.HosCharge;
import com.prirator.mm.entity.paybean.PreOrderPay;
import com.prirator.mm.eventdispatch.i.IPay;
import com.prirator.mm.http.ReqParamHelper;

public class ImpPayInhosAccDeposit extends IPay.Base{
	
	public ImpPayInhosAccDeposit(Object obj, String tag,HosCharge hosCharge) {
		// Passes null as the second base argument, then stores hosCharge, which preOrder reads.
		super(obj,null,tag);
		this.hosCharge = hosCharge;
	}

	@Override
	public void preOrder() {
		
			mHttpEvent.impDecodePosReq(new ReqParamHelper().inhosAccDepositPreOrder(hosCharge.getHospitalCode(), 
					hosCharge.getZyFlow(), hosCharge.getTransAmt(), mLoginEvent.getCurrentUser().getSessionId(),"",hosCharge.getUserId())
					, PreOrderPay.class, responseListener);

	}

	@Override
	public synchronized void quearyResult(final boolean isContinueQueryResult) {
		//住院预存款只做充值，不做查询缴费结果逻辑
		MmApplication.getInstance().dismissProgressDialog();
	}
}
