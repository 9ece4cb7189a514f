/*
 * A dialog with a card-number field and an optional password field, built on Dialog_Simplest with
 * the simple dialog style. The keyboard starts hidden and the window resizes when it opens. One of
 * the two init methods must run before the getters, since only they inflate the layout and bind
 * the fields. The no-password variant hides the password row but still binds its field.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.mm_baseevent.R;

public class DialogReservationCancel extends Dialog_Simplest {
	/** 卡号 */
	EditText etCardNo;
	/** 密码 */
	EditText etPassword;
	RelativeLayout rlCardNo;
	RelativeLayout rlPassword;
	TextView tvTitle;
	IDialog_Simple_ButtonDo iDia_BtnDo;
	Context context;
	
	public DialogReservationCancel(Context context) {
		super(context, R.style.dialog_simple_style);
		this.context=context;
		
		//默认隐藏软键盘，软键盘弹出时调整界面大小
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				  |WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
	}
	
	/**
	 * Each call inflates a fresh dialog_reservation_cancel layout and rebinds all four fields to
	 * it.
	 */
	public void initMyDialogWithNoPassword(String msg,IDialog_Simple_ButtonDo iDia_BtnDo){
	       
		 View view =getLayoutInflater().inflate(R.layout.dialog_reservation_cancel, null,false);
		 super.initDialog(context,view, msg, iDia_BtnDo);
		 etCardNo=(EditText) view.findViewById(R.id.et_cardno);
		 etPassword=(EditText) view.findViewById(R.id.et_cardpwd);
		 rlCardNo=(RelativeLayout) view.findViewById(R.id.rl_tv_cardno);
		 rlPassword=(RelativeLayout) view.findViewById(R.id.rl_tv_cardpwd);
		 // Only the row is hidden. etPassword stays bound, so getPassword returns whatever the
		 // hidden field holds.
		 rlPassword.setVisibility(View.GONE);
	}
	
	public void initMyDialogWithPassword(String msg,IDialog_Simple_ButtonDo iDia_BtnDo){
		 View view =getLayoutInflater().inflate(R.layout.dialog_reservation_cancel, null,false);
		 super.initDialog(context,view, msg, iDia_BtnDo);
		 etCardNo=(EditText) view.findViewById(R.id.et_cardno);
		 etPassword=(EditText) view.findViewById(R.id.et_cardpwd);
		 rlCardNo=(RelativeLayout) view.findViewById(R.id.rl_tv_cardno);
		 rlPassword=(RelativeLayout) view.findViewById(R.id.rl_tv_cardpwd);
	}
	
	/**
	 * Before either init method runs, etCardNo is null and this call throws.
	 */
	public String getCardNo() {
		String content=etCardNo.getText().toString();
		if(content==null){
			content="";
		}
		return content;
	}
	public String getPassword() {
		String content=etPassword.getText().toString();
		if(content==null){
			content="";
		}
		return content;
	}
	
}
