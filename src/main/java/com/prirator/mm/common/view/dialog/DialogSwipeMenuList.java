/*
 * An account picker that lists User entries by account number in a swipe-menu list. The
 * constructor inflates the layout and stores the colour, icon and callback; initView then wires
 * the list, adapter and buttons. Tapping a row reports that user and dismisses. Swiping a row
 * shows one red delete item that reports the user but leaves the dialog open. The adapter holds
 * the caller's own list object, so after the caller changes that list, updateList redraws it.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.User;
import com.prirator.mm_baseevent.R;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenu;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuCreator;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuItem;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;

import java.util.List;

public class DialogSwipeMenuList extends Dialog{
	
	private TextView cancelBtn;
	private TextView userNewAccountBtn;
	private SwipeMenuListView listView;
	private UserAccountFuncCallback callback;
	private SwipeMenuCreator creator;
	private UserListAdapter adapter;
	private List<User> dataList;
	private Context context;
	private int txtColor;
	private int drawable;
	
	/**
	 * txtColor and drawable are resource ids, resolved through the context for the buttons and for
	 * every row.
	 */
	public DialogSwipeMenuList(Context context, List<User> dataList, UserAccountFuncCallback callback,int txtColor,int drawable){
		super(context,R.style.MyDialogStyle);
		View view =getLayoutInflater().inflate(R.layout.view_dialog_userlist, null,true);
		
		setContentView(view);
		this.drawable=drawable;
		this.callback=callback;
		this.txtColor=txtColor;
		this.context=context;
		this.dataList=dataList;
		// initView reads context, txtColor, drawable and dataList, so those fields are assigned
		// before this call.
		initView(view);
	}
	
	private void initView(View view){
		listView=(SwipeMenuListView)view.findViewById(R.id.dialog_user_account_list);
		cancelBtn=(TextView)view.findViewById(R.id.dialog_user_account_cancel_btn);
		cancelBtn.setTextColor(context.getResources().getColor(txtColor));
		cancelBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				DialogSwipeMenuList.this.dismiss();
			}
			
		});
		
		userNewAccountBtn=(TextView)view.findViewById(R.id.dialog_user_account_new);
		userNewAccountBtn.setTextColor(context.getResources().getColor(txtColor));
		userNewAccountBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// With no callback, the button neither reports nor dismisses, and the dialog stays
				// open.
				if(callback!=null){
					callback.onUserNewAccount();
					DialogSwipeMenuList.this.dismiss();
				}
			}
			
		});
		// The creator adds a single item to each row's menu, so index 0 below is the delete item.
		creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(MmApplication.getInstance());
				deleteItem.setWidth(AppUtil.dp2px(context, 70));
				deleteItem.setBackcolor(R.color.red_bg);
				deleteItem.setTitleSize(18);
				deleteItem.setTitle("删除");
				deleteItem.setTitleColor(context.getResources().getColor(R.color.white));
				menu.addMenuItem(deleteItem);
			}
		};
		
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener(){

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				switch(index){
						case 0:// 删除账号
							if(callback!=null){
								// The user comes from the adapter's list at the swiped position.
								// Removing it is left to the callback, which can then call
								// updateList.
								callback.onUserDelete(position,adapter.getDataList().get(position));
							}
							break;
						default:
							break;
				}
				return false;
			}
			
		});
		
		adapter=new UserListAdapter();
		adapter.setDataList(dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				if(callback!=null){
					callback.onUserSelected(position,adapter.getDataList().get(position));
					DialogSwipeMenuList.this.dismiss();
				}
			}
			
		});
	}
	
	/**
	 * Redraws from the same list object given to the constructor, so changes made to that list
	 * show up.
	 */
	public void updateList(){
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}
	
	public class UserListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<User> list;
		
		public UserListAdapter(){
			inflater=LayoutInflater.from(context);
		}

		public List<User> getDataList() {
			return list;
		}
		
		public void setDataList(List<User> list){
			this.list=list;
		}
		
		@Override
		public int getCount() {
			// A null list gives zero rows instead of throwing.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the row id, so ids shift when earlier rows are removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderDialog viewHoler = null;
			// Rows are recycled. A new row is inflated only when none is passed in, and its views
			// are cached in a ViewHolderDialog tag so that reuse skips findViewById.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.view_dialog_item_userlist, null);
				viewHoler = new ViewHolderDialog();
				viewHoler.tx=(TextView)convertView.findViewById(R.id.dialog_item_user_account_tx);
				viewHoler.img=(ImageView)convertView.findViewById(R.id.dialog_item_user_account_arrow);
				convertView.setTag(viewHoler);
			}else{
				viewHoler = (ViewHolderDialog)convertView.getTag();
			}
			viewHoler.tx.setText(list.get(position).getAccountNo());
			viewHoler.tx.setTextColor(context.getResources().getColor(txtColor));
			viewHoler.img.setImageDrawable(context.getResources().getDrawable(drawable));
			return convertView;
		}
		
	}
	
	public static class ViewHolderDialog {
		public TextView tx;
		public ImageView img;
	}
	
	public interface UserAccountFuncCallback{
		/** 新增 */
		void onUserNewAccount();
		/** 删除账号 */
		void onUserDelete(int position,User user);
		/** 选择用户 */
		void onUserSelected(int position,User user);
	}
}
