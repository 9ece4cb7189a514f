/*
 * Looks up, saves and deletes medicine reminders. Reads are scoped by userId, while deleteByDrugId
 * and delete match on drugId or on the row id alone.
 */
package com.prirator.mm.db.dao;

import com.prirator.mm.db.table.MedicineRemind;

import java.util.List;

public class MedicineRemindDao {
    public static MedicineRemind getRemindById(int id, String userId) {
        MedicineRemind dbInfo = new MedicineRemind();
        // The int id is turned into text for the query arguments. A missing row returns null,
        // unlike the user-info lookups, which substitute an empty object.
        return (MedicineRemind) dbInfo.selectFirst("userId=? and id=?", userId, id + "");
    }
    
    public static List<MedicineRemind> findAllByUserId(String userId) {
    	MedicineRemind dbInfo = new MedicineRemind();
    	return dbInfo.select("userId = ?", userId);
    }
    
    public static MedicineRemind getRemindByDrugId(String drugId,String userId){
    	MedicineRemind dbInfo = new MedicineRemind();
        return (MedicineRemind) dbInfo.selectFirst("userId=? and drugId=?", userId,drugId);
    }
    /**
     * 功能：删除指定药品id的所有用药提醒记录
     * @param drugId
     */
    public static void deleteByDrugId(String drugId){
    	// There is no userId filter, so this removes the drug's reminders for every user.
    	MedicineRemind dbInfo = new MedicineRemind();
    	dbInfo.delete("drugId=?", drugId);
    }

    public static void delete(MedicineRemind remind) {
        // Only the id column is matched, so the record must carry the id it was loaded with. An
        // unset id is 0.
        remind.delete("id=?", remind.getId() + "");
    }

    public static void saveOrUpdate(MedicineRemind remind) {
        // The userId and drugId together are the match key, so each user keeps a separate reminder.
        remind.insert("userId=? and drugId=?", remind.getUserId(), remind.getDrugId());
    }
}
