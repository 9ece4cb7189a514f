/*
 * Renders paid cost records as expandable rows. Each row has a header with patient id, name, date
 * and total, plus one child view per cost detail inside group_ll while the record is not folded.
 * getView first brings the number of child views in a recycled row in line with the record's
 * detail list, then fills them. A tap on fold_rl flips the record's fold flag and calls
 * notifyDataSetChanged, so every row is bound again. vh_group holds the holder of the most
 * recently bound row, destroy clears only that holder's child list, and taps are ignored while the
 * hosting PayQueryCostActivity reports loading.
 */
package com.prirator.mm.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.mm.entity.paybean.PayCostDetailForDisplay;
import com.prirator.mm.entity.paybean.PayItemDetail;
import com.prirator.mm.module.activity.PayQueryCostActivity;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.List;

public class PayedQueryAdapter extends BaseAdapter {
	private Context mContext;
	private List<PayCostDetailForDisplay> payedList;
	private LayoutInflater inflater;
    /**
     * Reassigned on every getView call, so it refers to the last row bound, not to any fixed row.
     */
    private VH_Group vh_group;		//group视图元素容器

	public PayedQueryAdapter(Context context,
			List<PayCostDetailForDisplay> data) {
		this.mContext = context;
		setListData(data);
		this.inflater = LayoutInflater.from(mContext);

	}

	/**
	 * Any exception, including a failed cast when the context is not a PayQueryCostActivity,
	 * yields false, so taps are then never blocked.
	 */
	private boolean isLoading() {
		boolean isLoading = false;
		try {
			isLoading = ((PayQueryCostActivity) mContext).isLoading();
		} catch (Exception e) {
			
		}
		return isLoading;
	}

	public void setListData(List<PayCostDetailForDisplay> data) {
		this.payedList = data;
	}

	public List<PayCostDetailForDisplay> getListData() {
		return this.payedList;
	}

	public int getCount() {
		return getListData() == null ? 0 : getListData().size();
	}

	public Object getItem(int position) {
		return getListData() == null ? null : payedList.get(position);
	}

	public long getItemId(int position) {
		// Gives -1 when there is no list, otherwise the position itself.
		return getListData() == null ? -1 : position;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PayCostDetailForDisplay item = payedList.get(position);

		// On a newly inflated row, child views are built only when the record is expanded; a
		// folded record starts with none and gets them when a later bind finds it expanded.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_item_pay_lv, null);
            vh_group = new VH_Group();
            InjectView_VH_Group(convertView,vh_group);	//配置绑定group控件
            if(item.isFold()==false){
                for(PayItemDetail item_3:item.getDetailList()){
                    View view = inflater.inflate(R.layout.view_item_pay_child, null);
                    VH_Child holder = new VH_Child();
                    InjectView_VH_Child(view,holder);	//配置绑定child控件
                    ViewHolderChild viewHolderChild = new ViewHolderChild(view,holder);
                    vh_group.viewHolderList.add(viewHolderChild);

                    vh_group.group_ll.addView(view);
                }
            }
			convertView.setTag(vh_group); //将视图容器作为tag来将视图和视图元素容器绑定
		} else {
			vh_group = (VH_Group) convertView.getTag();
            // Positive when the record has more details than the row has child holders, negative
            // when it has fewer. getDetailList must not be null here, since size() is called
            // before any check.
            int temp = item.getDetailList().size()-vh_group.viewHolderList.size();
            if(item.isFold()==false){
                if(temp>0){     //明细数目比viewHolderList多，需要动态添加
                    for (int i=0;i<temp;i++){
                        View view = inflater.inflate(R.layout.view_item_pay_child, null);
                        VH_Child holder = new VH_Child();
                        InjectView_VH_Child(view,holder);
                        ViewHolderChild viewHolderChild = new ViewHolderChild(view,holder);
                        vh_group.viewHolderList.add(viewHolderChild);
                        vh_group.group_ll.addView(view);
                    }
                }else if(temp<0){	//明细数目比viewHolderList少，需要动态删除
                    // Child holder k maps to group_ll index k+1, so surplus children are removed
                    // from the end. Example: 2 details and 4 holders remove group_ll indices 4 and
                    // 3 and holder entries 3 and 2.
                    for(int i=vh_group.viewHolderList.size()-1;i>item.getDetailList().size()-1;i--){
                        // When the expected child view is missing, both the removal and the holder
                        // entry's removal are skipped.
                        if(vh_group.group_ll.getChildAt(i+1)!=null){
                            vh_group.group_ll.removeViewAt(i + 1);
                            vh_group.viewHolderList.remove(i);
                        }
                    }
                }
            }else{
                // A folded record drops every child view and its holder from the reused row.
                for(int i=vh_group.viewHolderList.size()-1;i>=0;i--){
                    if(vh_group.group_ll.getChildAt(i+1)!=null){	//动态删除最后的childview
                        vh_group.group_ll.removeViewAt(i+1);
                        vh_group.viewHolderList.remove(i);
                    }
                }
            }

		}
		if (item != null) {
			vh_group.patientid_content_tv.setText(item.getPatientId());
			vh_group.visitorname_content_tv.setText(item.getPatientName());
			vh_group.visittime_content_tv.setText(item.getTransDate());

			// A new listener on each bind ties the click to the record now shown in this row.
			vh_group.fold_rl.setOnClickListener(new MyOnClickListener(item));  //给引罗添加点击事件
            // The right arrow marks a record that has details; with none, the icon is set to a
            // transparent colour.
            if(item.getDetailList()!=null&&item.getDetailList().size()!=0){
                vh_group.fold_tv.setImageResource(R.drawable.arrow_right);
            }else{
                vh_group.fold_tv.setImageResource(R.color.transparent);
            }
            // The fill loop relies on the sync above having left at least as many holders as
            // details, so get(i) has an entry for every detail.
            if(item.isFold()==false){   //控制group展开与合并 设置展开与合并按钮显示状态
                for(int i=0;i<item.getDetailList().size();i++){
                    final PayItemDetail itemChild = item.getDetailList().get(i);
                    vh_group.viewHolderList.get(i).childHolder.item_content_tv.setText(itemChild.getItemName());	//设置费用名称内容显示
                    vh_group.viewHolderList.get(i).childHolder.mount_content_tv.setText(itemChild.getItemAmount());//设置mount_content_tv 数量内容显示
                    vh_group.viewHolderList.get(i).childHolder.price_content_tv.setText(itemChild.getItemCharges());//设置price_content_tv 金额内容显示
                }
                // Expanded records then replace the right arrow with the down arrow.
                vh_group.fold_tv.setImageResource(R.drawable.arrow_down_has_schedule);	//将右箭头设置为下箭头 显示展开状态
            }
            vh_group.total_content_tv.setText(item.getTotalFee()+"");
            // These are paid records, so the hint and pay button are hidden and the paid hint is
            // shown.
            vh_group.hint_tv.setVisibility(View.GONE);
            vh_group.paybutton_tv.setVisibility(View.GONE);
            vh_group.payedhint_tv.setVisibility(View.VISIBLE);
		}

