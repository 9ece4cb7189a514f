/*
 * Form for adding or editing one blood sugar record, opened through startForResult with request
 * code 1. onCreate reads the item, resident body and type code from the intent, and initData fills
 * the fields from the item. Type choices are fetched from a server parameter list each time the
 * type field is tapped; the calibration choice, date and time come from local dialogs. Saving runs
 * checkInput and then saveRec, which on code 1 sets result 777 and closes, the value
 * RecSugarActivity waits for before reloading.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbDateUtil;
import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.SelectDateDialog;
import com.prirator.mm.common.view.dialog.SelectDialog;
import com.prirator.mm.common.view.dialog.SelectTimeDialog;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.entity.bsmgt.NutritionRecordItem;
import com.prirator.mm.entity.contract.ResidentInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.Date;
import java.util.List;

public class RecSugarAddActivity extends BasicActivity {

	@BindView(R.id.rec_sugar_add_name_tx)
	TextView nameTx;
	@BindView(R.id.rec_sugar_add_time_tx)
	TextView timeTx;
	@BindView(R.id.rec_sugar_add_date_tx)
	TextView dateTx;
	@BindView(R.id.rec_sugar_add_value_et)
	EditText valueEt;
	/**
	 * Empty unless initData copies the passed item's id; sent unchanged with each save.
	 */
	private String proId = "";
	private String teamCode = "";
	private NutritionRecordItem item;
	@BindView(R.id.jiaozheng_tv)
	TextView jaozheng;
	/**
	 * The last entry is cancel, and the click handler ignores that position. Only that entry gets
	 * a color resource in the colors array; the others are 0.
	 */
	private String[] isJiaoZhengS = new String[]{"是","否","取消"};
	private int[] isJiaoZhengColors = new int[]{0,0,R.color.light_blue_tx_color};
	private ResidentInfo.Body rInfo;

	public static void startForResult(Activity context, ResidentInfo.Body body, NutritionRecordItem item, String type){
		Intent intent = new Intent(context, RecSugarAddActivity.class);
		intent.putExtra("NutritionRecordItem", item);
		intent.putExtra("teamCode", type);
		intent.putExtra("RESIDENT_INFO_INTENT_DATA", body);
		context.startActivityForResult(intent, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rec_sugar_add);
		rInfo = (ResidentInfo.Body) getIntent().getSerializableExtra("RESIDENT_INFO_INTENT_DATA");
		item = (NutritionRecordItem) getIntent().getSerializableExtra("NutritionRecordItem");
		ButterKnife.bind(this);
		initViewHasRightText();
		initData();
	}

	@Override
	protected void initViewHasRightText() {
		super.initViewHasRightText();
		tv_title_name.setText("添加血糖记录");
		reg_title_right.setText("保存");
	}

	private void initData() {
		Intent intent = getIntent();
		if(item != null) {
			nameTx.setText(item.getProType());
			timeTx.setText(item.getProTime());
			String date = item.getDate();
			if (!TextUtils.isEmpty(date)) {
				dateTx.setText(date);
			} else {
				dateTx.setText(AbDateUtil.getCurrentDate("yyyy-MM-dd"));
			}
			// The unit text is stripped so the field holds only the number, and saveRec sends the
			// value without a unit.
			valueEt.setText(item.getProDesc().replace("mmol/l",""));
			proId = item.getProId();
		}
			if (intent.hasExtra("teamCode")) {
				teamCode = intent.getStringExtra("teamCode");
			}
	}

	private void initOtpDialog() {
		mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("gl_yingyang_xuetang"),ProductParam.class, new OnResponseListener() {
			@Override
			public void onResponseSuccess(Object result, int code, String message) {
				if (code == 1) {
					ProductParam productParam = (ProductParam) result;
					List<String> otpDigLists = productParam.getParamValueList(String.class);
					// One extra slot holds cancel at the end. With 3 server values the array has
					// length 4: toArray fills indexes 0 to 2 and index 3 becomes cancel, the
					// position the handler ignores. Only that slot gets a color.
					final String[] optStrArr = new String[otpDigLists.size()+1];
					otpDigLists.toArray(optStrArr);
					optStrArr[optStrArr.length - 1] = "取消";
					int[] colors = new int[otpDigLists.size()+1];
					colors[colors.length - 1] = R.color.light_blue_tx_color;
					new SelectDialog(RecSugarAddActivity.this, optStrArr, colors, new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							if (position == optStrArr.length - 1) {
								return;
							}
							String type = ((TextView) view).getText().toString();
							nameTx.setText(type);
						}
					}).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});


	}

	private void initTimePickDialog(String tag) {
		SelectTimeDialog dialog = new SelectTimeDialog(this,tag);
		dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog hands back the picked time as the view's tag string.
				String s = (String) v.getTag();
				timeTx.setText(s);
			}
		});
		dialog.show();
	}

	@OnClick({R.id.img_title_back, R.id.reg_title_right_tx, R.id.rec_sugar_add_name_tx, R.id.rec_sugar_add_time_tx, R.id.rec_sugar_add_date_tx,R.id.jiaozheng_tv})
	public void onFuncClick(View view) {
		switch (view.getId()) {
			case R.id.jiaozheng_tv:
				new SelectDialog(RecSugarAddActivity.this, isJiaoZhengS, isJiaoZhengColors, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (position == isJiaoZhengS.length - 1) {
							return;
						}
						String type = ((TextView) view).getText().toString();
						jaozheng.setText(type);
					}
				}).show();
				break;
			case R.id.img_title_back:
				finish();
				break;
			case R.id.reg_title_right_tx:
				// Nothing is sent unless every required field is filled.
				if (checkInput()) saveRec();
				break;
			case R.id.rec_sugar_add_name_tx:
				initOtpDialog();
				break;
			case R.id.rec_sugar_add_date_tx:
				SelectDateDialog dialog = new SelectDateDialog(this,dateTx.getText().toString(),15);
				dialog.setTitleTx("选择日期");
				dialog.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String tag = (String)v.getTag();
						Date date = AbDateUtil.getDateByFormat(tag,"yyyy-MM-dd");
						// The picked date is parsed at midnight, so it passes whenever that
						// midnight is before now. Today and earlier days are accepted; only later
						// days are refused.
						if((new Date().getTime()- date.getTime())>0){
							dateTx.setText(tag);
						}else{
							AbToastUtil.showToast(RecSugarAddActivity.this,"请选择小于今天时间");
						}

					}
				});
				dialog.show();
				break;
			case R.id.rec_sugar_add_time_tx:
				initTimePickDialog(timeTx.getText().toString());
				break;
		}
	}

	/**
	 * Checks time, type, calibration and value in that order and stops at the first empty one with
	 * a toast; the date is not checked.
	 */
	private boolean checkInput() {
		if (AppUtil.isEmpty(timeTx.getText().toString().trim())){
			AbToastUtil.showToast(this,"请选择记录时间");
			return false;
		}

		if (AppUtil.isEmpty(nameTx.getText().toString().trim())){
			AbToastUtil.showToast(this,"请选择血糖类型");
			return false;
		}

		if (AppUtil.isEmpty(jaozheng.getText().toString().trim())){
			AbToastUtil.showToast(this,"请选择是否校正过血糖仪");
			return false;
		}
		if (AppUtil.isEmpty(valueEt.getText().toString().trim())){
			AbToastUtil.showToast(this,"请填写血糖值");
			return false;
		}
		return true;
	}

	private void saveRec() {

		String value = valueEt.getText().toString().trim();
		// The date and time texts are joined with seconds appended, so a picked time of 08:30 is
		// sent as 08:30:00.
		String datetime = dateTx.getText().toString()+" "+timeTx.getText().toString() + ":00";
		String isJz="0";
		try{
			// Only the exact yes text maps to 1; anything else, including no, sends 0.
			if("是".equals(jaozheng.getText().toString())){
				isJz="1";
			}else {
				isJz="0";
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		MmApplication.getInstance().showProgressDialog(this);
		mHttpEvent.impDecodePosReq(new ReqParamHelper().addBloodSugar(
				mLoginEvent.getCurrentUser().getIdNo(), datetime, value,nameTx.getText().toString(),proId,teamCode
				,isJz
		), NullResult.class, new OnResponseListener() {
			@Override
			public void onResponseSuccess(Object result, int code, String message) {
				if (code == 1) {
					AbToastUtil.showToast(MmApplication.getInstance(),"添加保存成功");
					// 777 is the result RecSugarActivity checks for request 1 before reloading.
					setResult(777);
					finish();
				}else{
					AbToastUtil.showToast(MmApplication.getInstance(), message);
				}

			}

			@Override
			public void onResponseFailure(HttpException error, String msg) {
				// On a network failure the form stays open with its input intact.
				AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
			}
		});
	}


}
