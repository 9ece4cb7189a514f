/*
 * List adapter for search results that shows either departments or doctors, never both. Whenever
 * the department list is non-empty it decides the count, the item and the row layout, and the
 * doctor list is used only otherwise. Each row's text runs through buildText, which colors every
 * occurrence of the current search text. Rows are bound by creating a holder and letting Butter
 * Knife fill its fields from the inflated view.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.SearchResult;
import com.prirator.mm.entity.hosdata.Dep;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private List<Dep>                     mDepartmentList = new ArrayList<>();
    private List<SearchResult.DocResult>  mDoctorList     = new ArrayList<>();
    private Context                       mContext;
    private BitmapUtils mBitmapUtils;
    //索引的值
    private String mSearchContent;

    public SearchAdapter(Context context, String searchContent){
        mContext = context;
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(mContext);
        mSearchContent = searchContent;
    }


    /**
     * Takes a raw List and keeps the reference. None of the setters here calls
     * notifyDataSetChanged, so the caller must refresh the list view after changing data.
     */
    public void setDepartments(List list){
        this.mDepartmentList = list;
    }

    public void setSearchContent(String content){
        this.mSearchContent = content;
    }

    public void setDoctors(List<SearchResult.DocResult> list){
        this.mDoctorList = list;
    }

    @Override
    public int getCount() {
        // This test must match the one in getItem and getView; if they disagreed, the count would
        // come from one list and the rows from the other.
        if (mDepartmentList.size() > 0){
            return mDepartmentList.size();
        } else {
            return mDoctorList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (mDepartmentList.size() > 0){
            return mDepartmentList.get(position);
        } else {
            return mDoctorList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (mDepartmentList.size() > 0){
            ViewHolderDepartment holder = null;
            // A recycled view is reused only if its tag already holds a department holder.
            // Otherwise, including a doctor row from the other mode, a new row is inflated and
            // bound.
            if (convertView == null || !(convertView.getTag() instanceof  ViewHolderDepartment)){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_item_search_depselect_lv,null);
                holder = new ViewHolderDepartment();
                ButterKnife.bind(holder,convertView);
            } else {
                holder = (ViewHolderDepartment)convertView.getTag();
            }
            Dep dep = mDepartmentList.get(position);
            holder.tvDepartmentTitle.setText(buildText(dep.getDepartmentName()));
            // Only entries whose hospital code equals this fixed code show the hospital name; for
            // the rest the name view is hidden.
            if (dep.getHosCode().equals("32010100-0")){
                holder.tvHosName.setText(dep.getHosName());
            } else {
                holder.tvHosName.setVisibility(View.GONE);
            }

        } else {
            ViewHolderDoctor holder = null;
            if (convertView == null || !(convertView.getTag() instanceof ViewHolderDoctor)){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_item_searchdoc_lv,null);
                holder = new ViewHolderDoctor();
                ButterKnife.bind(holder,convertView);
            } else {
                holder = (ViewHolderDoctor)convertView.getTag();
            }
            SearchResult.DocResult docResult = mDoctorList.get(position);
            holder.tvDoctorName.setText(buildText(docResult.getExpertName()));
            // Department and title are joined with a slash before highlighting, so the search text
            // is matched across the whole joined string.
            holder.tvDoctorHeader.setText(buildText(docResult.getDepartmentName()+"/"+docResult.getExpertTitle()));
            mBitmapUtils.display(holder.ivDoctorImage,docResult.getImgUrl());
            holder.tvDoctorAdapContent.setText(buildText(docResult.getExpertSpeciality()));
            if(docResult.getHospitalCode().equals("32010100-0")){
                holder.tvHosName.setText(docResult.getHosName());
            } else {
                holder.tvHosName.setVisibility(View.GONE);
            }
        }

        return convertView;
    }



    /**
     * Wraps every occurrence of the search text in a font tag and parses the result as HTML. For
     * name "Cardiology" and search "Card" the string becomes "<font
     * color='#2FBAD6'>Card</font>iology", which Html.fromHtml turns into a colored span. The name
     * itself is parsed as HTML too, so markup characters in it are interpreted.
     */
    private Spanned buildText(String name){
       return Html.fromHtml(name.replace(mSearchContent, "<font color='#2FBAD6'>" + mSearchContent + "</font>"));
    }

    public static class ViewHolderDoctor {
        @BindView(R.id.tv_doctor_name) TextView tvDoctorName;
        @BindView(R.id.tv_hos_name) TextView tvHosName;
        @BindView(R.id.tv_doc_header) TextView tvDoctorHeader;
        @BindView(R.id.tv_doctor_adapt_content) TextView tvDoctorAdapContent;
        @BindView(R.id.img_doctor_image) ImageView ivDoctorImage;
    }

    public static class ViewHolderDepartment {
        @BindView(com.cynerio.newlib.R.id.dep_select_item_title) public TextView tvDepartmentTitle;
        @BindView(R.id.tv_hos_name) public TextView tvHosName;
    }
}
