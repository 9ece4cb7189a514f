/*
 * Shows the user's health code as a CODE_128 barcode, 300dp wide and 80dp tall, whose content is
 * "X" followed by the raw ID number. The text below uses the same prefix but takes the number from
 * getIdNoWithEncrypt instead. If drawing the barcode throws, the stack trace is printed, the image
 * stays empty, and the title's back arrow still closes the screen.
 */
package com.prirator.mm.module.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.google.zxing.BarcodeFormat;
import com.torlevio.zxing.UtilQRCode;

/**
 * @Description 健康电子码
 * 
 */
public class QrActivity extends BasicActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        super.initViewTitleNoButton();
        tv_title_name.setText("健康电子码");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        ImageView iv = (ImageView) findViewById(R.id.iv);
        TextView tv_no = (TextView) findViewById(R.id.tv_no);

        String content ="X" +mLoginEvent.getCurrentUser().getIdNo();
        tv_no.setText("X"+mLoginEvent.getCurrentUser().getIdNoWithEncrypt());
        try {
            Bitmap bitmap = UtilQRCode.createQRCode(this, BarcodeFormat.CODE_128,content,AppUtil.dp2px(this,300),
                    AppUtil.dp2px(this,80));
            iv.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
