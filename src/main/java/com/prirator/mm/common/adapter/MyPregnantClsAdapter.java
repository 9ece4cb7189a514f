/*
 * Shows PregnantCls entries as rows with the course name, the address, and the schedule date
 * joined to the course time by a space. Each row's Holder inflates the layout itself, looks up its
 * three text views and applies the adapter's background resource. getView keeps the holder in the
 * root view's tag and reuses it for recycled views.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirator.mm.entity.PregnantCls;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.List;

public class MyPregnantClsAdapter extends BaseAdapter {
	private List<PregnantCls> mList = new ArrayList<>();
	/**
	 * A default only; the constructor always overwrites it with the caller's resource id, which is
	 * applied when each row is first built.
	 */
	private int backRes = R.drawable.round_white;
	public MyPregnantClsAdapter(List<PregnantCls> list,int resId) {
		mList = list;
		backRes = resId;

	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			Holder holder = new Holder(parent.getContext(),R.layout.view_item_mypregnant_cls);
			convertView = holder.mRoot;
			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();
		PregnantCls item = mList.get(position);
		holder.clsName.setText(item.getCourseName());
		holder.address.setText(item.getCourseAddress());
		holder.date.setText(item.getScheduleDateStr()+" "+item.getCourseTime());
		return convertView;
	}

	/**
	 * Non-static, so it reads backRes from its adapter; a recycled row keeps the background it was
	 * built with.
	 */
	class Holder {
		private TextView clsName;
		private TextView address;
		private TextView date;
		private View mRoot;
		public Holder(Context context,int layoutId){
			mRoot = View.inflate(context, layoutId,null);
			// This id comes from com.cynerio.newlib.R, not the app's R; the row layout must contain
			// it, or clsName is null.
			clsName = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.textView2);
			address = (TextView) mRoot.findViewById(R.id.textView4);
			date = (TextView) mRoot.findViewById(R.id.textView6);
			mRoot.setBackgroundResource(backRes);
		}

	}
}
