/*
 * Entry screen for the pregnancy cycle management flow, offering two actions: applying, which
 * opens the application screen and closes this one, and reading details about the service.
 * initView looks up the views by id after the layout is set and wires both buttons to this class's
 * onClick.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirator.mm.entity.contract.ResidentInfo;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.NutritionAboultActivity;
import com.prirator.mmgl.R;

public class YingYangYunQiIntoActivity extends BasicActivity implements View.OnClickListener {
	private ResidentInfo.Body rInfo;

	private TextView apply;
	private TextView aboult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yingyang_yunqi_into);
		rInfo = (ResidentInfo.Body) getIntent().getSerializableExtra("RESIDENT_INFO_INTENT_DATA");
		initView();
	}

	private void initView() {
		super.initViewTitleNoButton();
		tv_title_name.setText("孕期周期管理");
		img_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		apply = (TextView) findViewById(R.id.blood_sugar_mgt_sign_btn);
		aboult = (TextView) findViewById(R.id.blood_sugar_mgt_sign_detail);
		apply.setOnClickListener(this);
		aboult.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.blood_sugar_mgt_sign_btn:
			// Finishing here takes this entry screen off the back stack, so backing out of the
			// application screen does not come back to it.
			startActivity(new Intent(this, YingYangYunQiPutActivity.class));
			finish();
			break;
		case R.id.blood_sugar_mgt_sign_detail:
			// The details screen opens on top of this one, so pressing back returns here.
			startActivity(new Intent(this, NutritionAboultActivity.class));
			break;
		}
	}
}
