/*
 * Supplies an AdapterView with one combined sequence: all drug-reminder rows first, then all
 * report rows. getCount adds the sizes of the two lists, and getItemViewType puts any position
 * below the drug count in the drug type. getRealPosition subtracts that count to index the report
 * list. getView inflates and binds a holder only for a fresh row, then fills it from the list for
 * its type. Tapping a drug row's switch leaves the data unchanged and passes the drug and the
 * flipped flag to the listener set through setiUpdateMedicineRemind.
 */
package com.prirator.mm.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.entity.Drug;
import com.prirator.mm.entity.LisId;
import com.prirator.mm.entity.RemindTime;
import com.prirator.mmgl.R;

import java.util.ArrayList;

/**
 * Description: 病历详情适配器
 */
public class MyCaseDetailAdpater extends BaseAdapter {

    private Context mContext;

    private Activity mActivity;

    // 当前上下文的drugs
    private ArrayList<Drug> drugDataList;
    // 当前上下文的reports数据列表
    private ArrayList<LisId> reportDataList;
    // 用药提醒开关更新接口
    private UpDateMedicineReminde iUpdateMedicineRemind;

    //view 类型
    private static final int TYPE_DRUG = 0;
    private static final int TYPE_REPORT = 1;

    @Override
    public int getItemViewType(int position) {
        // With a null drug list every position is a report; e.g. 3 drugs and 2 reports give types
        // 0,0,0,1,1 for positions 0 to 4.
        if (drugDataList != null && position < drugDataList.size()) {
            return TYPE_DRUG;
        }
        else {
            return TYPE_REPORT;
        }
    }

    public ArrayList<Drug> getDrugDataList() {
        return drugDataList;
    }

    /**
     * The list is stored as given, so getCount and getView read the caller's list directly each
     * time.
     */
    public void setDrugDataList(ArrayList<Drug> drugDataList) {
        this.drugDataList = drugDataList;
    }

    public ArrayList<LisId> getReportDataList() {
        return reportDataList;
    }

    public void setReportDataList(ArrayList<LisId> reportDataList) {
        this.reportDataList = reportDataList;
    }

    public MyCaseDetailAdpater(Context mContext, Activity mActivity, ArrayList<Drug> drugDataList,
            ArrayList<LisId> reportDataList) {
        super();
        this.mContext = mContext;
        this.mActivity = mActivity;
        setDrugDataList(drugDataList);
        setReportDataList(reportDataList);
    }

