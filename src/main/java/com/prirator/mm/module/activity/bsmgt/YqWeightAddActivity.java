/*
 * Edits or adds one weight record for a contracted resident. startForResult packs an existing
 * record into intent extras; onCreate binds the views, and initData copies those extras into the
 * date, time and value fields and into proId and teamCode. Taps on the date and time fields open
 * picker dialogs that write back into the text views, and the date picker refuses days that do not
 * start before the current moment. The save button runs checkInput and then saveRec, which joins
 * date and time into one timestamp and posts it with the logged-in user's identity. On a server
 * code of 1 the screen returns result 777 and closes.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.prirator.mm.common.view.dialog.SelectTimeDialog;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.bsmgt.NutritionRecordItem;
import com.prirator.mm.entity.contract.ResidentInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.Date;

/**
 * @Description: 新增体重记录
 */
public class YqWeightAddActivity extends BasicActivity {

	/**
	 * Date text in yyyy-MM-dd form; it is set by initData and by the date picker, and it forms the
	 * first half of the timestamp in saveRec.
	 */
	@BindView(R.id.rec_sugar_add_date_tx)
	TextView						dateTx;
	/**
	 * Time text written by the time picker; checkInput requires it to be non-empty, and saveRec
	 * appends ":00" to it.
	 */
	@BindView(R.id.rec_sugar_add_time_tx)
	TextView						timeTx;
	/**
	 * Weight entry, prefilled with the record's description after the KG suffix is stripped.
	 */
	@BindView(R.id.rec_sugar_add_value_et)
	EditText						valueEt;

	/**
	 * Resident read from the launching intent; saveRec dereferences it for the contracted resident
	 * id, so the intent must carry it.
	 */
	private ResidentInfo.Body		rInfo;
	/**
	 * Record id sent with the save request; it stays the empty string unless the intent has a
	 * proId extra.
	 */
	private String					proId	= "";
	private String					teamCode = "";
	
	/**
	 * Launches with request code 1 and copies the record's date, time, id and description into
	 * extras; item and its description must be non-null because they are dereferenced here.
	 */
	public static void startForResult(Activity act, ResidentInfo.Body rInfo, NutritionRecordItem item, String teamCode) {
		Intent intent = new Intent(act, YqWeightAddActivity.class);
		intent.putExtra("RESIDENT_INFO_INTENT_DATA", rInfo);
		intent.putExtra("date", item.getDate());
		intent.putExtra("time", item.getProTime());
		// Both spellings of the unit are stripped, so "65.5 KG" and "65.5KG" both become "65.5".
		intent.putExtra("value", item.getProDesc().replace(" KG", "").replace("KG", ""));
		intent.putExtra("proId", item.getProId());
		intent.putExtra("teamCode", teamCode);
		act.startActivityForResult(intent, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yq_weight_add);
		// ButterKnife.bind has to come before initData, which writes to the bound text views;
		// those views are null until binding runs.
		rInfo = (ResidentInfo.Body) getIntent().getSerializableExtra("RESIDENT_INFO_INTENT_DATA");
		ButterKnife.bind(this);
		initViewHasRightText();
		initData();
	}
	
	@Override
	protected void initViewHasRightText() {
		super.initViewHasRightText();
		// The right-hand title text acts as the save button, and its clicks arrive in onFuncClick
		// under reg_title_right_tx.
		tv_title_name.setText("添加体重记录");
		reg_title_right.setText("保存");
	}
	
	private void initData() {
		Intent intent = getIntent();
		String date = intent.getStringExtra("date");
		// An empty or missing date extra falls back to today's date, in the same yyyy-MM-dd
		// pattern that the picker and saveRec use.
		if(!TextUtils.isEmpty(date)) {
			dateTx.setText(date);
		} else {
			String nowDay = AbDateUtil.getCurrentDate("yyyy-MM-dd");
			dateTx.setText(nowDay);
		}
		// Each remaining extra is applied only if present, so a field keeps its default when the
		// launch omits that extra.
		if(intent.hasExtra("time")) {
			String time = intent.getStringExtra("time");
			timeTx.setText(time);
		}
		if(intent.hasExtra("value")) {
			String value = intent.getStringExtra("value");
			valueEt.setText(value);
		}
		if(intent.hasExtra("proId")) {
			proId = intent.getStringExtra("proId");
		}
		if(intent.hasExtra("teamCode")) {
			teamCode = intent.getStringExtra("teamCode");
		}
	}
	
