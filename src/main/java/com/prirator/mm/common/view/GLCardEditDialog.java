/*
 * Shows a fixed card-edit dialog. Its right-hand text button only dismisses it, and nothing is
 * reported back to the caller.
 */
package com.prirator.mm.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prirator.mmgl.R;

public class GLCardEditDialog extends Dialog {

	private TextView mConfirmTv;

	public GLCardEditDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		View view = getLayoutInflater().inflate(R.layout.view_dialog_card_edit, null, true);
		setContentView(view);
		
		mConfirmTv = (TextView) view.findViewById(R.id.tv_dialog_right);
		mConfirmTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GLCardEditDialog.this.dismiss();
			}
		});
	}
}
