/*
 * Shows the outcome of a signing application, based on the review option in the resident record
 * passed in the Intent. Options 0 and 2 show a success message with the resident's name and
 * contract period, option 1 shows a failure with the review message, and any other value shows a
 * generic error. A from extra decides where the left button goes. The back key acts like the right
 * button, which returns to the main tab screen.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.mm.entity.contract.ResidentInfo;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mmgl.R;

public class YingYangYunQiResultActivity extends BasicActivity implements View.OnClickListener {
	private String from = "";
	private ResidentInfo.Body rInfo;
	private ImageView resultIv;
	private TextView result;
	private TextView resultInfo;
	private View infoRl;
	private TextView name;
	private TextView time;

	private TextView left;
	private TextView right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_result);
		rInfo = (ResidentInfo.Body) getIntent().getSerializableExtra("RESIDENT_INFO_INTENT_DATA");

		// This is null when the caller sets no such extra; onClick calls equals on a constant
		// name, so a null value just takes the else branch.
		from = getIntent().getStringExtra("from");
		if (rInfo == null) {
			// A missing record is replaced with an empty Body so the getters in initView have an
			// object to read from.
			rInfo = new ResidentInfo.Body();
		}
		initView();
	}

	private void initView() {
		super.initViewTitleNoButton();
		tv_title_name.setText("签约申请");
		img_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		resultIv = (ImageView) findViewById(R.id.apply_result_status_img);
		result = (TextView) findViewById(R.id.apply_result_tips_1);
		resultInfo = (TextView) findViewById(R.id.apply_result_tips_2);
		infoRl = findViewById(R.id.apply_result_info_rl);
		name = (TextView) findViewById(R.id.apply_name_tx);
		time = (TextView) findViewById(R.id.apply_period_tx);

		left = (TextView) findViewById(R.id.btn_left);
		right = (TextView) findViewById(R.id.btn_right);

		left.setOnClickListener(this);
		right.setOnClickListener(this);
		// For example, option "2" takes the same path as "0", hiding the left button and filling
		// in name and period, while option "1" hides the info panel and shows the review message
		// instead.
		switch (rInfo.getContractedReviewOption()) {
		case "0":
			setOK("提交成功", "请耐心等待审核\n预计1-3个工作日通过");
			name.setText(rInfo.getContractedResidentName());
			time.setText(rInfo.getContractedPeriod());
			break;
		case "1":
			setErr("申请失败", rInfo.getContractedReviewMsg());
			break;
		case "2":
			setOK("提交成功", "请耐心等待审核\n预计1-3个工作日通过");
			name.setText(rInfo.getContractedResidentName());
			time.setText(rInfo.getContractedPeriod());
			break;
		default:
			setErr("异常", "");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_left:
			// When the application screen opened this one, that screen is still underneath, so
			// finishing returns to it; otherwise it is started with CLEAR_TOP, which removes any
			// screens above an existing instance.
			if (YingYangYunQiPutActivity.class.getSimpleName().equals(from)) {
				finish();
			} else {
				intent = new Intent();
				intent.setClass(this, YingYangYunQiPutActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.btn_right:
			intent = new Intent();
			intent.setClass(this, MainTabActivity.class);
			// CLEAR_TOP brings an existing main tab screen to the front and removes the screens
			// stacked above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through the right button, so it moves on to the main tab screen instead of
		// only closing this one.
		right.performClick();
	}

	private void setOK(String resultStr, String resultInfoStr) {
		resultIv.setImageResource(R.drawable.icon_pay_success);
		// Success hides the left button, so only the right one stays.
		left.setVisibility(View.GONE);
		result.setText(resultStr);
		resultInfo.setText(resultInfoStr);
	}

	private void setErr(String resultStr, String resultInfoStr) {
		resultIv.setImageResource(R.drawable.icon_xxx_failed);
		result.setText(resultStr);
		resultInfo.setText(resultInfoStr);
		// Failure hides the info panel, which is filled in only on success.
		infoRl.setVisibility(View.GONE);
	}
}
