/*
 * Shows a hospital's name and address and, on request, opens map navigation to that hospital. The
 * constructor keeps the hospital data, onCreate sets the layout, binds the annotated views and
 * fills in the text, and onViewClicked handles the close and location taps. The location path
 * shows a progress dialog, waits for a GPS fix, loads the stored hospital record by code and
 * passes the coordinates to ImpIntentEvent.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.entity.hosdata.HosDetail;
import com.prirator.mm.entity.hosloc.HosLocation;
import com.prirator.mm.eventdispatch.imp.ImpDbEvent;
import com.prirator.mm.eventdispatch.imp.ImpIntentEvent;
import com.prirator.mm.module.activity.HtmlLoadActivity;
import com.prirator.mm.module.activity.jbfy.JBFYHomeActivity;
import com.prirator.mm.util.UtilGPS;
import com.prirator.mmgl.R;

import java.util.Map;

public class JBFYLocationDialog extends BaseDialog {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.address_tv)
    TextView address;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.traffic_suggest)
    TextView traffic;

    private JBFYHomeActivity activity;
    private HosDetail hosData;

    public JBFYLocationDialog(Context context, HosDetail hosData) {
        super(context);
        // The context must be a JBFYHomeActivity, or this cast throws ClassCastException.
        activity = (JBFYHomeActivity) context;
        this.hosData = hosData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_jbfy_location);
        // Binding must come after setContentView, because the views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);

        init();
    }


    @Override
    protected void init() {
        super.init();
        // The view bound as address shows the hospital name, and tvLocation shows the hospital
        // address.
        address.setText(hosData.getHospitalName());
        tvLocation.setText(hosData.getHospitalAddress());
    }

    @OnClick({R.id.iv_close, R.id.tv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_location:
                // With no hospital data the tap is ignored, before any progress dialog appears.
                if (hosData == null)
                    return;

                // The progress dialog is closed only inside the location callback.
                MmApplication.getInstance().showProgressDialog(getContext());
                UtilGPS.get().getLocation(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        Map<Object, Object> m = UtilGPS.getHashMap(bdLocation);
                        // The map's "X" entry is used as latitude and its "Y" entry as longitude.
                        LatLng from = new LatLng((Double) m.get("X"), (Double) m.get("Y"));
                        final ImpIntentEvent ev = new ImpIntentEvent(MmApplication.getInstance());
                        ImpDbEvent eve = new ImpDbEvent(MmApplication.getInstance());
                        // The target coordinates come from the stored hospital record loaded by
                        // code, not from hosData.
                        Hos hos = eve.loadHosDetailByHos(hosData.getHospitalCode());

                        HosLocation.HosLoc hosLoc = hos.getHosLoc();
                        MmApplication.getInstance().dismissProgressDialog();
                        dismiss();
                        // A zero in either device coordinate selects the route without a start
                        // point. For example, a fix of (0, 116.4) opens the map with only the
                        // hospital's position; any fix with both values non-zero is also passed as
                        // strings.
                        if (from.latitude == 0 || from.longitude == 0) {
                            ev.turnToBdMapByUri(getContext(), hosLoc.getLatitude(), hosLoc.getLongitude(), hos.getHospitalName(), getContext().getResources().getString(com.umeng.R.string.app_name), HtmlLoadActivity.class, 1);
                        }else{
                            ev.turnToBdMapByUriWithSelfLoc(getContext(), hosLoc.getLatitude(), hosLoc.getLongitude(), hos.getHospitalName(), getContext().getResources().getString(com.umeng.R.string.app_name), from.latitude + "", from.longitude + "", HtmlLoadActivity.class, 1);
                        }
                    }
                });

                break;
        }
    }
}
