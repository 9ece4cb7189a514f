/*
 * Renders cost records awaiting payment as expandable rows. Each row has a header, a pay button
 * and, when the record is not folded, one child view per cost detail in group_ll. getView syncs
 * the child count of a recycled row to the record's details, fills the header and children, and
 * wires the pay button to the ExternalPayBL set through setPayBL, passing the row position.
 * Tapping fold_rl flips the record's fold flag and calls notifyDataSetChanged, so all rows are
 * bound again. Both kinds of tap are ignored while the hosting PayQueryCostActivity reports
 * loading.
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
import com.torlevio.listener.NoDoubleOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class PaywillQueryAdapter extends BaseAdapter {
	private Context mContext;
	private List<PayCostDetailForDisplay> paywillList;
	private LayoutInflater inflater;
    /**
     * Reassigned on each getView call; destroy and the pay click handler read whatever row was
     * bound last.
     */
    private VH_Group vh_group;
    /**
     * Must be set through setPayBL before a pay button is tapped, since the click handler calls
     * payClick on it without a null check.
     */
    private ExternalPayBL payBL;//  待支付 Button 点击的事件接口

	public PaywillQueryAdapter(Context context,
			List<PayCostDetailForDisplay> data) {
		this.mContext = context;
		setListData(data);
		this.inflater = LayoutInflater.from(mContext);

	}

	/**
	 * Any exception, such as a failed cast when the context is another type, counts as not
	 * loading.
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
		this.paywillList = data;
	}

	public List<PayCostDetailForDisplay> getListData() {
		return this.paywillList;
	}

	public int getCount() {
		return getListData() == null ? 0 : getListData().size();
	}

	public Object getItem(int position) {
		return getListData() == null ? null : paywillList.get(position);
	}

	public long getItemId(int position) {
		// Gives -1 when there is no list, otherwise the position itself.
		return getListData() == null ? -1 : position;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PayCostDetailForDisplay item = paywillList.get(position);
        //动态赋值
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_item_pay_lv, null);
			vh_group = new VH_Group(); //初始化group视图元素容器
            //赋值绑定group控件
            InjectView_VH_Group(convertView, vh_group);
			// A folded record gets no child views here; they are added on a later bind once it is
			// expanded.
			if(item.isFold()==false){   // 未折叠时添加明细
			    for(PayItemDetail item_3:item.getDetailList()){  //添加列表框
                    View view = inflater.inflate(R.layout.view_item_pay_child, null);
                    VH_Child holder = new VH_Child();   //初始化 viewholder对象
                    InjectView_VH_Child(view,holder);
                    ViewHolderChild viewHolderChild = new ViewHolderChild(view,holder);
                    vh_group.viewHolderList.add(viewHolderChild);

                    vh_group.group_ll.addView(view);
                }
            }
			convertView.setTag(vh_group); //将视图容器作为tag来将视图和视图元素容器绑定
		} else {
			vh_group = (VH_Group) convertView.getTag();
            // Difference between the detail count and the holders this row already has.
            // getDetailList must not be null, since size() is called before any check.
            int temp = item.getDetailList().size()-vh_group.viewHolderList.size();
            if(item.isFold()==false){   // 未折叠时同步明细数目
                if(temp>0){
                    for (int i=0;i<temp;i++){
                        View view = inflater.inflate(R.layout.view_item_pay_child, null);
                        VH_Child holder = new VH_Child();   //初始化 viewholder对象
                        InjectView_VH_Child(view,holder);
                        ViewHolderChild viewHolderChild = new ViewHolderChild(view,holder);
                        vh_group.viewHolderList.add(viewHolderChild);

                        vh_group.group_ll.addView(view);
                    }
                }else if(temp<0){
                    // Holder k maps to group_ll index k+1, so extra children are removed from the
                    // end. Example: 1 detail and 3 holders remove group_ll indices 3 and 2 and
                    // holder entries 2 and 1.
                    for(int i=vh_group.viewHolderList.size()-1;i>item.getDetailList().size()-1;i--){
                        // If the expected child view is absent, that holder entry is kept too.
                        if(vh_group.group_ll.getChildAt(i+1)!=null){
                            vh_group.group_ll.removeViewAt(i + 1);
                            vh_group.viewHolderList.remove(i);
                        }
                    }
                }
            }else{
                // Folding removes every detail view and holder from the reused row.
                for(int i=vh_group.viewHolderList.size()-1;i>=0;i--){
                    if(vh_group.group_ll.getChildAt(i+1)!=null){
                        vh_group.group_ll.removeViewAt(i+1);
                        vh_group.viewHolderList.remove(i);
                    }
                }
            }

		}

        // A new listener is set on every bind, replacing the one from the row's previous record.
        // The final position is captured so payClick receives this row's index.
        vh_group.paybutton_tv.setOnClickListener(new NoDoubleOnClickListener(){
            @Override
            public void onMyClick(View v) {
                if(!isLoading()){
                    getPayBL().payClick(vh_group.paybutton_tv,position);
                }
            }
        });

        //给group中每一行添加控件
		if (item != null) {
			vh_group.patientid_content_tv.setText(item.getPatientId());
			vh_group.visitorname_content_tv.setText(item.getPatientName());
			vh_group.visittime_content_tv.setText(item.getTransDate());

			// Each bind gives fold_rl a listener bound to the record now shown in the row.
			vh_group.fold_rl.setOnClickListener(new MyOnClickListener(item));   // 给引罗添加点击事件
            // The right arrow marks a record with details; an empty record gets a transparent
            // icon.
            if(item.getDetailList()!=null&&item.getDetailList().size()!=0){
                vh_group.fold_tv.setImageResource(R.drawable.arrow_right);
            }else{
                vh_group.fold_tv.setImageResource(R.color.transparent);
            }
            if(item.isFold()==false){   //控制group展开与合并 设置展开与合并按钮显示状态
                // Safe indexing depends on the sync above, which leaves at least as many holders
                // as details for an expanded record.
                for(int i=0;i<item.getDetailList().size();i++){
                    final PayItemDetail itemChild = (PayItemDetail) item.getDetailList().get(i);
                    vh_group.viewHolderList.get(i).childHolder.item_content_tv.setText(itemChild.getItemName());	//设置费用名称内容显示
                    vh_group.viewHolderList.get(i).childHolder.mount_content_tv.setText(itemChild.getItemAmount());//设置mount_content_tv 数量内容显示
                    vh_group.viewHolderList.get(i).childHolder.price_content_tv.setText(itemChild.getItemCharges());//设置price_content_tv 金额内容显示
                }
                // The down arrow is set only when the expanded record has at least one detail, so
                // an empty record keeps the transparent icon.
                if(item.getDetailList()!=null&&item.getDetailList().size()!=0){
                    vh_group.fold_tv.setImageResource(R.drawable.arrow_down_has_schedule);//将右箭头设置为下箭头 显示展开状态
                }
            }
            vh_group.total_content_tv.setText(item.getTotalFee()+"");
		}

		return convertView;

	}

    // 绑定group的xml控件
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
    }

    // 绑定child的xml控件
    public void InjectView_VH_Child(View view, VH_Child holder){
        holder.item_content_tv = (TextView) view.findViewById(R.id.item_content_tv);
        holder.mount_content_tv = (TextView) view.findViewById(R.id.mount_content_tv);
        holder.price_content_tv = (TextView) view.findViewById(R.id.price_content_tv);
    }

    //destroy vh_group_list
    public void destroy() {
        // Clears only the holder list of the last bound row, then requests a garbage collection.
        if (this.vh_group != null && this.vh_group.viewHolderList != null
                && this.vh_group.viewHolderList.size() > 0) {
            this.vh_group.viewHolderList.clear();
            System.gc();
        }
    }

    //group 引罗控件折叠事件
    public class MyOnClickListener implements View.OnClickListener{
		PayCostDetailForDisplay item;
        public MyOnClickListener(PayCostDetailForDisplay item){
            this.item = item;
        }
        @Override
        public void onClick(View v) {
            if (!isLoading()) {	//非 loading状态下

                item.setFold(!item.isFold()); //展开与合并
                // Rebinding through getView adds or removes this row's child views to match the
                // new fold state.
                notifyDataSetChanged();

            }
        }
    }

    // group 的UI组件变量
    public class VH_Group{
		public LinearLayout group_ll;

	    public TextView patientid_content_tv;
		public TextView visitorname_content_tv;
		public TextView visittime_content_tv;
		public TextView total_content_tv;   // 预算费用
		public TextView hint_tv;


	    public TextView paybutton_tv;     // 购买button
	    public ImageView fold_tv;         // 左边折叠符号
	    public RelativeLayout fold_rl;    //左边折叠的按钮

        /**
         * Child holders in the order their views were added to group_ll; getView keeps its size in
         * line with the detail count.
         */
        public List<ViewHolderChild> viewHolderList = new ArrayList<ViewHolderChild>();
    }

    public class ViewHolderChild{
        View childView;
        VH_Child childHolder;
        ViewHolderChild(View view , VH_Child holder){
            this.childView=view;
            this.childHolder = holder;
        }
    }

    //   item child 的 UI 组件变量
    public class VH_Child{
		public TextView item_content_tv;	//费用名称
		public TextView mount_content_tv;	//费用数量
		public TextView price_content_tv;	//费用金额

	}

    // 待支付 Pay Button 的点击事件接口
    public static interface ExternalPayBL{
        public void payClick(View view, int position);
    }

    public void setPayBL(ExternalPayBL payBL){
        this.payBL=payBL;
    }

    public ExternalPayBL getPayBL(){
        return this.payBL;
    }

}
