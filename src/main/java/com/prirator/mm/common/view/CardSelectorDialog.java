/*
 * Dialog that lists cards by card number. Tapping a row passes that card to the registered
 * callback and closes the dialog. If no callback has been set, taps do nothing and the dialog
 * stays open.
 */
package com.prirator.mm.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prirator.mm.common.adapter.MySimpleAdapter;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm_baseevent.R;
import com.lidroid.xutils.ViewUtils;

import java.util.List;

public class CardSelectorDialog extends Dialog {

	private List<CardResult.Card> dataList;
	private Context context;
	private MySimpleAdapter<CardResult.Card> adpt;
	private ListView cardLv;
	private cardDiaLogCallBack callBack;

	public CardSelectorDialog(Context context, List<CardResult.Card> dataList) {
		super(context, R.style.MyDialogStyle);
		// The list view is looked up from the inflated view itself, not through injection, before
		// the view is set as content.
		View view = getLayoutInflater().inflate(R.layout.view_dialog_cardlist, null, true);
		cardLv = (ListView) view.findViewById(R.id.card_select_list);
		setContentView(view);
		ViewUtils.inject(this, view);
		this.dataList = dataList;
		this.context = context;
		initView();
	}

	private void initView() {
		// The "cardNo" key is bound to the item_card_no text view in each row.
		adpt = new MySimpleAdapter<CardResult.Card>(context, dataList, R.layout.view_item_card_lv, new String[] { "cardNo" },
				new int[] { R.id.item_card_no });
		cardLv.setAdapter(adpt);
		cardLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// dismiss() runs only inside this check. Without a callback the dialog is never
				// closed by a tap.
				if (callBack != null) {
					// The position indexes dataList directly, so the list must match what the
					// adapter last displayed.
					callBack.callBackCardNo(dataList.get(position));
					dismiss();
				}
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
