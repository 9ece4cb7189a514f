/*
 * Shows one week of a resident's sport records, one radio button per day, and opens
 * RecSportAddActivity to add a record for the selected day or to open a tapped one by its
 * description. initMemoryCache shows a cached week without fetching and calls checkRec only when
 * nothing is cached; pull refresh and a 777 result for request 1 also call checkRec. Picking a day
 * stores its index in the radio group's tag, and notifyDataSetChanged filters mDays by getDate()
 * into recordItems, which MyAdapter reads directly. clickAble(false) detaches the day listener
 * while a request runs.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.common.view.FoldTextView;
import com.prirator.mm.entity.bsmgt.NutritionRecordBody;
import com.prirator.mm.entity.bsmgt.NutritionRecordItem;
import com.prirator.mm.entity.contract.ResidentInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class YqRecSportActivity extends BasicActivity implements AdapterView.OnItemClickListener {
	
	@BindView(R.id.rec_sugar_lv)SwipeMenuListView lv;
	@BindView(R.id.radiogroup)RadioGroup mRadioG;
	
	private List<NutritionRecordItem> recordItems = new ArrayList<NutritionRecordItem>();
	private ResidentInfo.Body rInfo;
	private MyAdapter mAdapter;
	/**
	 * Memory-cache key, the sport type value parsed when the activity is constructed, with no
	 * offset and no fallback.
	 */
	private int dataCacheId = Integer.parseInt(NutritionRecordBody.YqType.运动.getValue());
	private NutritionRecordBody.NutritionRecordDays mDays;
	
	/**
	 * Stores the checked child's index in the group's tag, hides the add button for future days
	 * and redraws the list for that day.
	 */
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int children = group.getChildCount();
			for (int i = 0; i < children; i++) {
				if (group.getChildAt(i).getId() == checkedId) {
					mRadioG.setTag(i);
					if (isFuture(i)) {
						reg_title_right.setVisibility(View.GONE);
					} else {
						reg_title_right.setVisibility(View.VISIBLE);
					}
					notifyDataSetChanged();
				}
			}
		}
		
		/**
		 * 判断是否是未来的日期
		 * @param index 选中的位置，0是周日
		 */
		private boolean isFuture(int index) {
			Calendar calendar = Calendar.getInstance();
			// Sunday of this week plus index days; e.g. on a Wednesday (DAY_OF_WEEK 4) with index
			// 0 the shift is -3, the past Sunday.
			calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK)-1) + index);  
			
			// Compares whole UTC days since the epoch, so today itself is not future.
			long future = calendar.getTime().getTime() / 86400000L;
			long current = new Date().getTime() / 86400000L;
			
			if (current < future) {
				return true;
			} else {
				return false;
			}
		}
	};
	
	public static void start(Context context, ResidentInfo.Body rInfo) {
		Intent intent = new Intent(context, YqRecSportActivity.class);
		intent.putExtra("RESIDENT_INFO_INTENT_DATA", rInfo);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rec_sport);
		rInfo = (ResidentInfo.Body) getIntent().getSerializableExtra("RESIDENT_INFO_INTENT_DATA");
		ButterKnife.bind(this);
		initViewHasRightText();
		initView();
		initMemoryCache();
	}
	private void initView() {
		super.bindPullRefreshView(lv);
		lv.setOnItemClickListener(this);
	}

	@Override
	protected void initViewHasRightText() {
		super.initViewHasRightText();
		tv_title_name.setText("运动记录");
		reg_title_right.setText("添加");
	}
	
	private void initMemoryCache() {
		// A cached week is shown as is with no network call; a new fetch then happens only on pull
		// refresh or an editor result.
		NutritionRecordBody data = (NutritionRecordBody) getDataFromMemo(NutritionRecordBody.class, dataCacheId);
		if (data == null) {
			MmApplication.getInstance().showProgressDialog(this);
			checkRec(NutritionRecordBody.YqType.运动);
		} else {
			mDays = data.getBody();
			clickAble(true);
			select();
		}
	}
	
	private void checkRec(final NutritionRecordBody.YqType type) {
		
		// Keeps day changes from redrawing the list until the response is handled.
		clickAble(false);
		
		String beginDate = DateUtil.firstOfWeek(0) + " 00:00:00";
		String endDate = DateUtil.lastOfWeek(0) + " 00:00:00";
		ReqParamHelper helper = new ReqParamHelper();
		mHttpEvent.impDecodePosReq(helper.getNutritionInfoForYqWithType(
				mLoginEvent.getCurrentUser().getSessionId(),
				type.getValue(),
				beginDate,
				endDate,
				rInfo.getContractedResidentId(),
				"23101_yq",
				mLoginEvent.getCurrentUser().getIdNo()), NutritionRecordBody.class, new OnResponseListener() {
			
			@Override
			public void onResponseSuccess(Object returnObj, int code, String msg) {
				// On code 1 the week is cached and replaces mDays; on other codes only the message
				// is shown.
				if (code == 1) {
					NutritionRecordBody body = (NutritionRecordBody) returnObj;
					YqRecSportActivity.this.setDataToMemo(NutritionRecordBody.class, dataCacheId, returnObj);
					mDays = body.getBody();
				} else {
					AbToastUtil.showToast(MmApplication.getInstance(), msg);
				}
				// Runs on each outcome, so the buttons are usable again and the selected day is
				// redrawn.
				clickAble(true);
				select();
				mPullRefreshView.onHeaderRefreshFinish();
			}
			
			@Override
			public void onResponseFailure(HttpException paramHttpException, String returnMsg) {
				AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
				clickAble(true);
				select();
				mPullRefreshView.onHeaderRefreshFinish();
			}
		});
	}

	/**
	 * MyAdapter reads the recordItems field itself, so replacing the field and notifying is
	 * enough; the adapter is created and attached on the first call only.
	 */
	private void notifyDataSetChanged() {
		
		if (mDays != null) {
			recordItems = mDays.getDays(getDate());
		}
		
		if (mAdapter == null) {
			mAdapter = new MyAdapter();
			lv.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		
		if (recordItems == null || recordItems.size() == 0) {
			super.showNoData();
		} else {
			super.hideNoData();
		}
	}

	@OnClick({
			R.id.img_title_back,
			R.id.reg_title_right_tx
	})
	public void onFuncClick(View view) {
		switch (view.getId()) {
			case R.id.img_title_back:
				finish();
				break;
			case R.id.reg_title_right_tx:
				// An empty description opens the editor for a new record on the selected day.
				RecSportAddActivity.startForResult(this, getDate(), "", "23101_yq");
				break;
			default:
				break;
		}
	}

	@Override
	protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
		super.onBaseHeaderRefresh(view);
		checkRec(NutritionRecordBody.YqType.运动);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes recordItems, the same list MyAdapter shows.
		NutritionRecordItem item = recordItems.get(position);
		RecSportAddActivity.startForResult(this, getDate(), item.getProDesc(), "23101_yq");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Request 1 with result 777 fetches again; request 99 with result 999 reloads from the
			// cache, and other results for 99 close the screen.
			case 1:
				if (resultCode == 777) {
					checkRec(NutritionRecordBody.YqType.运动);
				}
				break;
			case 99:
				if (resultCode == 999) {
					initMemoryCache();
				} else {
					finish();
				}
				break;

			default:
				break;
		}
	}
	
	/**
	 * Disabling also removes the group listener, so checks made meanwhile are not reported.
	 */
	private void clickAble(boolean click) {
		int count = mRadioG.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = mRadioG.getChildAt(i);
			view.setClickable(click);
		}
		
		mRadioG.setOnCheckedChangeListener(click ? listener : null);
	}
	
	/**
	 * Starts from the stored index or today's weekday; because RadioGroup.check ignores an already
	 * checked id, the listener is called directly in that case.
	 */
	private void select() {
		Integer index = (Integer) mRadioG.getTag();
		if (index == null) {
			index = DateUtil.getDayofWeek();
		}
		
		View checked = mRadioG.getChildAt(index.intValue());
		if (checked.getId() == mRadioG.getCheckedRadioButtonId()) {
			listener.onCheckedChanged(mRadioG, mRadioG.getCheckedRadioButtonId());
		} else {
			mRadioG.check(mRadioG.getChildAt(index).getId());
		}
	}
	
	/**
	 * Selected day's date via DateUtil.firstOfWeek; index 0 is used before any selection.
	 */
	private String getDate() {
		Integer index = (Integer) mRadioG.getTag();
		if (index == null) {
			index = 0;
		}
		String firstDate = DateUtil.firstOfWeek(index);
		return firstDate;
	}
	
	/**
	 * List adapter over the activity's recordItems, one row per record showing its date and
	 * description.
	 */
	class MyAdapter extends BaseAdapter {

		private View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Holder tag = (Holder) view.getTag();
				tag.foldText.contrary();
			}
		};
		
		@Override
		public int getCount() {
			return recordItems.size();
		}

		@Override
		public Object getItem(int position) {
			return recordItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View root;
			Holder holder;
			// New rows inflate the layout into a Holder kept in the row's tag; recycled rows reuse
			// that Holder.
			if (convertView == null) {
				holder = new Holder(parent.getContext(), R.layout.view_item_rec_sport);
				root = holder.root;
				root.setTag(holder);
			} else {
				root = convertView;
				holder = (Holder) root.getTag();
			}
			
			NutritionRecordItem item = recordItems.get(position);
			holder.timeTv.setText(item.getDate());
			holder.sport.setText(item.getProDesc());
			
			return root;
		}
		
		class Holder {
			
			private View root;
			private TextView timeTv;
			private FoldTextView foldText;
			private TextView sport;
			private TextView open;
			
			/**
			 * Inflates the row without a parent and looks up its views once; the fold text's two
			 * callbacks are left empty.
			 */
			public Holder(Context paramContext, int paramInt) {
				root = View.inflate(paramContext, paramInt, null);
				this.timeTv = ((TextView) this.root.findViewById(R.id.rec_oil_date_tv));
				this.foldText = (FoldTextView) root.findViewById(R.id.rec_sport_fold);
				this.sport = (TextView) this.root.findViewById(R.id.rec_sport_value);
				
				this.foldText.setOnListener(new FoldTextView.OnListener() {
				
					@Override
					public void showLine(TextView foldTx) {
					}
					
					@Override
					public void hindLine(TextView foldTx) {
					}
				});
			}

		}
	}
}
