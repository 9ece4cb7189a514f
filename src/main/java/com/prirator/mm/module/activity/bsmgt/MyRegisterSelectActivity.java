/*
 * Narrows the inherited reservation list to the current user's records. A tap returns the chosen
 * reservation to the caller instead of running the parent's item action. startForResult opens the
 * screen with request code 0. A tap sends the reservation under the extra "Reservation" with
 * result code RESULT_CODE and then finishes.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prirator.mm.entity.Reservation;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.MyRegisterActivity;

/**
 * 血糖管理中选择预约的记录界面
 */

public class MyRegisterSelectActivity extends MyRegisterActivity {

    public static final int RESULT_CODE = 65456;

    public static void startForResult(BasicActivity activity) {
        Intent intent = new Intent(activity, MyRegisterSelectActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void initView() {
        if (null != mReservationArray) {
            // 只保留与当前用户身份证号相同的预约记录
            String idNo = mLoginEvent.getCurrentUser().getIdNo();
            // The loop walks backward so each removal shifts only items already checked. For
            // example, with three records where indices 2 and 1 differ, it removes 2 then 1 and
            // leaves index 0 in place.
            for (int i = mReservationArray.size() - 1; i > -1; i--) {
                if (!mReservationArray.get(i).getIdNo().equals(idNo)) {
                    mReservationArray.remove(i);
                }
            }
        }

        super.initView();
    }

    /***
     * 列表点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Reservation reservation = mReservationArray.get(position);

        Intent intent = new Intent();
        intent.putExtra("Reservation", reservation);
        // Callers must compare the result code with RESULT_CODE rather than RESULT_OK to pick up
        // the reservation extra.
        setResult(RESULT_CODE, intent);
        finish();
    }
}
