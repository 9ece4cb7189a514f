/*
 * Shows nutrition record items as list rows, each with a title built from date, time and type, an
 * HTML description, up to four thumbnails and an optional arrow. getView reuses rows through a
 * Holder kept in the row view's tag. Holder loads thumbnails through the adapter's BitmapUtils
 * and, on a tap, opens ImageDisplayActivity with every image URL of that row and the tapped index.
 * notifyDataSetChanged(list) swaps in a new list before refreshing.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.bsmgt.NutritionRecordItem;
import com.prirator.mm.module.activity.ImageDisplayActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class NutritionRecordAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so that a null list passed to the constructor still gives a count of
     * zero.
     */
    private List<NutritionRecordItem> mList = new ArrayList<NutritionRecordItem>();
    private BitmapUtils bitmapUtils;
    private boolean showArrow;

    public NutritionRecordAdapter(Context context, List<NutritionRecordItem> list, boolean showArrow) {
        if (list != null) {
            this.mList = list;
        }
        this.showArrow = showArrow;
        // The BitmapUtils shows the default_picture drawable while thumbnails load or when they
        // fail.
        this.bitmapUtils =  BitmapHelpUtil.getBitmapUtils(context, R.drawable.default_picture);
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
        Holder holder = null;
        if (convertView == null) {
            // A new row is built only when none is recycled; the Holder goes into the tag so that
            // later calls skip the findViewById lookups.
            holder = new Holder(parent.getContext(), R.layout.view_item_see_record_list);
            convertView = holder.mRoot;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        NutritionRecordItem item = mList.get(position);
        // Every field is set on each call, because a recycled row still shows the values of its
        // previous item.
        holder.setName(item);
        holder.value.setText(item.getProDescHTML());
        holder.setImageViews(item.getProImg());
        if (showArrow) {
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            holder.arrow.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Replaces the list reference itself rather than copying into it, so later changes to the
     * caller's list show up after the next refresh.
     */
    public void notifyDataSetChanged(List<NutritionRecordItem> list) {
        mList = list;
        super.notifyDataSetChanged();
    }

    class Holder {
        private View mRoot;
        private TextView name;
        private TextView value;
        private TextView arrow;
        private View line;
        private LinearLayout ll;
        private ImageView ivs[] = new ImageView[4];
        public Holder(Context context, int layoutId) {
            mRoot = View.inflate(context, layoutId,null);
            name = (TextView) mRoot.findViewById(R.id.content_name);
            value = (TextView) mRoot.findViewById(R.id.content_value);
            arrow = (TextView) mRoot.findViewById(R.id.arrow);
            line = mRoot.findViewById(io.rong.imkit.R.id.line1);
            ll = (LinearLayout) mRoot.findViewById(com.cynerio.newlib.R.id.linearLayout);
            ivs[0] = (ImageView) mRoot.findViewById(R.id.imageView1);
            ivs[1] = (ImageView)mRoot.findViewById(R.id.imageView2);
            ivs[2] = (ImageView)mRoot.findViewById(R.id.imageView3);
            ivs[3] = (ImageView) mRoot.findViewById(R.id.imageView4);
        }
        
        /**
         * With a non-empty proTime the title gets two lines, "date proTime" and then the type;
         * otherwise it shows only the type.
         */
        private void setName(NutritionRecordItem item) {
            String proTime = "";
            if (!TextUtils.isEmpty(item.getProTime())) {
                proTime = item.getDate() + " " + item.getProTime() + "\n"; 
            }
            name.setText(proTime + item.getProType());

            
        }

        /**
         * proImg is a comma-separated list of image names, and each name fills the slot at the
         * same index. For example, "a,b" shows slots 0 and 1 and hides slots 2 and 3.
         */
        private void setImageViews(String proImg) {
            if (!TextUtils.isEmpty(proImg)) {
                line.setVisibility(View.VISIBLE);
                ll.setVisibility(View.VISIBLE);
                final String[] imgStr = proImg.split(",");
                for (int i = 0; i < imgStr.length; i++) {
                    ivs[i].setVisibility(View.VISIBLE);
                    // The tag holds the name already shown in this slot, so a recycled row with
                    // the same image is not loaded again.
                    if (!imgStr[i].equals(ivs[i].getTag())) {
                        String imgUrl = UrlConstant.getImageDisplayUrl(imgStr[i]);
                        bitmapUtils.display(ivs[i], imgUrl);
                        ivs[i].setTag(imgStr[i]);
                        // The slot index and the full name array are stored in tags, where the
                        // shared click listener reads them back.
                        ivs[i].setTag(com.cynerio.newlib.R.id.tag1, i);
                        ivs[i].setTag(com.cynerio.newlib.R.id.tag2, imgStr);
                        ivs[i].setOnClickListener(listener );
                    }
                }
                // Unused slots become INVISIBLE rather than GONE, so the shown thumbnails keep
                // their positions in the layout.
                for (int i = imgStr.length; i < 4; i++) {
                    ivs[i].setVisibility(View.INVISIBLE);
                }
            } else {
                line.setVisibility(View.GONE);
                ll.setVisibility(View.GONE);
            }
        }
        
        /**
         * One listener serves all four slots because it reads the index and the names from the
         * tapped view's tags.
         */
        private android.view.View.OnClickListener listener = new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag(com.cynerio.newlib.R.id.tag1);
                String[] imgUrlList = (String[]) v.getTag(com.cynerio.newlib.R.id.tag2);
                List<String> list = new ArrayList<String>();
                for (String img : imgUrlList) {
                    list.add(UrlConstant.getImageDisplayUrl(img));
                }
                Intent intent = new Intent(v.getContext(), ImageDisplayActivity.class);
                intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) list);
                // The "ID" extra tells ImageDisplayActivity which image of the list to show first.
                intent.putExtra("ID", position);
                v.getContext().startActivity(intent);
            }
        };
    }
}
