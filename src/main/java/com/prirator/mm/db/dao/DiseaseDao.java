/*
 * Copies every disease the helper loads into this app's Disease type and returns the result as a
 * new list, which is empty when the helper adds nothing.
 */
package com.prirator.mm.db.dao;

import android.app.Application;

import com.cynerio.disease.guidance.DbHelper;
import com.prirator.mm.db.table.Disease;

import java.util.ArrayList;
import java.util.List;

/**
 * 病症数据，来自 com.cynerio.disease.guidance.DbHelper（assets/disease.json）
 */
public class DiseaseDao {

    private Application app;

    public DiseaseDao(Application app) {
        this.app = app;
    }

    public List<Disease> findAllDisease() {
        List<com.cynerio.disease.guidance.Disease> all = new ArrayList<>();
        // The helper fills the list it is given instead of returning one.
        DbHelper.newInstance(app).findAllDisease(all);
        List<Disease> result = new ArrayList<>();
        for (com.cynerio.disease.guidance.Disease d : all) {
            result.add(new Disease(d));
        }
        return result;
    }
}
