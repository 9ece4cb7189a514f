/*
 * Shows the contracted doctor's name and photo for a resident record passed in the launching
 * Intent, and opens a separate screen for each tapped panel, passing that same record along.
 * onCreate reads the record, sets up an image loader with a default circle drawable, binds the
 * views and then fills the title and doctor header. The header needs both the record and the bound
 * views, so that order matters. All eight clickable views share one onClick, and the contact
 * button opens a chat only when the doctor has a messaging id.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.view.CircleImageView;
import com.prirator.mm.entity.contract.ResidentInfo;
import com.prirator.mm.eventdispatch.i.IRongCloudEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.ConversationActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;

public class YingYangYunQiActivity extends BasicActivity implements View.OnClickListener {
	private IRongCloudEvent mRongCloudEvent;

	@BindView(R.id.blood_sugar_mgt_doc_img)
	CircleImageView head;
	@BindView(R.id.blood_sugar_mgt_doc_tx)
	TextView name;

	private ResidentInfo.Body rInfo;
	private BitmapUtils mBitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yingyang_yunqi);
		// The other screens in this package read the same record under this same extra key.
		rInfo = (ResidentInfo.Body) getIntent().getSerializableExtra("RESIDENT_INFO_INTENT_DATA");
		mBitmapUtils = BitmapHelpUtil.getBitmapUtils(this, R.drawable.bg_doctor_default_circle);
		// Binding must come after setContentView so the views exist, and before initTitle, which
		// writes into name and head.
		ButterKnife.bind(this);
		initTitle();
	}

	private void initTitle() {
		super.initViewTitleNoButton();
		tv_title_name.setText("孕期营养管理");
		img_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		name.setText(rInfo.getContractedDoctorName());
		// The photo is loaded through mBitmapUtils, which onCreate set up with the default doctor
		// circle drawable.
		mBitmapUtils.display(head, rInfo.getDoctorProfile());
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		mRongCloudEvent = (IRongCloudEvent) getEventByInterfaceClass(IRongCloudEvent.class);
	}

	@OnClick({R.id.blood_sugar_mgt_info_show, R.id.blood_sugar_mgt_contact_btn, R.id.blood_sugar_mgt_info_total, R.id.tizhong_tv, R.id.blood_sugar_mgt_info_sport, R.id.xueya_tv, R.id.blood_sugar_mgt_info_sugar, R.id.blood_sugar_mgt_info_diet})
	@Override
	public void onClick(View v) {
		// Each case hands the same resident record to the target screen's static start helper; an
		// id outside these cases does nothing.
		switch (v.getId()) {
		case R.id.blood_sugar_mgt_contact_btn:
			initDocConsult();
			break;
		case R.id.blood_sugar_mgt_info_total:
			YqRecordListAactivity.start(this, rInfo);
			break;
		case R.id.tizhong_tv:
			YqWeightActivity.start(this, rInfo);
			break;
		case R.id.blood_sugar_mgt_info_sport:
			YqRecSportActivity.start(this, rInfo);
			break;
		case R.id.xueya_tv:
			YqBloodPresActivity.start(this, rInfo);
			break;
		case R.id.blood_sugar_mgt_info_sugar:
			YqRecSugarActivity.start(this, rInfo);
			break;
		case R.id.blood_sugar_mgt_info_diet:
			YqRecDietActivity.start(this, rInfo);
			break;
		case R.id.blood_sugar_mgt_info_show:
			YqInfoActivity.start(this, rInfo);
			break;
		}
	}

	private void initDocConsult() {
		// A null or empty doctor messaging id leaves no chat target, so the user gets a notice
		// that doctor consultation is not offered yet.
		if (!AppUtil.isEmpty(rInfo.getDocRyId())) {
			ConversationActivity.start(YingYangYunQiActivity.this, rInfo.getDocRyId(), rInfo.getContractedDoctorName());
		} else {
			AbToastUtil.showToast(YingYangYunQiActivity.this, "暂不支持医生咨询服务，敬请见谅！");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the pair of request code 98 and result code 999 reopens the conversation screen,
		// here with no peer id or name; any other result is left to the base class.
		if (requestCode == 98 && resultCode == 999) {
			ConversationActivity.start(this);
		}
	}
}