		return convertView;

	}
	//注入group对象
    public void InjectView_VH_Group(View view , VH_Group holder){
        holder.group_ll = (LinearLayout) view.findViewById(R.id.group_ll);
        holder.patientid_content_tv = (TextView) view.findViewById(R.id.patientid_content_tv);
        holder.visitorname_content_tv = (TextView) view.findViewById(R.id.visitorname_content_tv);
        holder.visittime_content_tv = (TextView) view.findViewById(R.id.visittime_content_tv);
        holder.total_content_tv = (TextView) view.findViewById(R.id.total_content_tv);
        holder.hint_tv =(TextView) view.findViewById(R.id.hint_tv);
        holder.paybutton_tv = (TextView) view.findViewById(R.id.paybutton_tv);
        holder.fold_tv = (ImageView) view.findViewById(R.id.fold_tv);
        holder.fold_rl = (RelativeLayout) view.findViewById(R.id.fold_rl);
        holder.payedhint_tv = (TextView) view.findViewById(R.id.payedhint_tv);
    }
	//注入child对象
    public void InjectView_VH_Child(View view, VH_Child holder){
        holder.item_content_tv = (TextView) view.findViewById(R.id.item_content_tv);
        holder.mount_content_tv = (TextView) view.findViewById(R.id.mount_content_tv);
        holder.price_content_tv = (TextView) view.findViewById(R.id.price_content_tv);
    }

    //destroy vh_group_list
    public void destroy() {
        // Only the last bound row's holder list is cleared; the other rows keep theirs.
        if (this.vh_group != null && this.vh_group.viewHolderList != null
                && this.vh_group.viewHolderList.size() > 0) {
            this.vh_group.viewHolderList.clear();
            System.gc();
        }
    }
    //点击事件监听器
    public class MyOnClickListener implements View.OnClickListener{
        PayCostDetailForDisplay item;
        public MyOnClickListener(PayCostDetailForDisplay item){
            this.item = item;
        }
        @Override
        public void onClick(View v) {
            if (!isLoading()) {	//非loading状态下

                item.setFold(!item.isFold()); //展开与合并
                // The rebind that follows runs the sync step in getView, which adds or removes
                // this row's child views.
                notifyDataSetChanged();
            }
        }
    }
    //group视图元素视图容器
    public class VH_Group{
		public LinearLayout group_ll;

	    public TextView patientid_content_tv;
		public TextView visitorname_content_tv;
		public TextView visittime_content_tv;
		public TextView total_content_tv;
		public TextView hint_tv;
		public TextView payedhint_tv;


	    public TextView paybutton_tv;     // 购买button
	    public ImageView fold_tv;         // 左边折叠符号
	    public RelativeLayout fold_rl;    //左边折叠的按钮
        /**
         * Holders for the detail views in group_ll, in the same order; getView compares its size
         * with the detail count.
         */
        public List<ViewHolderChild> viewHolderList = new ArrayList<ViewHolderChild>();
    }
    //child视图容器类
    public class VH_Child{
		public TextView item_content_tv;	//费用名称
		public TextView mount_content_tv;	//费用数量
		public TextView price_content_tv;	//费用金额

	}
    //child视图类
    public class ViewHolderChild{
        View childView;
        VH_Child childHolder;
        ViewHolderChild(View view , VH_Child holder){
            this.childView=view;
            this.childHolder = holder;
        }
    }

}
