/*
 * Feeds a RecyclerView with Expert entries: each row shows the expert's name and photo, plus one
 * department label shared by the whole adapter. Rows are bound from mDatas. Each row's root
 * carries its position as a tag, so one shared click listener can report the tapped position to an
 * AdapterView.OnItemClickListener. The nested MyItemDecoration, returned by getDecoration, gives
 * every item horizontal spacing; the caller has to add it to the RecyclerView.
 */
package com.prirator.mm.common.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class TodayExportAdapter extends RecyclerView.Adapter<TodayExportAdapter.MyHolder> {

    private List<Expert> mDatas = new ArrayList<>();

    private String departmentName = "";
    private BitmapUtils bitmapUtils;
    private MyItemDecoration decoration;

    public TodayExportAdapter(List<Expert> mDatas) {
        this.mDatas = mDatas;
        decoration = new MyItemDecoration();
        // One BitmapUtils, built from the application context with R.drawable.bg_doctor_default,
        // serves every row's photo.
        bitmapUtils = BitmapHelpUtil.getBitmapUtils(MmApplication.getInstance(),
                R.drawable.bg_doctor_default);
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * Only the list reference is swapped; the caller must notify the adapter (for example with
     * notifyDataSetChanged) before rows are redrawn.
     */
    public void setmDatas(List<Expert> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_item_today_export_, viewGroup, false);
        MyHolder vh = new MyHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyHolder viewHolder, final int i) {
        final Expert expert = mDatas.get(i);
        viewHolder.name.setText(expert.getExpertName());
        // The department name is one value for all rows, not per expert. An empty or null name
        // hides the label, and a recycled row is set back to VISIBLE when a name is present.
        if(TextUtils.isEmpty(departmentName)){
            viewHolder.department.setVisibility(View.GONE);
        }else{
            viewHolder.department.setVisibility(View.VISIBLE);
            viewHolder.department.setText(departmentName);
        }
        // Storing the position in the tag lets the single listener below serve every row instead
        // of creating a listener on each bind.
        viewHolder.root.setTag(i);
        viewHolder.root.setOnClickListener(listener);
        bitmapUtils.display(viewHolder.head,expert.getImgUrl());
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the adapter position written at bind time. The first argument passed on
            // is null because there is no AdapterView, and the position is also passed as the id.
            Integer tag = (Integer) v.getTag();
            if(tag != null && mOnItemClickListener != null){
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(null, v, tag, tag);
                }
            }
        }
    };

    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView head;
        private TextView name;
        private TextView department;
        private View root;

        public MyHolder(final View itemView) {
            super(itemView);
            root = itemView;
            head = (ImageView) itemView.findViewById(R.id.ico_head);
            name = (TextView)itemView.findViewById(R.id.doc_name_tv);
            department = (TextView)itemView.findViewById(R.id.department_tv);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private AdapterView.OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public MyItemDecoration getDecoration() {
        return decoration;
    }

    public class MyItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * 20dp converted to pixels once, when the adapter creates the decoration.
         */
        private int space = AppUtil.dp2px(MmApplication.getInstance(), 20);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // All three branches set the same 20dp on left and right, so first, last and middle
            // items are spaced alike; top and bottom stay zero.
            int pos = parent.getChildAdapterPosition(view);
            if (pos == 0) {
                outRect.left = space;
                outRect.right = space;
            } else if (pos == mDatas.size() - 1) {
                outRect.left = space;
                outRect.right = space;
            } else {
                outRect.left = space;
                outRect.right = space;
            }
        }
    }

}
