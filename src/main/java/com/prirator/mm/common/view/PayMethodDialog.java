/*
 * Shows a payment-method dialog with a title bar and the total fee, and reports the chosen method
 * to an optional listener. The constructor inflates the layout, lets xUtils fill the @ViewInject
 * fields from it, then sets the texts. The @OnClick method, wired by the same injection, dismisses
 * the dialog on every handled tap and calls the listener only for the alipay_method row.
 */
package com.prirator.mm.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.mmgl.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PayMethodDialog extends Dialog
{

	/**
	 * May stay null, in which case choosing a method only closes the dialog.
	 */
	private OnPayClickListener onPayClickListener;
	
	public void setOnPayClickListener(
			OnPayClickListener onPayClickListener) {
		this.onPayClickListener = onPayClickListener;
	}

	public interface OnPayClickListener
	{
		/**
		 * Receives a method code as a string; onClick below passes "02" for the alipay_method row.
		 */
		public void onPayClick(String payMethod);
	}
	
	private Context mContext;
	@ViewInject(R.id.img_title_back) private ImageView backImg;
	@ViewInject(R.id.reg_title_right_tx) private TextView regTitleRight;
	@ViewInject(R.id.tv_title_name) private TextView titleName;
	@ViewInject(R.id.total_fee) private TextView totalFeeTv;
	@ViewInject(R.id.alipay_method) private RelativeLayout alipayRl;
	@ViewInject(R.id.v_blank) private View blankView;
	private View v;
	private String totalFee;

    /**
     * InflateParams is suppressed because the layout is inflated with no parent, so the layout
     * params on its XML root are ignored.
     */
    @SuppressLint("InflateParams")
	public PayMethodDialog(Context mContext, String totalFee)
    {
        super(mContext, R.style.dialog_paymethod_style);
        this.mContext = mContext;
        v = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_method, null);
        this.setContentView(v);
        // Must run before the field uses below: it fills the annotated fields from v and wires the
        // @OnClick handler, and until then those fields are null.
        ViewUtils.inject(this, v);
        // Sets the window's enter and exit animations from the mydialog style.
        getWindow().getAttributes().windowAnimations = (R.style.mydialog);
        this.totalFee = totalFee;
        
        backImg.setVisibility(View.VISIBLE);
        totalFeeTv.setText(totalFee);
        regTitleRight.setVisibility(View.INVISIBLE);
        
        titleName.setText("支付");
        titleName.setGravity(Gravity.CENTER);
    }
    
    /**
     * Handles the back icon, the payment row and the blank area; each case dismisses first, so the
     * listener runs after the dialog has started closing.
     */
    @OnClick({R.id.img_title_back, R.id.alipay_method, R.id.v_blank})
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.alipay_method:
            	this.dismiss();
            	if(onPayClickListener != null)
            	onPayClickListener.onPayClick("02");
            	break;
            case R.id.img_title_back:
            	this.dismiss();
                break;
            case R.id.v_blank:
            	this.dismiss();
            	break;
            default :
                break;
        }
        
    }
}