	/**
	 * The picker is seeded with the current time text, and it returns the chosen time as the
	 * clicked view's tag.
	 */
	private void initTimePickDialog(String time) {
		SelectTimeDialog dialog = new SelectTimeDialog(this, time);
		dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String time = (String) v.getTag();
				timeTx.setText(time);
			}

		});
		dialog.show();
	}
	
	@OnClick({ R.id.img_title_back, R.id.rec_sugar_add_date_tx, R.id.rec_sugar_add_time_tx, R.id.reg_title_right_tx })
	public void onFuncClick(View view) {
		switch (view.getId()) {
		case R.id.img_title_back:
			finish();
			break;
		case R.id.rec_sugar_add_date_tx:
			SelectDateDialog dateDialog = new SelectDateDialog(this, dateTx.getText().toString(), 15);
			dateDialog.setTitleTx("选择日期");
			dateDialog.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The chosen date arrives as the tag string and is parsed with the same
					// pattern it is displayed in.
					String date = (String) v.getTag();
					Date targetDate = AbDateUtil.getDateByFormat(date, "yyyy-MM-dd");
					Date nowDate = new Date();
					// only dates before the current moment are accepted
					long interval = nowDate.getTime() - targetDate.getTime();
					// Only the day is parsed, so it counts from midnight. Picking the current day
					// gives a start earlier than now and is accepted; picking the next day gives a
					// negative interval and only shows a toast.
					if (interval > 0) {
						dateTx.setText(date);
					} else {
						AbToastUtil.showToast(YqWeightAddActivity.this, "请选择小于今天时间");
					}
				}

			});
			dateDialog.show();
			break;
		case R.id.rec_sugar_add_time_tx:
			String timeStr = timeTx.getText().toString();
			initTimePickDialog(timeStr);
			break;
		case R.id.reg_title_right_tx:
			// Only the time and value need checking, because initData always fills the date.
			if (checkInput()) {
				saveRec();
			}
			break;
		}
	}
	
	/**
	 * Trims and tests the time, then the value, for emptiness only. It shows a toast and returns
	 * false at the first one that is empty.
	 */
	private boolean checkInput() {
		String timeStr = timeTx.getText().toString().trim();
		if (AppUtil.isEmpty(timeStr)) {
			AbToastUtil.showToast(this, "请选择记录时间");
			return false;
		}
		String value = valueEt.getText().toString().trim();
		if (AppUtil.isEmpty(value)) {
			AbToastUtil.showToast(this, "请填写体重值");
			return false;
		}
		return true;
	}
	
	private void saveRec() {
		String value = valueEt.getText().toString().trim();
		// With a time text of "08:30" this yields "yyyy-MM-dd 08:30:00", so the time text is
		// expected in hours:minutes form.
		String timeStr = dateTx.getText().toString() + " " + timeTx.getText().toString() + ":00";
		MmApplication.getInstance().showProgressDialog(this);
		// Sends the session id, record id, current user's id number and name, resident id, team
		// code, timestamp and trimmed value. The reply is parsed as NullResult, so only code and
		// msg are used.
		mHttpEvent.impDecodePosReq(new ReqParamHelper().addWeightInfo(
				mLoginEvent.getCurrentUser().getSessionId(), 
				proId, 
				mLoginEvent.getCurrentUser().getIdNo(), 
				mLoginEvent.getCurrentUser().getName(), 
				rInfo.getContractedResidentId(), 
				teamCode, 
				timeStr, 
				value),
			NullResult.class, new OnResponseListener() {

				@Override
				public void onResponseSuccess(Object rspVo, int code, String msg) {
					if (code == 1) {
						AbToastUtil.showToast(MmApplication.getInstance(), "添加保存成功");
						// Result 777 lets the caller, which used request code 1, tell a saved
						// record from a back tap, which finishes without setting a result.
						setResult(777);
						finish();
					} else {
						AbToastUtil.showToast(MmApplication.getInstance(), msg);
					}
				}

				@Override
				public void onResponseFailure(HttpException error, String msg) {
					// A network failure keeps the screen open with the generic network error
					// string, so the entered values stay for another save.
					AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
				}
			});
	}
}
