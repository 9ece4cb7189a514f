/*
 * A general confirm/cancel dialog. onCreate sets the layout, binds the annotated views, calls
 * init, then sets centre gravity and left and right padding of 80. Both buttons forward to the
 * CallBack given by setCallBack. The show/hide methods and setContent use bound views, so they
 * work only after onCreate has run. That happens when the dialog is first created or shown.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mmgl.R;

/**
 *  描述：公共Dialog
 */
public class CommonDialog  extends BaseDialog  {
    @BindView(R.id.iv)
    ImageView iv;
    /**
     * The title id comes from the io.rong.imkit R class, not this app's R, so dialog_common must
     * hold a view with that id.
     */
    @BindView(io.rong.imkit.R.id.title)
    TextView tvTitle;
    @BindView(R.id.content)
    TextView tvContent;

    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    public CommonDialog(Context context){
        super(context);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        ButterKnife.bind(this);
        init();
        setGravity(Gravity.CENTER);
        setPadding(80,0,80,0);
    }
    /**
     * Without a callback, both buttons do nothing. Neither branch dismisses, so the callback has
     * to dismiss the dialog itself.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (callBack == null){
                    return;
                }
                callBack.cancel();
                break;
            case R.id.btn_confirm:
                if (callBack == null){
                    return;
                }
                callBack.confirm();
                break;
        }
    }

    /**
     * id is a drawable resource id and is used only when isShow is true.
     */
    public void ishowImage(boolean isShow, int id) {
        if (isShow) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(id);
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示标题
     *
     * @param isShow
     */
    public void ishowTitle(boolean isShow, String title) {
        if (isShow) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }



    /**
     * 是否显示取消按钮
     *
     * @param isShow
     */
    public void ishowCancel(boolean isShow) {
        if (isShow) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
    }

    /**
     * 设置内容
     *
     * @param content
     */
    public void setContent(String content) {
        tvContent.setText(content);
    }

    /**
     * Read on every button click, so a callback set at any time before a click takes effect.
     */
    private CallBack callBack;

    public void setCallBack (final  CallBack callBack){
        this.callBack = callBack;
    }

    public interface CallBack {

        void confirm();
        void  cancel();
    }
}
