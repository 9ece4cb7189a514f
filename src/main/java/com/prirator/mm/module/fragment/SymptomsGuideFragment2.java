/*
 * Shows a body diagram whose picture is chosen by two radio groups, one for gender and one for
 * front or back side, and reports page views and events through MobclickAgent. The int array
 * whichbg on the view holds the current choice: index 0 is gender (1 male, 2 female) and index 1
 * is side (1 front, 2 back). Each radio handler reads the other index to pick one of four
 * background names and then writes its own index. onCreateView inflates the layout once, binds
 * annotated fields and handlers through ViewUtils, and reuses that root on later calls.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.baidu.android.common.logging.Log;
import com.prirator.mm.common.view.SymptomsGuideView;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.SymptomsGuideListActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.umeng.analytics.MobclickAgent;

public class SymptomsGuideFragment2 extends BasicFragment {
	@ViewInject(R.id.direction_group)
	private RadioGroup directionRg;
	@ViewInject(R.id.gender_group)
	private RadioGroup genderRg;
	@ViewInject(R.id.body)
	SymptomsGuideView symptomsGuideView;

	private View mRootView;
	// 标记fragment是否已经被创建onStatistics统计使用
	protected boolean isCreated = false;

	/**
	 * Builds the fragment with no argument Bundle; all setup happens in the lifecycle methods.
	 */
	public static SymptomsGuideFragment2 newInstance() {
		SymptomsGuideFragment2 symptomsGuideFragment2 = new SymptomsGuideFragment2();

		return symptomsGuideFragment2;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// isCreated is set here because visibility hints can arrive before onCreate, and those
		// early hints must not be reported.
		setRetainInstance(false);
		isCreated = true;
	}

	//友盟统计需要
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A visible hint starts the analytics page and a hidden hint ends it, both keyed by the
		// class's simple name, but only after onCreate has run.
		if (isCreated) {
			if (isVisibleToUser) {
				Log.i("aaa", "on**Resume:" + getClass().getSimpleName());
				MobclickAgent.onPageStart(getClass().getSimpleName());
			} else {
				Log.i("aaa", "on**Pause:" + getClass().getSimpleName());
				MobclickAgent.onPageEnd(getClass().getSimpleName());
			}
		}
	}

	@Override
	public void onResume() {
		// The inherited flag is set before super.onResume() so the base class already sees it as
		// true.
		tabFragStatistics = true;
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The layout is inflated with a null parent and bound to its annotated fields only once;
		// later calls reuse the cached root and bindings.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_symptomsguide2, null);
			// 注解View
			ViewUtils.inject(this, mRootView);
		}
		// A reused root may still be attached to the old container, and a view that has a parent
		// cannot be added again, so it is detached first.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}

		// Each view creation starts the diagram on the male front picture.
		symptomsGuideView.initMyView("man_front_bg");
		symptomsGuideView.setActivity(getActivity());
		mRootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch anywhere on the root clears a selected part (-1) and redraws. Returning
				// false leaves the event unconsumed so other handling still runs.
				if (symptomsGuideView != null
						&& symptomsGuideView.getSomepartChoosed() != -1) {
					symptomsGuideView.setSomepartChoosed(-1);
					symptomsGuideView.postInvalidate();
				}
				return false;
			}
		});

		return mRootView;
	}

	@OnRadioGroupCheckedChange(value = R.id.gender_group)
	private void onGenderChanged(RadioGroup group, int checkedId) {
		if (group.getId() == R.id.gender_group) {
			MobclickAgent.onEvent(getActivity(), "autoguide_changesex_eid");
			switch (checkedId) {
			case R.id.gender_male:
				if (symptomsGuideView.whichbg[1] == 1) {
					symptomsGuideView.initMyView("man_front_bg");
				} else if (symptomsGuideView.whichbg[1] == 2) {
					symptomsGuideView.initMyView("man_back_bg");
				}
				symptomsGuideView.whichbg[0] = 1;
				break;
			case R.id.gender_female:
				if (symptomsGuideView.whichbg[1] == 1) {
					symptomsGuideView.initMyView("woman_front_bg");
				} else if (symptomsGuideView.whichbg[1] == 2) {
					symptomsGuideView.initMyView("woman_back_bg");
				}
				symptomsGuideView.whichbg[0] = 2;
				break;
			default:
				break;
			}
		}
	}

	@OnRadioGroupCheckedChange(value = R.id.direction_group)
	private void onDirectionChanged(RadioGroup group, int checkedId) {
		if (group.getId() == R.id.direction_group) {
			MobclickAgent.onEvent(getActivity(), "autoguide_changeside_eid");
			switch (checkedId) {
			case R.id.direction_front:
				if (symptomsGuideView.whichbg[0] == 1) {
					symptomsGuideView.initMyView("man_front_bg");
				} else if (symptomsGuideView.whichbg[0] == 2) {
					symptomsGuideView.initMyView("woman_front_bg");
				}
				symptomsGuideView.whichbg[1] = 1;
				break;
			case R.id.direction_back:
				if (symptomsGuideView.whichbg[0] == 1) {
					symptomsGuideView.initMyView("man_back_bg");
				} else if (symptomsGuideView.whichbg[0] == 2) {
					symptomsGuideView.initMyView("woman_back_bg");
				}
				symptomsGuideView.whichbg[1] = 2;
				break;
			default:
				break;
			}
		}
	}

	@OnClick(R.id.other_body)
	public void otherBodySymptomsClick(View view) {

		
		MobclickAgent.onEvent(getActivity(), "autoguide_other_eid");
		
		Intent mIntent = new Intent(getActivity(),SymptomsGuideListActivity.class);
		// The current gender index (1 or 2) is sent as the crowd id with a fixed body name, so the
		// list opens for that gender.
		mIntent.putExtra("disease_crowdId", symptomsGuideView.whichbg[0]);
		mIntent.putExtra("disease_bodyName", "血液");
		getActivity().startActivity(mIntent);
	}

	
	@Override
	public void onDestroy() {

		// The view field was bound in onCreateView; its resources are released before the base
		// fragment is destroyed.
		symptomsGuideView.Destroy();
		super.onDestroy();
	}
}
