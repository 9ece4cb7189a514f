/*
 * Dialog with a radio-style list of cards plus cancel and confirm buttons. Row taps move the
 * selectedFlag and the mPosition index together. Confirm passes the card at mPosition to the
 * callback, or null when the index is -1, and then dismisses. Cancel only dismisses. Touching
 * outside the dialog does not close it.
 */
package com.prirator.mm.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.mm.common.adapter.MySimpleAdapter;
import com.prirator.mm.entity.CardResult;
import com.prirator.mmgl.R;
import com.lidroid.xutils.ViewUtils;

import java.util.List;

public class GLCardSelectorDialog extends Dialog {

	private List<CardResult.Card> dataList;
	private Context context;
	private MySimpleAdapter<CardResult.Card> adpt;
	private ListView cardLv;
	private cardDiaLogCallBack callBack;
	/**
	 * Starts at 0, so the first card counts as chosen before any tap. Its selectedFlag is not set
	 * here, so the caller's data decides whether its radio shows as checked.
	 */
	private int mPosition = 0;
	private TextView mCancelTv;
	private TextView mConfirmTv;

	public GLCardSelectorDialog(Context context, List<CardResult.Card> dataList, String hosName) {
		super(context, R.style.MyDialogStyle);
		View view = getLayoutInflater().inflate(R.layout.view_dialog_cardlist_gl, null, true);
		cardLv = (ListView) view.findViewById(R.id.card_select_list);
		setContentView(view);
		ViewUtils.inject(this, view);

		mCancelTv = (TextView) view.findViewById(R.id.tv_dialog_left);
		mConfirmTv = (TextView) view.findViewById(R.id.tv_dialog_right);

		this.dataList = dataList;
		this.context = context;
		
		// Only outside taps are blocked. Cancel and confirm remain the intended ways to close.
		setCanceledOnTouchOutside(false);
		
		initView();
	}

	private void initView() {

		mCancelTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GLCardSelectorDialog.this.dismiss();
			}
		});

		mConfirmTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a callback, confirm does nothing and the dialog stays open.
				if (callBack != null) {
					// The confirm handler treats -1 as "no card" and passes null.
					if (mPosition == -1) {
						callBack.callBackCardNo(null);
					} else {
						callBack.callBackCardNo(dataList.get(mPosition));
					}
					GLCardSelectorDialog.this.dismiss();
				}
			}
		});

		// Binds three keys per row: the card number text, the selectedFlag radio and the card type
		// text.
		adpt = new MySimpleAdapter<CardResult.Card>(context, dataList, R.layout.view_item_card_lv_new, new String[] { "cardNo",
				"selectedFlag", "cardNoType" }, new int[] { R.id.item_card_no, R.id.choose_rb, R.id.tv_card_type });
		cardLv.setAdapter(adpt);
		cardLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Moves the flag from the old item to the tapped one. Flags are booleans, bound to
				// choose_rb. Tapping the current item only refreshes the list.
				if (mPosition != position) {
					dataList.get(mPosition).setSelectedFlag(false);
					dataList.get(position).setSelectedFlag(true);
					mPosition = position;
				}

				adpt.notifyDataSetChanged();
			}
		});
	}

	public void setCardDiaLogCallBack(cardDiaLogCallBack callback) {
		this.callBack = callback;
	}

	public interface cardDiaLogCallBack {
		public void callBackCardNo(CardResult.Card card);
	}
}
