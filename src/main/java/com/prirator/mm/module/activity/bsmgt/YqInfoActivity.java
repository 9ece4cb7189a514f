/*
 * Shows a read-only profile of a resident's pregnancy record as a vertical list of title/value
 * rows built in code. start() puts the record into an intent extra, and onCreate reads it back,
 * binds the container and computes pixel sizes. setView then walks the record in display order and
 * calls addView for each field, deriving the two BMI values and splitting comma-joined fields into
 * several rows. addView drops empty values, so only filled fields appear. A top margin of 10 dp
 * instead of 1 dp starts a visibly separate group.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.contract.ResidentInfo;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description：孕情信息
 */
public class YqInfoActivity extends BasicActivity {

	/**
	 * The extra key must match the one read in onCreate, and the record travels as a Serializable.
	 */
	public static void start(Context context, ResidentInfo.Body rInfo) {
		Intent intent = new Intent(context, YqInfoActivity.class);
		intent.putExtra("RESIDENT_INFO_INTENT_DATA", rInfo);
		context.startActivity(intent);
	}

	@BindView(R.id.linearLayout)
	ViewGroup views;

	private ResidentInfo.Body rInfo;
	private int ten,tenFive,minWidth;
	private int textColor;
	private float textSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.prirator.mmgl.R.layout.activity_yq_info);
		// This is null when the activity starts without the extra; setView then substitutes an
		// empty Body.
		rInfo =(ResidentInfo.Body)getIntent().getSerializableExtra("RESIDENT_INFO_INTENT_DATA");
		ButterKnife.bind(this);
		super.initViewTitleNoButton();
		tv_title_name.setText("我的信息");
		img_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// These sizes must be set before setView, because addView reads them for padding and the
		// title column width.
		ten = AppUtil.dp2px(this, 10);
		tenFive = AppUtil.dp2px(this, 15);
		minWidth = AppUtil.dp2px(this, 130);
		textColor = getResources().getColor(R.color.theme_text_black);
		textSize = 16f;
		setView();
	}

	private void setView() {
		if (rInfo == null) {
			rInfo = new ResidentInfo.Body();
		}
		ResidentInfo.FpmsContractedResidentYq yqInfo = rInfo.getFpmsContractedResidentYq();
		if (yqInfo == null) {
			yqInfo = new ResidentInfo.FpmsContractedResidentYq();
		}

		addView(1,"姓名",rInfo.getContractedResidentName());
		addView(1,"身份证号",rInfo.getContractedResidentCardno());
		addView(1,"手机号",rInfo.getContractedResidentPhone());
		addView(1,"家庭地址",rInfo.getContractedResidentAddress());

		addView(10,"身高",yqInfo.getUserHeight());
		addView(1,"孕前体重",yqInfo.getYqWeight());
		// The float is turned into text, so a failed parse shows as "-1.0" instead of being
		// skipped.
		addView(1,"孕前BMI",getBMI(yqInfo.getUserHeight(),yqInfo.getYqWeight())+"");
		addView(10,"丈夫身高",yqInfo.getHusbandHeight());
		addView(1,"丈夫体重",yqInfo.getHusbandWeight());
		addView(1,"丈夫BMI",getBMI(yqInfo.getHusbandHeight(),yqInfo.getHusbandWeight())+"");
		addView(10,"就诊ID",yqInfo.getMedicalId());
		addView(10,"是否本院建大卡","1".equals(yqInfo.getIsByjdkFlag())?"是":"否");
		addView(10,"妊娠方式",yqInfo.getRcfs());
		// Empty pieces are dropped. One value is shown as the insemination date, two as
		// embryo-transfer type and date, and any other count adds no row. For example, "a,,b"
		// becomes [a, b] and gives two rows.
		String[] rcfsvs = yqInfo.getRcfsMark().split(",");
		List<String> rcfs = new ArrayList<>();
		for (String str:rcfsvs) {
			if (!TextUtils.isEmpty(str)) {
				rcfs.add(str);
			}
		}
		if (rcfs.size() == 1) {
			addView(1,"人工授精日",rcfs.get(0));
		} else if (rcfs.size() == 2) {
			addView(1,"胚胎移植类型",rcfs.get(0));
			addView(1,"胚胎移植日期",rcfs.get(1));
		}
		addView(1,"末次月经",yqInfo.getMcyj());
		addView(10,"预产期",yqInfo.getUserYcq());
		addView(1,"孕周",yqInfo.getUserYz());
		addView(1,"是否纠正孕周","1".equals(yqInfo.getIsJzyzFlag())?"是":"否");

		try {
			// The first two characters become the direction word, and the rest becomes the time
			// after every occurrence of that word is removed. For example, "AB3d" gives "AB" and
			// "3d", titled "AB时间". A null or too-short description throws, and both rows are
			// skipped.
			String wto = yqInfo.getJzyzDesc().substring(0, 2);
			addView(1, "推迟还是提前", wto);
			String timeto = yqInfo.getJzyzDesc().replace(wto, "");
			addView(1, wto + "时间", timeto);
		} catch (Exception e) {
		}
		addView(1,"纠正后预产期",yqInfo.getJzhYcq());
		addView(10,"怀孕次数",yqInfo.getHycs());
		addView(1,"本次妊娠胎数",yqInfo.getBcrcts());

		// Holds up to three readings: fasting, 1 h and 2 h. The first non-empty reading opens the
		// group with a 10 dp gap, and later ones use 1 dp. For example, ",5.1,8.2" shows 1 h with
		// 10 dp and 2 h with 1 dp.
		String[] ogttValues = yqInfo.getOgttValue().split(",");
		if (ogttValues.length > 0 && !TextUtils.isEmpty(ogttValues[0])) {
			addView(10,"空腹OGTT值",ogttValues[0]);
			if (ogttValues.length > 1 && !TextUtils.isEmpty(ogttValues[1])) {
				addView(1,"餐后1h",ogttValues[1]);
			}
			if (ogttValues.length > 2 && !TextUtils.isEmpty(ogttValues[2])) {
				addView(1,"餐后2h",ogttValues[2]);
			}
		} else if (ogttValues.length > 1 && !TextUtils.isEmpty(ogttValues[1])) {
			addView(10, "餐后1h", ogttValues[1]);
			if (ogttValues.length > 2 && !TextUtils.isEmpty(ogttValues[2])) {
				addView(1, "餐后2h", ogttValues[2]);
			}
		} else if (ogttValues.length > 2 && !TextUtils.isEmpty(ogttValues[2])) {
			addView(10, "餐后2h", ogttValues[2]);
		}
		// Commas become line breaks, so each item gets its own line in the value cell.
		addView(10,"妊娠期并发症",yqInfo.getRcqbfz().replace(",","\n"));
		addView(1,"既往史",yqInfo.getJws().replace(",","\n"));
		addView(10,"食物过敏史",yqInfo.getSwgms());
		addView(1,"药物过敏史",yqInfo.getYwgms());
		addView(1,"其他过敏史",yqInfo.getQtgms());
		addView(10,"选择分组",yqInfo.getFz());
		addView(10,"签约周期,开始日",yqInfo.getQyStartTime());
		addView(1,"签约周期,结束日",yqInfo.getQyEndTime());
		addView(1,"特许码",yqInfo.getTxm());
		addView(1,"是否付费用户","1".equals(yqInfo.getIsFfyh())?"是":"否");
	}

	/**
	 * Removes the "cm" and "kg" suffixes and returns weight divided by height in metres squared,
	 * rounded half-up to two places. For example, 160cm and 55kg give 55 / 2.56 = 21.484375, which
	 * rounds to 21.48. A null or non-numeric input returns -1.
	 */
	private float getBMI(String uh, String uy) {
		float m ;
		float l;
		try {
			uh = uh.replace("cm","");
			uy = uy.replace("kg","");
			m = Float.valueOf(uy);
			l = Float.valueOf(uh);
		} catch (Exception e) {
			return -1f;
		}
		float bmi = m / ((l / 100) * (l / 100));
		return new BigDecimal(bmi).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * Returns without adding a row when text is null or empty. top is a margin in dp, converted to
	 * pixels on each call.
	 */
	private void addView(int top, String title, String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setBackgroundResource(R.color.white);
		ll.setPadding(ten, tenFive, ten, tenFive);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, AppUtil.dp2px(this, top),0, 0);
		ll.setLayoutParams(params);

		TextView t = new TextView(this);
		// The minimum width keeps every value column starting at the same x position.
		t.setMinWidth(minWidth);
		t.setGravity(Gravity.CENTER_VERTICAL);
		t.setText(title);
		t.setTextColor(textColor);
		t.setTextSize(textSize);
		t.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		TextView t2 = new TextView(this);
		t2.setText(text);
		t2.setTextColor(textColor);
		t2.setTextSize(textSize);
		t2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ll.addView(t);
		ll.addView(t2);
		// Rows are appended in call order, so the order of calls in setView is the on-screen
		// order.
		views.addView(ll);
	}

}
