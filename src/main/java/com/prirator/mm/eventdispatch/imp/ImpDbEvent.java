/*
 * Reads hospital records and their parameter rows from HospitalsInfoDao and derives which features
 * each hospital supports. findHosParamsByHosCode merges a hospital's own parameter rows with the
 * shared "default" rows, keeping its own rows first; the support checks and hospital filters here
 * all work on that merged list. putSupports writes the derived registration, list-pay, queue,
 * report and hospitalization values onto a Hos in place, and the list filters fetch parameters
 * again for each hospital on every call. Payment modes come from the pipe-separated value of
 * parameter 2014.
 */
package com.prirator.mm.eventdispatch.imp;

import android.content.Context;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.db.dao.HospitalsInfoDao;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.entity.hosdata.HosParam;
import com.prirator.mm.eventcontroller.imp.BaseEvent;
import com.prirator.mm.eventdispatch.i.IDbEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ImpDbEvent extends BaseEvent implements IDbEvent {

    private Context appContext;

    public ImpDbEvent(Context appContext){
        this.appContext=appContext;
    }


    /**
     *
     * @Description 查询所有医院信息
     *
     * @return 医院信息
     */
    @Override
    public List<Hos> findAllHosData() {
        // The DAO list is returned after each entry has been filled in place by putSupports.
        List<Hos> mHosList = HospitalsInfoDao.findAllHos();
        return getParamHosList(mHosList);
    }

    /**
     * 获取参数信息
     * @param hosList
     */
    @Override
    public List<Hos> getParamHosList(List<Hos> hosList) {
        // A null list is returned as null; otherwise the same list object comes back with its Hos
        // entries mutated, not copied.
        if (hosList != null) {
            for (int i = 0; i < hosList.size(); i++) {
                putSupports(hosList.get(i));
            }

        }
        return hosList;
    }


    /**
     * 查询医院详情
     * @param hospitalCode
     * @return
     */
    @Override
    public Hos loadHosDetailByHos(String hospitalCode) {
        // A hospital code with no record yields an empty Hos rather than null, so callers need no
        // null check but get no support values filled in.
        Hos hosBean = HospitalsInfoDao.findHosBeanByHosKey(hospitalCode);
        if(hosBean == null){
            return new Hos();
        }
        // 此处需要填充医院的基本项目支持情况
        hosBean = putSupports(hosBean);
        return hosBean;
    }

    /**
     * 配置各个项目的支持情况
     * 预约挂号、挂号后支付、队列查询、报告查询、住院查询
     */
    private Hos putSupports(Hos hosBean){
        // Mutates and returns the same object; the null guard lets getParamHosList pass null
        // entries through unchanged.
        if(hosBean==null){
            return null;
        }
        // Every check below reads this one merged list, so parameters are fetched once per
        // hospital here.
        List<HosParam> mParams = findHosParamsByHosCode(hosBean
                .getHospitalCode());

        // 0001-预约挂号支持情况
        String isSupportReg =checkRegSupportStatus(mParams);
        // 0003/2014-挂号后支付支持情况
        boolean isSupportListPay = checkPaySupportStatus(mParams);
        //2008-队列查询功能，1-开放
        String isSupportQueue =checkQueueSupportStatus(mParams);
        //2021-报告查询
        String isSupportReport=checkReportSupportStatus(mParams);
        //0004-住院查询
        String isSupportHospitalized=checkHospitalizedSupportStatus(mParams);


        hosBean.setIsSupportReg(isSupportReg);
        hosBean.setSupportListPay(isSupportListPay);
        hosBean.setIsSupportQueue(isSupportQueue);
        hosBean.setIsSupportReport(isSupportReport);
        hosBean.setIsSupportHospitalized(isSupportHospitalized);

        return hosBean;
    }

    /**
     * 获取医院参数信息
     * @param hosCode
     * @return
     */
    @Override
    public List<HosParam> findHosParamsByHosCode(String hosCode){
        // Own rows enter the LinkedHashSet before the default rows, so iteration puts them first
        // and any first-match lookup prefers a hospital's value over the default for the same
        // code. Duplicates are dropped by HosParam equality. A null result from either query is
        // skipped, so the method returns an empty list rather than null.
        List<HosParam> mHosParams = new ArrayList<HosParam>();
        List<HosParam> mHosPrivate = HospitalsInfoDao
                .findHosParamsListByHosKey(hosCode);
        List<HosParam> mHosCommon = HospitalsInfoDao
                .findHosParamsListByHosKey("default");

        Set<HosParam> mHosSet = new LinkedHashSet<HosParam>();
        if (mHosPrivate != null) {
            mHosSet.addAll(mHosPrivate);
        }
        if (mHosCommon != null) {
            mHosSet.addAll(mHosCommon);
        }
        mHosParams.addAll(mHosSet);
        return mHosParams;
    }

    /**
     * 排队查询是否支持
     * @param mHosParams
     * @return
     */
    @Override
    public String checkQueueSupportStatus(List<HosParam> mHosParams) {
        // Returns the value of the first 2008 row, or an empty string when the list is null, empty
        // or has no such row.
        if(mHosParams == null || mHosParams.size() == 0){
            return "";
        }
        for(HosParam param : mHosParams){
            if("2008".equals(param.getParamCode())){
                return param.getParamValue();
            }
        }

        return "";
    }

    /**
     * 报告查询
     * @param mHosParams
     * @return
     */
    @Override
    public String checkReportSupportStatus(List<HosParam> mHosParams){
        // Same first-match rule as the queue check, for code 2021.
        if(mHosParams == null || mHosParams.size() == 0){
            return "";
        }
        for(HosParam param : mHosParams){
            if("2021".equals(param.getParamCode())){
                return param.getParamValue();
            }
        }
        return "";
    }

    /**
     * 住院查询
     * @param mHosParams
     * @return
     */
    @Override
    public String checkHospitalizedSupportStatus(List<HosParam> mHosParams){
        // Same first-match rule as the queue check, for code 0004.
        if(mHosParams == null || mHosParams.size() == 0){
            return "";
        }
        for(HosParam param : mHosParams){
            if("0004".equals(param.getParamCode())){
                return param.getParamValue();
            }
        }
        return "";
    }

    /**
     * 检测是否支持挂号后支付
     * @param mHosParams
     * @return
     */
    public boolean checkPaySupportStatus(List<HosParam> mHosParams) {
        // True only when both of these are seen: a 0003 row with value "1", and a 2014 row listing
        // at least one mode from PARAMVALUE_SUPPORT_ARR. The scan returns false at the first 0003
        // row whose value is not "1", or at the first 2014 row with no supported mode. It returns
        // true as soon as both flags are set. For example, [0003=1, 2014=A|B] with B in the
        // support array returns true on the second row.
        if(mHosParams==null || mHosParams.size() == 0){
            return false;
        }

        // 标记该医院是否支持分院区排班和支付
        boolean isSupportListSchedule = false;
        boolean isSupportPay = false;
        for (HosParam param : mHosParams) {
            if ("0003".equals(param.getParamCode())) {
                if ("1".equals(param.getParamValue())) {
                    isSupportListSchedule = true;
                }else{
                    return false;
                }
            }else if("2014".equals(param.getParamCode())){
                String[] paramPayStrs=getPayMode(param);
                for(String pm:paramPayStrs){
                    // 配置中 包含其中任意一种
                    if (Arrays.asList(ComConstant.SupportPayMethod.PARAMVALUE_SUPPORT_ARR).contains(pm)) {
                        isSupportPay = true;
                    }
                }
                if(!isSupportPay){
                    return false;
                }
            }

            if (isSupportListSchedule && isSupportPay) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测是否支持预约挂号
     */
    @Override
    public String checkRegSupportStatus(List<HosParam> mHosParams) {
        // Returns "0" when 0001 is not "1" or is absent. It returns "1" when 0001 is "1" but no
        // configured pay mode is supported, and "3" when 0001 is "1" and at least one is. Unlike
        // the first-match checks, this loop does not stop, so a later row for the same code
        // overrides an earlier one.
        if (mHosParams == null || mHosParams.size() == 0) {
            return "";
        }
        if (mHosParams != null && mHosParams.size() != 0) {
            String isSupportReg = "";
            String[] paramPayStrs = new String[]{};
            for (HosParam param : mHosParams) {
                if ("0001".equals(param.getParamCode())) {
                    isSupportReg = param.getParamValue();
                    continue;
                }
                if ("2014".equals(param.getParamCode())) {
                    paramPayStrs = getPayMode(param);
                    continue;
                }
            }
            String[] supportPayWay = ComConstant.SupportPayMethod.PARAMVALUE_SUPPORT_ARR;
            // Example: 0001=1 and 2014 value A|B with only B in the support array gives canPay [B]
            // and result "3"; with neither mode supported the result is "1".
            String result = "0";
            ArrayList<String> canPay = new ArrayList();
            if (isSupportReg.equals("1")) {
                String[] payModes = paramPayStrs;
                int payModeCount = paramPayStrs.length;

                for (int i = 0; i < payModeCount; ++i) {
                    String pm = payModes[i];
                    String[] supportModes = supportPayWay;
                    int supportCount = supportPayWay.length;

                    for (int j = 0; j < supportCount; ++j) {
                        String spm = supportModes[j];
                        if (pm.equals(spm)) {
                            canPay.add(pm);
                            break;
                        }
                    }
                }

                if (canPay.size() > 0) {
                    result = "3";
                } else {
                    result = "1";
                }
            }

            return result;
        } else {
            return "0";
        }
    }


    @Override
    public List<Hos> getQueueSupportedHosList(List<Hos> mAllHosList){
        // Keeps a hospital as soon as any of its merged rows is 2008 with value "1"; a null input
        // gives an empty list.
        List<Hos> mQueueList = new ArrayList();
        if (mAllHosList != null) {
            for (Hos hos : mAllHosList) {
                List<HosParam> hosParams = this.findHosParamsByHosCode(hos.getHospitalCode());
                for (HosParam hp : hosParams) {
                    if (hp.getParamCode().equals("2008") && hp.getParamValue().equals("1")) {
                        mQueueList.add(hos);
                        break;
                    }
                }
            }
        }
        return mQueueList;
    }

    @Override
    public List<Hos> getReportSupportedHosList(List<Hos> mAllHosList){
        // A reordering, not a filter: hospitals with a non-empty 2021 value come first and the
        // rest after, each group keeping input order. A null input yields an empty list.
        List<Hos> mPGList = new ArrayList();
        List<Hos> mJYList = new ArrayList();
        List<Hos> mNewList = new ArrayList();
        if (mAllHosList != null) {
            for (Hos hos : mAllHosList) {
                List<HosParam> hosParams = this.findHosParamsByHosCode(hos.getHospitalCode());
                boolean needReport = false;

                for (HosParam hp : hosParams) {
                    if (hp.getParamCode().equals("2021") && !AppUtil.isEmpty(hp.getParamValue())) {
                        needReport = true;
                        break;
                    }
                }

                if (needReport) {
                    mJYList.add(hos);
                } else {
                    mPGList.add(hos);
                }
            }
            // 支持报告查询的医院排在前面
            mNewList.addAll(mJYList);
            mNewList.addAll(mPGList);
        }
        return mNewList;
    }

    @Override
    public List<Hos> getRegSupportedHosList(List<Hos> mAllHosList){
        // Keeps only hospitals whose registration status is "3", meaning registration is on and at
        // least one configured pay mode is supported.
        List<Hos> mRegList = new ArrayList();
        if (mAllHosList != null) {
            for (Hos hos : mAllHosList) {
                List<HosParam> hosParams = this.findHosParamsByHosCode(hos.getHospitalCode());
                String canReg = checkRegSupportStatus(hosParams);
                if ("3".equals(canReg)) {
                    mRegList.add(hos);
                }
            }
        }
        return mRegList;
    }

    /**
     * 获取支持挂号后支付的医院
     * @param mAllHosList
     * @return
     */
    @Override
    public List<Hos> getListPaySupportedHosList(List<Hos> mAllHosList){
        List<Hos> mPaiBanList = new ArrayList<Hos>();
        if (mAllHosList != null) {
            for (Hos hos : mAllHosList) {
                List<HosParam> mHosParams = findHosParamsByHosCode(hos
                        .getHospitalCode());
                boolean isSupport = checkPaySupportStatus(mHosParams);
                if (isSupport) {
                    mPaiBanList.add(hos);
                }
            }
        }
        return mPaiBanList;
    }

    @Override
    public List<Hos> getListNotSupportedPaiBan(List<Hos> mAllHosList){
        // Keeps each hospital for which findisPaiBanByHosKey returns true; a null input gives an
        // empty list.
        List<Hos> mNotPaiBanList = new ArrayList<Hos>();
        if (mAllHosList != null) {
            for (Hos hos : mAllHosList) {
                boolean isPaiBan = HospitalsInfoDao.findisPaiBanByHosKey(hos
                        .getHospitalCode());
                if (isPaiBan) {
                    mNotPaiBanList.add(hos);
                }
            }
        }
        return mNotPaiBanList;
    }

    /**
     * 获得指定门诊支持的支付方式
     *
     * @param hosCode
     * @return
     */
    @Override
    public String[] getPayMode(String hosCode){
        // Returns the modes of the first row that yields a non-empty array, which only a 2014 row
        // can do; with no such row the result is an empty array.
        List<HosParam> mHosParams = findHosParamsByHosCode(hosCode);
        for(HosParam param:mHosParams){
            String[] paramPayStrs=getPayMode(param);
            if(paramPayStrs.length>0){
                return paramPayStrs;
            }
        }
        return new String[]{};
    }

    /**
     * 获得支付方式
     *
     * @param param
     * @return
     */
    @Override
    public String[] getPayMode(HosParam param){
        // The value is trimmed and split on "|", escaped because split takes a regex, so " A|B "
        // gives [A, B]. An empty value gives one empty string, not an empty array, so
        // getPayMode(String) still stops on that row.
        if ("2014".equals(param.getParamCode())) {
            String payValue=param.getParamValue();
            if(payValue!=null){
                return payValue.trim().split("\\|");
            }

        }
        return new String[]{};
    }


    /**
     * 是否支持YZT支付方式（04）
     *
     * @param hosCode
     * @return
     */
    @Override
    public boolean supportYZT(String hosCode){
        // Looks only at the pay modes of the first 2014 row found, in merged order, so a
        // hospital's own row wins over the default.
        String[] paramPayStrs = getPayMode(hosCode);
        return Arrays.asList(paramPayStrs).contains("04");
    }

}
