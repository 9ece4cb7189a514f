/*
 * Keeps every Test row in an in-memory list loaded once when the DAO is built, and changes that
 * list alongside the database on insert and delete. getHistories hands out that same list object,
 * so callers see later inserts and clears.
 */
package com.prirator.mm.db.dao;

import android.content.Context;

import com.prirator.mm.db.DbHelper;
import com.prirator.mm.db.table.Test;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class TestDao {
	
	private DbUtils db;
	private List<Test> tests;  
	
	public TestDao(Context mContext){
		this.db = DbHelper.create(mContext);
		try {
			// A failed load leaves tests null, which is replaced below by an empty list so the
			// other methods can add and clear without a null check.
			tests = db.findAll(Selector.from(Test.class));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if(tests == null) {
			tests = new ArrayList<Test>();
		}
	}
	
	public List<Test> getHistories() {
		return tests;
	}
	
	//插入test
	public void insertTest(Test test){
		try {
			// The entry joins the list before the save, so it stays there even if saveOrUpdate
			// throws, and each call adds an entry even when the save updates an existing row.
			tests.add(test);
			db.saveOrUpdate(test);
		} catch (DbException e)  {
			e.printStackTrace();
		}
	}
	
	public void insertOrUpdateTest(String testStr){
		// Saves back the row already stored under testStr without changing its fields or the
		// cached list.
		Test test = this.findTestByTestStr(testStr);
		try {
			db.saveOrUpdate(test);
		} catch (DbException e) {
			e.printStackTrace();			
		}
	}
	
	private Test findTestByTestStr(String testStr) {
		WhereBuilder builder = WhereBuilder.b("testStr", "=", testStr);
		Selector selector = Selector.from(Test.class).where(builder);
		Test test = null;
		try {
			test = (Test) db.findFirst(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return test;			
	}

	/**
	 * 删除所有记录
	 */
	public void deleteAllTest(){
		try {
			tests.clear();
			db.deleteAll(Test.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
}
