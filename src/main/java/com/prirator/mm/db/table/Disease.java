/*
 * Adds nothing to the library type except a constructor that copies an existing instance.
 */
package com.prirator.mm.db.table;

/**
 * 病症（导诊列表用）。Same data as com.cynerio.disease.guidance.Disease, and a subtype of it, so
 * an instance can be passed to SymptomsGuideResultActivity under "disease_data_bean".
 */
public class Disease extends com.cynerio.disease.guidance.Disease {
    /**
     * Fixes the serialization version id of this subclass.
     */
    private static final long serialVersionUID = 1L;

    public Disease(com.cynerio.disease.guidance.Disease other) {
        super(other);
    }
}
