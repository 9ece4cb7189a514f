/*
 * Shows PregnantCls classes in a ListView and tracks at most one checked class. getView fills a
 * recycled Holder with the course name and the schedule date and time. It then draws the row as
 * checked when the class equals the stored selection, and otherwise with its availability label.
 * setChecked changes the selection but does not redraw, so callers must refresh the list for the
 * change to appear.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirator.mm.entity.PregnantCls;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.List;

public class PregnantClsAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor's list, which is held by reference rather than copied.
	 */
	private List<PregnantCls> mList = new ArrayList<PregnantCls>();
	/**
	 * The selected class or null, matched against rows with equals.
	 */
	private PregnantCls cls;
	
	public PregnantClsAdapter(List<PregnantCls> mList) {
		super();
		this.mList = mList;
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
		Holder holder;
		if(convertView == null) {
			holder = new Holder(parent.getContext(), R.layout.view_item_pregnant_cls);
			convertView = holder.mRoot;
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		PregnantCls cls = mList.get(position);
		holder.title.setText(cls.getCourseName());
		holder.time.setText(cls.getScheduleDateStr()+" "+cls.getCourseTime());
		
		// Checked rows get no availability text; clearChecked resets the selected flags and the
		// background so a recycled row drops an earlier check.
		if(this.cls != null && this.cls.equals(cls)) {
			holder.setChecked();
		} else {
			holder.clearChecked(cls);
		}
		
		return convertView;
	}
	
	/**
	 * Passing the selected class again clears the selection; any other class replaces it, and null
	 * also leaves nothing selected.
	 */
	public void setChecked(PregnantCls cls) {
		if(cls != null && cls.equals(this.cls)) {
			this.cls = null;
		} else {
			this.cls = cls;
		}
	}
	
	public PregnantCls getChecked() {
		return cls;
	}
	
	class Holder {
		private View mRoot;
		private View left, right;
		private TextView title, time, surplusNum;
		
		public Holder(Context context, int layoutId) {
			mRoot = View.inflate(context, layoutId, null);
			left = mRoot.findViewById(R.id.relativeLayout1);
			right = mRoot.findViewById(R.id.relativeLayout2);
			title = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.textView1);
			time = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.textView2);
			surplusNum = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.textView3);
		}
		
		private void setChecked() {
			left.setSelected(true);
			right.setSelected(true);
			surplusNum.setText("");
			surplusNum.setBackgroundResource(R.drawable.pregnant_cls_item_checked);
			title.setSelected(true);
			time.setSelected(true);
		}
		
		private void clearChecked(PregnantCls cls) {
			title.setSelected(false);
			time.setSelected(false);
			left.setSelected(false);
			surplusNum.setBackgroundDrawable(null);
			
			
			int isLeftNum = cls.getIsLeftNum();
			String reserveDateStr = cls.getReserveDateStr();
			// A non-empty reserve date wins: the label shows that date over "可约", with the right
			// side unselected. Otherwise a count above zero, say 3, shows "余号" with 3 on a second
			// line and the right side selected. A count of zero or less shows "已结束" when
			// beforeTodyPM is true and "约满" when it is not.
			if(TextUtils.isEmpty(reserveDateStr)) {
				if(isLeftNum > 0) {
					surplusNum.setText("余号\n"+isLeftNum);
					right.setSelected(true);
				} else if(cls.beforeTodyPM()) {
					surplusNum.setText("已结束");
					right.setSelected(false);
				} else {
					surplusNum.setText("约满");
					right.setSelected(false);
				}
			} else {
				surplusNum.setText(reserveDateStr+"\n可约");
				right.setSelected(false);
			}
			
		}
	}

}
