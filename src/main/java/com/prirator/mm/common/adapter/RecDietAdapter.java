/*
 * Feeds a list with nutrition record rows, each showing the date and time, a type, a description
 * and up to four thumbnails taken from a comma-separated image field. getView inflates a row once
 * and keeps a ViewHolder in its tag, bound by ButterKnife, then bindData fills it on every call.
 * showImgRl shows or hides the image strip and makes the holder the click listener for all four
 * thumbnails. onClick opens ImageDisplayActivity with every image URL of that record and the
 * tapped index.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.bsmgt.NutritionRecordItem;
import com.prirator.mm.module.activity.ImageDisplayActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 饮食推荐数据适配器
 *
 */
public class RecDietAdapter extends BaseAdapter {
	
	/**
	 * Held by reference and may be null, in which case the adapter reports no rows.
	 */
	private List<NutritionRecordItem> recordItems;
	private LayoutInflater inflater;
	private Context mContext;
	private BitmapUtils mBitmapUtils;

	public RecDietAdapter(Context context, List<NutritionRecordItem> recordItems)
	{
		inflater = LayoutInflater.from(context);
		mContext = context;
		// Image loader shared by all holders; showImgRl hands it each thumbnail view and its
		// display URL.
		mBitmapUtils = BitmapHelpUtil.getBitmapUtils(mContext);
		this.recordItems = recordItems;
	}

	public List<NutritionRecordItem> getRecordItems() {
		return recordItems;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setRecordItems(List<NutritionRecordItem> recordItems) {
		this.recordItems = recordItems;
	}

	@Override
	public int getCount() {
		return recordItems == null ? 0 : recordItems.size();
	}

	@Override
	public Object getItem(int position) {
		return recordItems == null ? null : recordItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the list size for every position, e.g. 5 for any row of a five-item list, not a
		// per-row value.
		return recordItems == null ? 0 : recordItems.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		NutritionRecordItem item  = (NutritionRecordItem) getItem(position);
		ViewHolder viewHolder = null;
		if(convertView == null)
		{
			// Inflated without a parent, so layout params come from the list when the row is
			// attached.
			convertView = inflater.inflate(R.layout.view_item_rec_diet_lv, null);
			viewHolder = new ViewHolder();
			// Storing the holder in the tag lets recycled rows skip inflation and view lookup in
			// the else branch.
			convertView.setTag(viewHolder);
			ButterKnife.bind(viewHolder, convertView);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// A null item leaves a recycled row showing whatever it was last bound to.
		if(item != null){
			viewHolder.bindData(item);
		}
		
		return convertView;
	}
	
	public class ViewHolder implements View.OnClickListener{
		@BindView(R.id.rec_time)
		TextView time;
		
		@BindView(R.id.rec_title)
		TextView type;
		
		@BindView(R.id.rec_value)
		TextView descp;
		
		@BindView(R.id.divider_line1)
		View divider;
		
		@BindView(R.id.img_ll)
		LinearLayout imgLl;
		
		@BindView(R.id.img_first)
		ImageView img1;
		
		@BindView(R.id.img_second)
		ImageView img2;
		
		@BindView(R.id.img_third)
		ImageView img3;
		
		@BindView(R.id.img_fourth)
		ImageView img4;
		
		private String [] imgArr;
		
		public void bindData(NutritionRecordItem item){
			time.setText(item.getDate() + " " + item.getProTime());
			type.setText(item.getProType());
			descp.setText(item.getProDescHTML());
			
			String imgUrlArr = item.getProImg();
			// An empty image field splits into a single empty element, so showImgRl gets a
			// length-1 array and depends on its first-element check to hide the strip.
			String [] imgUrl = imgUrlArr.split(",");
			showImgRl(imgUrl);
		}
		
		public void showImgRl(String imgUrl []){
			// With no usable first URL, both the divider and the image strip are hidden for this
			// row.
			if (imgUrl == null || imgUrl.length == 0 || AppUtil.isEmpty(imgUrl[0])) {
				divider.setVisibility(View.GONE);
				imgLl.setVisibility(View.GONE);
			} else {
				
				
				// Kept so onClick can pass the whole set of URLs, not just the visible four, to
				// the viewer.
				this.imgArr = imgUrl;
				divider.setVisibility(View.VISIBLE);
				imgLl.setVisibility(View.VISIBLE);
				// All four slots are reset to INVISIBLE first so a recycled row never keeps stale
				// thumbnails; INVISIBLE, unlike GONE, keeps each slot's space in the layout.
				img1.setVisibility(View.INVISIBLE);
				img1.setOnClickListener(this);
				img2.setVisibility(View.INVISIBLE);
				img2.setOnClickListener(this);
				img3.setVisibility(View.INVISIBLE);
				img3.setOnClickListener(this);
				img4.setVisibility(View.INVISIBLE);
				img4.setOnClickListener(this);
				// Only indices 0 to 3 have a case; with six URLs, four thumbnails show while
				// imgArr still holds all six for the viewer.
				for (int i = 0; i < imgUrl.length; i++) {
					String url = UrlConstant.getImageDisplayUrl(imgUrl[i]);
					switch (i) {
					case 0:
						mBitmapUtils.display(img1, url);
						img1.setVisibility(View.VISIBLE);
						break;
					case 1:
						mBitmapUtils.display(img2, url);
						img2.setVisibility(View.VISIBLE);
						break;
					case 2:
						mBitmapUtils.display(img3, url);
						img3.setVisibility(View.VISIBLE);
						break;
					case 3:
						mBitmapUtils.display(img4, url);
						img4.setVisibility(View.VISIBLE);
						break;

					}
				}
			}
		}

		@Override
		public void onClick(View v) {
			// Falls back to index 0 when the clicked view is not one of the four thumbnails.
			int id=0;
			switch (v.getId()) {
			case R.id.img_first:
				id=0;
				break;
            case R.id.img_second:
            	id=1;
				break;
            case R.id.img_third:
            	id=2;
				break;
            case R.id.img_fourth:
            	id=3;
				break;
			default:
				break;
			}
			// Rebuilds display URLs from the raw entries the same way showImgRl does, so the
			// viewer and thumbnails use matching addresses.
			if(imgArr!=null&&imgArr.length!=0){
				Intent intent = new Intent(mContext, ImageDisplayActivity.class);
				 ArrayList<String> list = new ArrayList<String>();
					for (String vo : imgArr) {
						list.add(UrlConstant.getImageDisplayUrl(vo));
					}
					intent.putStringArrayListExtra("imgUrlList", list);
	                // The tapped slot index tells the viewer which image to open first, e.g.
	                // tapping the third thumbnail sends 2.
	                intent.putExtra("ID", id);
	                mContext.startActivity(intent);
			}
		}
	}
}
