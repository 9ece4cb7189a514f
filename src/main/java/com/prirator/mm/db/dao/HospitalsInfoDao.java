/*
 * Reads hospital rows and their per-hospital parameters, and replaces either table wholesale when
 * a fresh list arrives. The no-argument findAllHos takes the city code from shared preferences.
 * Parameter lookups go by hospitalCode plus a paramCode, with a default when nothing matches.
 */
package com.prirator.mm.db.dao;

import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.entity.hosdata.HosParam;
import com.torlevio.db.BaseDB;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：医院信息表数据库操作类
 */
public class HospitalsInfoDao {

	public static List<Hos> findAllHos() {
		String cityCode = SharePrefereceHelper.getInstance().getCurrentCityCode();
		return findAllHos(cityCode);
	}

	public static List<Hos> findAllHos(String cityCode) {
		// This is a prefix match: a cityCode of "3301" becomes "3301%" and finds areaCodes such as
		// "330102". ABS(orderNo) sorts by the magnitude of the number. A null cityCode becomes the
		// pattern "null%".
		return new Hos().select("areaCode LIKE ? ORDER BY ABS(orderNo)", cityCode + "%");
	}

	public static List<HosParam> findHosParamsListByHosKey(String hosKey) {
		return new HosParam().select("hospitalCode = ?", hosKey);
	}

	/**
	 * 根据传入的hosKey值查询医院是否支持排班
	 * @param hosKey
	 * @return
	 *		<code> true 排班</code> 
	 *		<code> false 不排班</code>
	 */
	public static boolean findisPaiBanByHosKey(String hosKey) {
		List<HosParam> temp = new ArrayList<HosParam>();
		temp = new HosParam().select("hospitalCode = ? and paramCode = ?", hosKey, "0010");
		
		HosParam param = null;
		
		// When no row exists for this hospital, the default counts as supporting scheduling, so
		// the method answers true.
		if (temp.size() == 0) {
			temp = new HosParam().select("hospitalCode = ? and paramCode = ?", hosKey, "0010");
			if (temp.size() == 0) {
				param = new HosParam();
				// 由于查询结果没有，默认按支持排班处理
				param.setParamValue("1");
			} else {
				param = temp.get(0);
			}
		} else {
			param = temp.get(0);
		}
		// Only an exact "0" means no scheduling. "1", any other text or a null value all return
		// true.
		if (!"0".equals(param.getParamValue()))
			return true;
		else
			return false;
	}
	
	//根据4位参数值得param_code  按照  hospitalCode 和param_code取值, param_value
	public static String getStringByParamCode(String hosKey,String paramCode){
		List<HosParam> temp = new ArrayList<HosParam>();
		temp = new HosParam().select("hospitalCode = ? and paramCode = ?", hosKey, paramCode);
		// Exactly one match is required: no row, or duplicate rows for the same pair, give null.
		if(temp.size()==1){
			return temp.get(0).getParamValue();
		}else{
			return null;
		}
		
	}
	
	public static Hos findHosBeanByHosKey(String hosKey) {
		Hos hos = new Hos();
		hos = (Hos) hos.selectFirst("hospitalCode = ?", hosKey);
		hos = hos==null?new Hos():hos;//处理某些情况的取数据库数据为null的情况
		return hos;
	}

	/**
	 * 批量替换医院或医院参数数据
	 * @param datas
	 */
	public static <T extends BaseDB> void saveOrUpdateDataList(List<T> datas) {
		// A null or empty list changes nothing, so existing data survives an empty download.
		if(datas != null && datas.size() != 0) {
			T baseDb = datas.get(0);
			// The type of the first element decides which table is cleared, and clearing happens
			// before insertAll. A list of any other BaseDB type is inserted without clearing
			// anything.
			if(baseDb instanceof HosParam) {
				new HosParam().deleteAll();
			} else if(baseDb instanceof Hos) {
				new Hos().deleteAll();
			}
			BaseDB.insertAll(datas);
		}
	}
}
