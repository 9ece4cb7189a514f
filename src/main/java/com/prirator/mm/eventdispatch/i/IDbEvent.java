package com.prirator.mm.eventdispatch.i;

import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.entity.hosdata.HosParam;

import java.util.List;

/**
 * 数据库处理接口
 * 
 * @Title: IDbEvent.java
 * @Package com.prirator.mm.eventdispatch.i
 */
public interface IDbEvent {

	/**
	 * return the specified hospital list that supports payment
	 * 
	 * @param list
	 * @return
	 */
	public List<Hos> getListPaySupportedHosList(List<Hos> list);

	/**
	 * return the specified hospital list that supports report
	 * 
	 * @param list
	 * @return
	 */
	public List<Hos> getReportSupportedHosList(List<Hos> list);

	/**
	 * return the specified hospital list that supports queue
	 * 
	 * @param list
	 * @return
	 */
	public List<Hos> getQueueSupportedHosList(List<Hos> list);

	/**
	 * return the specified hospital list that supports registeration
	 * 
	 * @param list
	 * @return
	 */
	public List<Hos> getRegSupportedHosList(List<Hos> list);

	/**
	 * return the specified hospital list that not supports arranging
	 * 
	 * @param list
	 * @return
	 */
	public List<Hos> getListNotSupportedPaiBan(List<Hos> list);

	/**
	 * return the specified hospital's detail info by hos code
	 * 
	 * @param hosCode
	 * @return
	 */
	public Hos loadHosDetailByHos(String hosCode);

	/**
	 * check hospitalization supported status
	 * 
	 * @param list
	 * @return
	 */
	public String checkHospitalizedSupportStatus(List<HosParam> list);

	/**
	 * check registeration supported status
	 * 
	 * @param list
	 * @return
	 */
	public String checkRegSupportStatus(List<HosParam> list);

	/**
	 * check report supported status
	 * 
	 * @param list
	 * @return
	 */
	public String checkReportSupportStatus(List<HosParam> list);

	/**
	 * check queue supported status
	 * 
	 * @param list
	 * @return
	 */
	public String checkQueueSupportStatus(List<HosParam> list);

	/**
	 * 查询所有医院
	 * 
	 * @return
	 */
	public List<Hos> findAllHosData();

	/**
	 * 查询医院参数
	 * 
	 * @param hosCode
	 * @return
	 */
	public List<HosParam> findHosParamsByHosCode(String hosCode);

	/**
	 * 从所有医院中过滤出只有参数的医院
	 * 
	 * @param hosList
	 * @return
	 */
	public List<Hos> getParamHosList(List<Hos> hosList);

	/**
	 * check 指定医院是否只有一通码
	 * 
	 * @param hosCode
	 * @return
	 */
	public boolean supportYZT(String hosCode);

	/**
	 * 获取指定医院支持的支付方式
	 * 
	 * @param hosCode
	 * @return
	 */
	public String[] getPayMode(String hosCode);

	/**
	 * 获取指定医院支持的支付方式
	 * 
	 * @param param
	 * @return
	 */
	public String[] getPayMode(HosParam param);
}
