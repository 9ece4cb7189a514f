/*
 * Shows ward options in a grid and lets the user pick at most one before confirming. The selection
 * lives in the list items themselves: tapping a cell sets its isSelected flag, clears every other
 * one, and redraws the grid. The confirm button passes the first selected item, or null if none is
 * selected, to the listener, while the cancel button only dismisses. The constructor runs init and
 * then initView, so the grid and adapter exist before setLdrpRoomList is called, and the grid
 * stays empty until a list is set.
 */
package com.prirator.mm.module.activity.ldrp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.mm.common.view.dialog.BaseDialog;
import com.prirator.mm.entity.ldrp.LdrpRoomType;
import com.prirator.mmgl.R;

import java.util.List;

public class LdrpRoomSelectDialog extends BaseDialog{

    /**
     * Shared by the dialog and its adapter and held by reference, so selection flags written here
     * also appear in the caller's list.
     */
    List<LdrpRoomType.Body.WardInfo> ldrpRoomList;
    private Context context;
    private GridView roomGv;
    private LdrpRoomSelectAdapter adapter;
    private OnConfirmListener onConfirmListener;

    public LdrpRoomSelectDialog(Context context, OnConfirmListener onConfirmListener) {
        super(context);
        this.context = context;
        this.onConfirmListener = onConfirmListener;
        init();
        initView();
    }

    /**
     * Replaces the list and redraws the grid; the adapter reads this field on every call, so no
     * copy is kept.
     */
    public void setLdrpRoomList(List<LdrpRoomType.Body.WardInfo> ldrpRoomList) {
        this.ldrpRoomList = ldrpRoomList;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        mRoot = View.inflate(getContext(), R.layout.view_dia_ldrp_room, null);
        setContentView(mRoot);
        // The ids textView1 and textView3 come from another library's resource class; textView1
        // only dismisses the dialog.
        mRoot.findViewById(com.cynerio.newlib.R.id.textView1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRoot.findViewById(com.cynerio.newlib.R.id.textView3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click does not dismiss the dialog. The listener gets the first item whose
                // isSelected is set, or null when none is selected.
                if (onConfirmListener != null) {
                    LdrpRoomType.Body.WardInfo selectLdrp = null;
                    for (LdrpRoomType.Body.WardInfo info : ldrpRoomList) {
                        if (info.isSelected()) {
                            selectLdrp = info;
                            break;
                        }
                    }
                    onConfirmListener.onConfirm(selectLdrp);
                }
            }
        });
        roomGv = (GridView) mRoot.findViewById(R.id.ldrp_room_dialog_gv);
        adapter = new LdrpRoomSelectAdapter();
        roomGv.setAdapter(adapter);
    }

    public interface OnConfirmListener {
        void onConfirm(LdrpRoomType.Body.WardInfo selectLdrpType);
    }

    public class LdrpRoomSelectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero items, so the grid can be drawn before setLdrpRoomList is
            // called.
            return ldrpRoomList == null ? 0 : ldrpRoomList.size();
        }

        @Override
        public Object getItem(int position) {
            return ldrpRoomList == null ? null : ldrpRoomList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LdrpRoomType.Body.WardInfo bean = (LdrpRoomType.Body.WardInfo) getItem(position);
            Holder holder;
            if (convertView == null) {
                // Inflated without a parent, so the layout params declared on the item layout's
                // root are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.view_item_ldrp_room_gv, null);
                holder = new Holder();

                holder.roomSelectRl = (RelativeLayout) convertView.findViewById(R.id.ldrp_room_item_rl);
                holder.roomLl = (LinearLayout) convertView.findViewById(R.id.ldrp_room_item_ll);
                holder.roomTypeTx = (TextView) convertView.findViewById(R.id.ldrp_room_item_type);
                holder.roomPriceTx = (TextView) convertView.findViewById(R.id.ldrp_room_item_price);
                holder.roomNumTx = (TextView) convertView.findViewById(R.id.ldrp_room_item_num);
                holder.roomTickIv = (ImageView) convertView.findViewById(R.id.ldrp_room_item_iv);

                // The holder is stored in the tag so recycled cells skip the id lookups.
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Order matters here: setting a click listener makes the cell clickable, so bindClick
            // runs first and bindView can then turn clickability off for full wards.
            holder.bindClick(position);
            holder.bindView(bean);
            return convertView;
        }

        class Holder {
            private RelativeLayout roomSelectRl;
            private LinearLayout roomLl;
            private TextView roomTypeTx;
            private TextView roomPriceTx;
            private TextView roomNumTx;
            private ImageView roomTickIv;

            public void bindView(LdrpRoomType.Body.WardInfo wardInfo) {
                roomTypeTx.setText(wardInfo.getWardName());
                roomPriceTx.setText(String.format("%s/天", wardInfo.getWardPrice()));
                int roomNum = 0;
                try {
                    // The remaining count comes from getWardSys, and a non-numeric value leaves
                    // roomNum at 0. For example, "3" shows "余房\n3" with a line break, while "abc"
                    // shows "余房\n0" and the cell is treated as full.
                    roomNum = Integer.parseInt(wardInfo.getWardSys());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                roomNumTx.setText(String.format("余房\n%s", roomNum));

                // Zero or a negative count means no rooms are left: the cell stops accepting taps
                // and the count is drawn grey on white.
                if (roomNum <= 0) {
                    roomSelectRl.setClickable(false);
                    //已预约完
                    roomNumTx.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_tab_right_white));
                    roomNumTx.setTextColor(context.getResources().getColor(com.cynerio.newlib.R.color.theme_text_grey));
                    roomNumTx.setVisibility(View.VISIBLE);
                } else {
                    roomSelectRl.setClickable(true);
                    roomNumTx.setTextColor(context.getResources().getColor(com.cynerio.newlib.R.color.white));
                    roomNumTx.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_tab_right_green));
                    // With rooms left, a selected cell shows the tick in place of the count, with
                    // white text on green; an unselected cell shows the count with black text on
                    // white. INVISIBLE keeps each hidden view's space, so the cell does not change
                    // size.
                    if (wardInfo.isSelected()) {
                        roomTickIv.setVisibility(View.VISIBLE);
                        roomNumTx.setVisibility(View.INVISIBLE);
                        //当前是选择状态
                        roomLl.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_tab_left_green));
                        roomTypeTx.setTextColor(context.getResources().getColor(com.cynerio.newlib.R.color.white));
                        roomPriceTx.setTextColor(context.getResources().getColor(com.cynerio.newlib.R.color.white));
                    } else {
                        roomTickIv.setVisibility(View.INVISIBLE);
                        roomNumTx.setVisibility(View.VISIBLE);
                        roomLl.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_tab_left_white));
                        roomTypeTx.setTextColor(context.getResources().getColor(com.cynerio.newlib.R.color.theme_text_black));
                        roomPriceTx.setTextColor(context.getResources().getColor(com.cynerio.newlib.R.color.theme_text_black));
                    }
                }
            }

            public void bindClick(final int position) {
                roomSelectRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks only the tapped position as selected and clears all others; for
                        // example, tapping index 2 of four gives false, false, true, false.
                        // notifyDataSetChanged then redraws every cell from those flags.
                        for (int i = 0; i < ldrpRoomList.size(); i++) {
                            ldrpRoomList.get(i).setSelected(position == i);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
