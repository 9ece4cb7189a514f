/*
 * Shows one image per URL in a RecyclerView, loading each through the shared bitmap utility with
 * default_picture as the placeholder. It reports image taps with their position through an
 * optional listener. The URL list is held by reference, so its size at call time sets the item
 * count.
 */
package com.prirator.mm.module.activity.ldrp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * RecyclerView显示图片的Adapter
 */
public class LdrpRoomRVAdapter extends RecyclerView.Adapter<LdrpRoomRVAdapter.ViewHolder> {

	private List<String> imgUrls;
	private LayoutInflater mInflater;
	private BitmapUtils mBitmapUtils;

	private OnImgClickListener onImgClickListener;

	public void setOnImgClickListener(OnImgClickListener onImgClickListener) {
		this.onImgClickListener = onImgClickListener;
	}

	public interface OnImgClickListener {
		void onItemClick(View view, int position);
	}

	public LdrpRoomRVAdapter(Context context, List<String> imgUrls) {
		this.imgUrls = imgUrls;
		mInflater = LayoutInflater.from(context);
		mBitmapUtils = BitmapHelpUtil.getBitmapUtils(context, R.drawable.default_picture);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View root = mInflater.inflate(R.layout.view_item_ldrp_room_lv, parent, false);
		ViewHolder holder = new ViewHolder(root);
		holder.mImg = (ImageView) root.findViewById(R.id.ldrp_room_iv);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// The listener must be set before rows bind; rows bound while it is null get no click
		// handler, and the position passed on is the one captured at bind time.
		mBitmapUtils.display(holder.mImg, imgUrls.get(position));
		if (onImgClickListener != null) {
			holder.mImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onImgClickListener.onItemClick(v, position);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return imgUrls.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		ImageView mImg;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