    @Override
    public int getCount() {
        // A null list counts as zero, so both lists null gives an empty list.
        int count = 0;
        /**
         * 先对drugDataList判断，是否有数据，如果有累加
         *  再对reportDataList判断，是否有数据，如果有累加
         *  最后返回小计
         */
        if (drugDataList != null) {
            count += drugDataList.size();
        }
        if (reportDataList != null) {
            count += reportDataList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        //复用convertView
        if (convertView == null) {
            //根据type值，加载不同的布局
            switch (type) {
                case TYPE_DRUG:
                    // A recycled convertView already carries the holder for this type in its tag,
                    // since getViewTypeCount lets the framework keep separate pools for the two
                    // layouts.
                    convertView = View.inflate(mContext, R.layout.view_item_medicine_remind_case, null);
                    ViewHolderDrug holderDrug = new ViewHolderDrug();
                    //绑定框架
                    ButterKnife.bind(holderDrug, convertView);
                    //将holderDrug 与convertView关联
                    convertView.setTag(holderDrug);
                    break;
                case TYPE_REPORT:
                    convertView = View.inflate(mContext, R.layout.view_mycase_edit_addview, null);
                    ViewHolderReport holderReport = new ViewHolderReport();
                    //绑定框架
                    ButterKnife.bind(holderReport, convertView);
                    //将holderReport 与convertView关联
                    convertView.setTag(holderReport);
                    break;
                default:
                    break;
            }
        }
        //填充内容
        switch (type) {
            case TYPE_DRUG:
                ViewHolderDrug holderDrug = (ViewHolderDrug)convertView.getTag();
                if (drugDataList != null && drugDataList.size() > 0) {
                    // For a drug row the real position equals position, so titles are numbered
                    // from 1, e.g. position 0 shows 用药提醒1.
                    holderDrug.reminderTitle.setText("用药提醒" + (getRealPosition(type, position) + 1));
                    holderDrug.drugName.setText(drugDataList.get(position).getDrugName());
                    holderDrug.drugMethods.setText(drugDataList.get(position).getDrugMethods());
                    //循环获取每个reminder内的时间
                    String tempTime = "";
                    // Times are joined with single spaces and trimmed, e.g. 08:00 and 20:00 give
                    // "08:00 20:00"; a null list leaves the text empty.
                    if (drugDataList.get(position).getRemindTimes() != null) {
                        for (RemindTime remindTime : drugDataList.get(position).getRemindTimes()) {
                            tempTime += " " + remindTime.getRemindTime();
                        }
                    }
                    holderDrug.reminderTimeTv.setText(tempTime.trim());
                    // Only the exact string "1" checks the switch; null or any other value
                    // unchecks it, which also resets a recycled row.
                    if (drugDataList.get(position).getRemindFlag() != null
                            && drugDataList.get(position).getRemindFlag().equals("1")) {
                        holderDrug.isReminde.setChecked(true);
                    }
                    else {
                        holderDrug.isReminde.setChecked(false);
                    }
                    if (this.drugDataList != null && this.drugDataList.size() > 0) {
                        // The listener is replaced on each call, so the captured position matches
                        // the row now shown. It sends the opposite of the stored flag, "1"
                        // becoming "0" and anything else "1", and does nothing when the flag is
                        // null.
                        holderDrug.isReminde.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (drugDataList.get(position).getRemindFlag() != null) {
                                    String isReminde = drugDataList.get(position).getRemindFlag()
                                            .equals("1") ? "0" : "1";
                                    iUpdateMedicineRemind.update(drugDataList.get(position), isReminde);
                                }
                            }
                        });
                    }
                }
                break;
            case TYPE_REPORT:
                ViewHolderReport holderReport = (ViewHolderReport)convertView.getTag();
                // Report rows follow the drugs, so with 3 drugs position 4 reads report index 1
                // and shows 报告单2.
                LisId lisId = reportDataList.get(getRealPosition(type, position));
                holderReport.reportTitle.setText("报告单" + (getRealPosition(type, position) + 1));
                //填充报告单编号
                holderReport.reportNo.setText(lisId.getLisId());
                //填充报告单日期
                holderReport.checkTime.setText(lisId.getReportDate());
                // The delete item is hidden but keeps its space, and the arrow is shown, in every
                // report row.
                holderReport.reportDelete.setVisibility(View.INVISIBLE);
                holderReport.arrowRightImg.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * 获取当前 type 下的真实 position
     */
    private int getRealPosition(int type, int position) {
        // Returns -1 for an unknown type, but getItemViewType only yields 0 or 1.
        switch (type) {
            case TYPE_DRUG:
                return position;
            case TYPE_REPORT:
                if (drugDataList != null) {
                    return position - drugDataList.size();
                }
                return position;
            default:
                return -1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, since BaseAdapter expects types from
        // 0 to this count minus one.
        return 2;
    }

    // 用药提醒
    static class ViewHolderDrug {

        @BindView(R.id.tv_medicine_name)
        TextView drugName;
        @BindView(R.id.tv_medicine_usage)
        TextView drugMethods;
        //用药提醒的时间
        @BindView(R.id.tv_reminder_time)
        TextView reminderTimeTv;
        //用药提醒的标题
        @BindView(R.id.tv_medicine_title)
        TextView reminderTitle;
        //用药提醒开关设置
        @BindView(R.id.tb_medicine_usable)
        ToggleButton isReminde;
    }

    // 报告单
    static class ViewHolderReport {
        //报告单编号
        @BindView(R.id.report_no)
        TextView reportNo;
        //检测日期
        @BindView(R.id.check_time)
        TextView checkTime;
        //报告单的序号
        @BindView(R.id.report_title)
        TextView reportTitle;
        //报告单删除项（隐藏）
        @BindView(R.id.report_delete)
        TextView reportDelete;
        //报告单的向右箭头
        @BindView(R.id.img_arrow_right)
        ImageView arrowRightImg;

    }

    /**
     * The adapter leaves remindFlag unchanged, so the new value reaches the data only through this
     * listener's update.
     */
    public void setiUpdateMedicineRemind(UpDateMedicineReminde iUpdateMedicineRemind) {
        this.iUpdateMedicineRemind = iUpdateMedicineRemind;
    }

    /**
     * update receives the row's drug and the flag it should take, "1" or "0".
     */
    public interface UpDateMedicineReminde {
        public void update(Drug drug, String isReminde);
    }
}
