/*
 * Keeps hospital data in a local xUtils database and reads it back by hospital code.
 * insertAllHospitalsInfo flattens each hospital's departments, params and parent departments into
 * three lists and stamps each child with its hospital's code; that code is the key the
 * find...ByHosKey queries later match on. findHosDepBySymptom joins departments to hospitals one
 * lookup at a time, and findLastUpdateTime reads the newest row's timestamp by reflection.
 * saveOrUpdateDataList creates three tables from its own SQL before saving. Every method catches
 * DbException and only prints it, so a failure reaches callers as null, an empty string or a
 * partly done write.
 */
package com.prirator.mm.db.dao;

import android.content.Context;
import android.util.Log;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.DbSqlBuilderUtil;
import com.prirator.mm.db.DbHelper;
import com.prirator.mm.entity.hosbasedata.DepConfig;
import com.prirator.mm.entity.hosbasedata.DepInfo;
import com.prirator.mm.entity.hosbasedata.HosConfig;
import com.prirator.mm.entity.hosinfo.DepartmentsInfo;
import com.prirator.mm.entity.hosinfo.HosDepByRecom;
import com.prirator.mm.entity.hosinfo.HosParams;
import com.prirator.mm.entity.hosinfo.Hospital;
import com.prirator.mm.entity.hosinfo.ParentDepartments;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class HospitalsInfoDao_Deprecated {
	
	/**
	 * Opened once per DAO through DbHelper and shared by every method.
	 */
	private DbUtils db;
	private Context mContext;
	
	public HospitalsInfoDao_Deprecated(Context mContext)
	{
		this.db = DbHelper.create(mContext);
		db.configAllowTransaction(true);
		this.mContext = mContext;
	}
	
	/**
	 * 插入全部医院信息、科室信息、模块信息、模块和科室的对照信息
	 * @param hospitalsList
	 */
	public void insertAllHospitalsInfo(List<Hospital> hospitalsList){
		List<DepartmentsInfo> depList = new ArrayList<DepartmentsInfo>();
		List<HosParams> hosParamList = new ArrayList<HosParams>();
		List<ParentDepartments> parentDepList = new ArrayList<ParentDepartments>();
		try
		{
			// Stamps each child with its hospital's code before flattening; for example, two
			// hospitals with 3 and 4 departments give depList 7 entries, each carrying its own
			// hospital's code.
			for(int i = 0; i < hospitalsList.size(); i++)
			{
				Hospital hospital = hospitalsList.get(i);
				String hosCode = hospital.getHospitalCode();
				for(int j = 0; j < hospital.getDepartments().size(); j++)
				{
					hospital.getDepartments().get(j).setHosCode(hosCode);
				}
				depList.addAll(hospital.getDepartments());
				for(int k = 0; k < hospital.getHosParams().size(); k++)
				{
					hospital.getHosParams().get(k).setHosCode(hosCode);
				}
				hosParamList.addAll(hospital.getHosParams());
				for(int l = 0; l < hospital.getParentDepartments().size(); l++)
				{
					hospital.getParentDepartments().get(l).setHosCode(hosCode);
				}
				parentDepList.addAll(hospital.getParentDepartments());
			}
			// The four lists are saved in this order as separate calls; if one throws, the catch
			// skips the rest, and nothing here undoes the lists already saved.
			db.configAllowTransaction(true);
			db.saveAll(hospitalsList);
			Log.d("aaa", "db save hospitalsList");
			db.configAllowTransaction(true);
			db.saveAll(depList);
			Log.d("aaa", "db save depList");
			db.configAllowTransaction(true);
			db.saveAll(hosParamList);
			Log.d("aaa", "db save hosParamList");
			db.configAllowTransaction(true);
			db.saveAll(parentDepList);
			Log.d("aaa", "db save parentDepList");
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 清空全部医院信息、科室信息、模块信息、模块和科室的对照信息
	 */
	public void clearAllHospitalInfo(){
		try
		{
			// Deletes in the same order as the insert; an exception stops the remaining deletes.
			db.deleteAll(Hospital.class);
			db.deleteAll(DepartmentsInfo.class);
			db.deleteAll(HosParams.class);
			db.deleteAll(ParentDepartments.class);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询全部医院信息
	 * @return List<Hospital>
	 */
	public List<Hospital> findAllHos() {
		List<Hospital> entity = null;
		try {
			// Stays null when the query throws, and null is what the caller then receives.
			entity = db.findAll(Hospital.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * 根据医院KEY查询科室信息
	 * @param hosCode
	 * @return List<DepartmentsInfo>
	 */
	public List<DepartmentsInfo> findDepListByHosKey(String hosCode){
		Log.d("aaa", "findDepListByHosKey");
		List<DepartmentsInfo> entity = null;
		// Matches on the hosCode stamped in by insertAllHospitalsInfo; the result is null when the
		// query throws.
		WhereBuilder builder = WhereBuilder.b("hosCode", "=", hosCode);
		try {
			entity = db.findAll(Selector.from(DepartmentsInfo.class).where(builder));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * 根据医院KEY查询医院模块信息
	 * @param hosCode
	 * @return List<HosParams>
	 */
	public List<HosParams> findHosParamsListByHosKey(String hosCode){
		List<HosParams> entity = null;
		WhereBuilder builder = WhereBuilder.b("hosCode", "=", hosCode);
		try {
			entity = db.findAll(Selector.from(HosParams.class).where(builder));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * 根据医院KEY查询医院模块及科室对照信息
	 * @param hosCode
	 * @return List<ParentDepartments>
	 */
	public List<ParentDepartments> findParentDepartmentsByHosKey(String hosCode){
		Log.d("aaa", "findParentDepartmentsByHosKey");
		List<ParentDepartments> entity = null;
		WhereBuilder builder = WhereBuilder.b("hosCode", "=", hosCode);
		try {
			entity = db.findAll(Selector.from(ParentDepartments.class).where(builder));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * 根据医院KEY查询医院信息
	 * @param hosCode
	 * @return Hospital
	 */
	public Hospital findHosBeanByHosKey(String hosCode){
		Log.d("aaa", "findHosBeanByHosKey");
		Hospital hosBean = new Hospital();
		// Hospitals are matched on their own hospitalCode column, not on hosCode.
		WhereBuilder builder = WhereBuilder.b("hospitalCode", "=", hosCode);
		try {
			// findFirst replaces the blank Hospital and can yield null when nothing matches; only
			// when the query throws does the caller get the blank Hospital back.
			hosBean = db.findFirst(Selector.from(Hospital.class).where(builder));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return hosBean;
	}
	
	/**
	 * Finds departments tagged with the given baiduDepartmentId across all hospitals; the result
	 * is null when the query throws.
	 */
	public List<DepartmentsInfo> findDepListBySymptom(String baiduDepartmentId){
		List<DepartmentsInfo> entity = null;
		WhereBuilder builder = WhereBuilder.b("baiduDepartmentId", "=", baiduDepartmentId);  
		try {
			entity = db.findAll(Selector.from(DepartmentsInfo.class).where(builder));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * Runs one hospital lookup per matching department and keeps a pair only when that hospital
	 * has a non-empty name, which also drops the blank Hospital returned after a failed lookup.
	 * For example, three matching departments in two hospitals give three entries, with a hospital
	 * name repeated.
	 */
	public List<HosDepByRecom> findHosDepBySymptom(String baiduDepartmentId){
		List<HosDepByRecom> result = new ArrayList<HosDepByRecom>();
		Hospital bean;
		HosDepByRecom hd;
		List<DepartmentsInfo> depList = findDepListBySymptom(baiduDepartmentId);
		for(DepartmentsInfo dep : depList)
		{
			bean = findHosBeanByHosKey(dep.getHosCode());
			hd = new HosDepByRecom();
			if(bean != null && !AppUtil.isEmpty(bean.getHospitalName()))
			{
				hd.setHosName(bean.getHospitalName());
				hd.setHosCode(bean.getHospitalCode());
				hd.setDepCode(dep.getDepartmentId());
				hd.setDepName(dep.getDepartmentName());
				
				result.add(hd);
			}
		}
		return result;
	}
	
	/**
	 * 寻找最新更新时间
	 * @param tableName
	 * @return
	 */
	public <T>String findLastUpdateTime(Class<T> tableName)
	{
	    String lastUpdateTime = null;
		T t;
		try
        {
			// Sorts on SQLite's datetime() of lastUpdateTime with the descending flag set, so the
			// newest parsable timestamp comes first. Values datetime() cannot parse become NULL,
			// which SQLite puts last in descending order. The table must have a lastUpdateTime
			// column.
			t = db.findFirst(Selector.from(tableName)
                .orderBy("datetime(lastUpdateTime)", true)
                .limit(1));
            // An empty table or a failed query gives "" rather than null.
            if(t == null)
            {
            	return "";
            }
        } catch (DbException e2)
        {
            e2.printStackTrace();
            return "";
        }
	
		Method method;
		
		try
        {
			// The row class is known only at run time, so its getter is found by name; a class
			// without a public getLastUpdateTime leaves the result null, which the return turns
			// into "".
			method = t.getClass().getMethod("getLastUpdateTime");
			lastUpdateTime = method.invoke(t).toString();
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        } catch (InvocationTargetException e)
        {
            e.printStackTrace();
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
	
        return AppUtil.isEmpty(lastUpdateTime) ? "" : lastUpdateTime;
    }
    
    /**
     * 保存或更新数据
     * 
     * @param list
     */
    public <T> void saveOrUpdateDataList(List<T> list)
    {
        // Null or empty lists return early, which also keeps list.get(0) below from failing.
        if(list == null || list.size() == 0){
            return ;
        }
        try
        {
            // The first element's type picks the table to create, so the list is expected to hold
            // one entity type. These three tables are built from DbSqlBuilderUtil's SQL instead of
            // a schema derived by xUtils, and any other type goes straight to the save.
            if (list.get(0) instanceof DepInfo) {
                if (!db.tableIsExist(DepInfo.class)) {
                    Log.i("aaa", "db create table: DepartmentsInfo");
                    db.execNonQuery(DbSqlBuilderUtil.createDepInfoTableSql());
                }
            } else if (list.get(0) instanceof HosConfig) {
                if (!db.tableIsExist(HosConfig.class)) {
                    Log.i("aaa", "db create table: HosParams");
                    db.execNonQuery(DbSqlBuilderUtil.createHosConfigTableSql());
                }
            } else if(list.get(0) instanceof DepConfig){
                if (!db.tableIsExist(DepConfig.class)) {
                    Log.i("aaa", "db create table: DepartmentsConfig");
                    db.execNonQuery(DbSqlBuilderUtil.createDepConfigTableSql());
                }
            }
            // Runs whether or not a table was just created; a failed CREATE skips it by jumping to
            // the catch.
            db.saveOrUpdateAll(list);
        } catch (DbException e)
        {
			e.printStackTrace();
        }
    }
    
}
