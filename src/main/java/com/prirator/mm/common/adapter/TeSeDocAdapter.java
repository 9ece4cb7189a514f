/*
 * RecyclerView adapter for expert cards that shows a name, an avatar and a rank badge chosen from
 * the expert title. Clicks go through one shared listener that reads the position stored in each
 * item's tag and forwards it to an AdapterView.OnItemClickListener. The adapter also owns an
 * ItemDecoration that getDecoration hands to the caller to add to the RecyclerView. The decoration
 * reads the same mDatas to find the last item.
 */
package com.prirator.mm.common.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class TeSeDocAdapter extends RecyclerView.Adapter<TeSeDocAdapter.MyHolder> {
    private List<Expert> mDatas = new ArrayList<>();
    private AdapterView.OnItemClickListener listener;
    private MyItemDecoration decoration;
    private BitmapUtils bitmapUtils;

    public TeSeDocAdapter(List<Expert> user) {
        this.mDatas = user;
        decoration = new MyItemDecoration();
        // One BitmapUtils is built per adapter from the application context and a default doctor
        // drawable.
        bitmapUtils = BitmapHelpUtil.getBitmapUtils(MmApplication.getInstance(), R.drawable.bg_doctor_default_circle2);
    }

    /**
     * Replaces the list reference without notifying, so call notifyDataSetChanged afterwards. The
     * decoration sees the new list at once.
     */
    public void setDatas(List<Expert> datas) {
        this.mDatas = datas;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_tese_doc, parent, false);
        MyHolder holder = new MyHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        Expert expert = mDatas.get(position);
        holder.name.setText(expert.getExpertName());
        bitmapUtils.display(holder.head, expert.getImgUrl());
        String title = expert.getExpertTitle();
        //标志
        if (title.contains("副主任")) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setImageResource(R.drawable.ico_fuzhuren);
        } else if (title.contains("主任")) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setImageResource(R.drawable.ico_zhuren);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        // The position is stored in the tag on every bind, so after rebinding the click listener
        // reports the row's current position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 0;
        }
        return mDatas.size();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                int position = (int) view.getTag();
                // The parent argument is null and the position doubles as the id, so listeners
                // must not use the AdapterView parameter.
                listener.onItemClick(null, view, position, position);
            }
        }
    };

    public void setOnClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView head;
        private ImageView title;

        public MyHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.doc_name_tv);
            head = (ImageView) itemView.findViewById(R.id.ico_head);
            title = (ImageView) itemView.findViewById(R.id.doc_Title_iv);

        }
    }

    public MyItemDecoration getDecoration() {
        return decoration;
    }

    public class MyItemDecoration extends RecyclerView.ItemDecoration{

        /**
         * 5dp换算成px的空隙大小
         */
        private int space = AppUtil.dp2px(MmApplication.getInstance(), 5);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The outer margins are doubled. If space is 10 px, the first item gets 20 left and 10
            // right, middle items get 10 on each side, and the last gets 10 left and 20 right, so
            // neighbours sit 20 apart like the edges. A single item counts as first.
            int pos = parent.getChildAdapterPosition(view);

            if (pos == 0) {
                outRect.left = space * 2;
                outRect.right = space;
            } else if(pos == mDatas.size() - 1){
                outRect.left = space;
                outRect.right = space * 2;
            }else{
                outRect.left = space;
                outRect.right = space;
            }
        }
    }
}
