/*
 * Shows medicine reminders in rows with a name, a tip, the usage and a toggle for whether the
 * reminder is active, and reports user changes of that toggle through OnUsableChangedListener.
 * Each ViewHolder is its own toggle listener, registered once when the row is inflated. getView
 * rewrites mPosition on every bind so the callback reports the row currently shown. The shared
 * mIsInitializing flag is raised around binding so that setChecked calls made by getView are not
 * passed on as user changes.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.prirator.mm.db.table.MedicineRemind;
import com.prirator.mmgl.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class MedicineRemindAdapter extends BaseAdapter {
	private Context mContext;
	private List<MedicineRemind> mMedicineRemindList;
	private OnUsableChangedListener mOnUsableChangedListener;
	/**
	 * True only while getView is writing row values; every holder's callback reads it.
	 */
	private boolean mIsInitializing = false;
	
	public  interface OnUsableChangedListener {		
		public void onUsableChangedListener(int position, boolean isUsable);
	}
	
	public MedicineRemindAdapter(Context context, List<MedicineRemind> medicineRemindList) {
		setMedicineRemindList(medicineRemindList);
		mContext = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row is requested.
		return mMedicineRemindList==null ? 0 : mMedicineRemindList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_item_medicine_remind, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			// The holder is registered once here and is reused with the view, so later binds only
			// update mPosition.
			holder.tbMedicineUsable.setOnCheckedChangeListener(holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// setChecked below can fire onCheckedChanged; while this flag is set that callback passes
		// nothing on.
		mIsInitializing = true;
		holder.mPosition = position;
		MedicineRemind medicineRemind = mMedicineRemindList.get(position);
		holder.tvMedicineName.setText(medicineRemind.getMedicineName());
		holder.tvRemindTip.setText(medicineRemind.getTips());
		holder.tvMedicineUsage.setText(medicineRemind.getUsage());
		holder.tbMedicineUsable.setChecked(medicineRemind.isUsable());
		mIsInitializing = false;
		
		return convertView;
	}

	class ViewHolder implements CompoundButton.OnCheckedChangeListener {
		@ViewInject(R.id.tv_medicine_name) TextView tvMedicineName;
		@ViewInject(R.id.tv_medicine_usage) TextView tvMedicineUsage;
		@ViewInject(R.id.tv_remind_tip) TextView tvRemindTip;
		@ViewInject(R.id.tb_medicine_usable) ToggleButton tbMedicineUsable;
		/**
		 * Position of the row this holder was last bound to, sent with each toggle change.
		 */
		int mPosition;

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only changes made outside getView reach the listener, and nothing is sent if no
			// listener is set.
			if(!mIsInitializing) {
				if(mOnUsableChangedListener != null) {
					mOnUsableChangedListener.onUsableChangedListener(mPosition, isChecked);
				}
			}
		}
	}
	
	public void setOnUsableChangedListener(OnUsableChangedListener onUsableChangedListener) {
		this.mOnUsableChangedListener = onUsableChangedListener;
	}
	
	public void setMedicineRemindList(List<MedicineRemind> medicineRemindList) {
		this.mMedicineRemindList = medicineRemindList;
	}

	
}
