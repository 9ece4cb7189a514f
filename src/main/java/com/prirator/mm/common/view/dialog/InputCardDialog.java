/*
 * Asks the user for a card number, or offers to apply for a card, depending on the card type and
 * whether input is allowed. Both constructors store the card data. Then init sizes the window,
 * initView inflates dialog_input_card and wires the two buttons, and setContentView attaches the
 * root. The confirm button can first reveal the edit text and, on a later click, hand the typed
 * text to listener; otherwise it goes to applyListener or startActivityListener. Values reach
 * those listeners through the clicked view's tag.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm_baseevent.R;

public class InputCardDialog extends BaseDialog {
    private TextView tv, cancle, sure;
    private EditText et;

    // 显示当前的卡号
    private String content = "";
    // 是否能输入
    private boolean canInput = true;
    private String cardName = "";

    private String cardType;

    public InputCardDialog(Context context, CardResult.Card model, String content) {
        super(context);
        this.content = content;
        // cardType decides the confirm button's route, and cardName is used only in the prompt
        // shown when input is not allowed.
        this.cardType = model.getCardNoType();
        this.cardName = model.getCardName();
        this.canInput = model.isCanInput();
        init();
        initView();
        setContentView(mRoot);
    }

    /**
     * This constructor leaves canInput at its default of true, so the apply branch is never taken.
     */
    public InputCardDialog(Context context, String cardType, String cardName, String content) {
        super(context);
        this.content = content;
        this.cardType = cardType;
        this.cardName = cardName;
        init();
        initView();
        setContentView(mRoot);
    }

    @Override
    protected void init() {
        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Padding of 25 dp on each side, combined with a MATCH_PARENT width, keeps the content 25
        // dp away from each screen edge.
        int margin = AppUtil.dp2px(getContext(), 25);
        win.getDecorView().setPadding(margin, 0, margin, 0);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;

        win.setAttributes(params);
        win.setGravity(Gravity.CENTER);
    }

    private void initView() {
        mRoot = View.inflate(getContext(), R.layout.dialog_input_card, null);
        tv = (TextView) mRoot.findViewById(R.id.textview);
        et = (EditText) mRoot.findViewById(R.id.edittext);
        cancle = (TextView) mRoot.findViewById(R.id.tv_cancel);
        sure = (TextView) mRoot.findViewById(R.id.tv_sure);
        // A non-empty number is pre-filled so the user can edit it; null or empty leaves the field
        // untouched.
        if (!TextUtils.isEmpty(content)) {
            et.setText(content);
        }
        // When input is not allowed, the prompt names the card and the confirm button becomes an
        // apply button.
        if (!canInput) {
            tv.setText("未关联到您的" + cardName + "\n您可以申请新的" + cardName);
            sure.setText("申请");
        }
        cancle.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (view.getId() == R.id.tv_sure) {
            // In the typed-number state the text goes out as the view's tag to the inherited
            // listener. If listener is null the click does nothing and the dialog stays open.
            if (et.getVisibility() == View.VISIBLE) {
                if (listener != null) {
                    view.setTag(et.getText().toString());
                    listener.onClick(view);
                    dismiss();
                }
            } else {
                // In the apply case the dialog is dismissed before applyListener runs, and it is
                // dismissed even when no applyListener is set.
                if (!canInput) {
                    dismiss();
                    if (applyListener != null) {
                        applyListener.onClick(view);
                    }
                } else {
                    // An empty cardType, or one that toType maps to 其他, reveals the edit text and
                    // relabels the button. The next click then takes the typed-number branch
                    // above.
                    if (TextUtils.isEmpty(cardType)
                            || CardResult.Card.Type.toType(cardType).equals(CardResult.Card.Type.其他)) {
                        tv.setVisibility(View.GONE);
                        et.setVisibility(View.VISIBLE);
                        sure.setText("确定");
                    } else if (startActivityListener != null) {
                        // Any other card type is passed as the tag to startActivityListener. With
                        // no listener set, the click does nothing.
                        view.setTag(cardType);
                        startActivityListener.onClick(view);
                        dismiss();
                    }
                }
            }
        }
    }

    /**
     * Returns this so the setters can be chained after the constructor.
     */
    public InputCardDialog setStartActivityListener(View.OnClickListener startActivityListener) {
        this.startActivityListener = startActivityListener;
        return this;
    }

    private View.OnClickListener startActivityListener;
    private View.OnClickListener applyListener;

    public InputCardDialog setApplyListener(View.OnClickListener applyListener) {
        this.applyListener = applyListener;
        return this;
    }
}
