/*
 * Response carrying the result of saving a card record: a body with the new jkId and tips. The
 * body stays null until setBody is called.
 */
package com.prirator.mm.entity.pregorder;

import com.prirator.mm.entity.Tips;

import java.util.ArrayList;
import java.util.List;

public class SaveObstetricsJKRsp {

    public SaveObstetricsJK body;

    public SaveObstetricsJK getBody() {
        return body;
    }

    public void setBody(SaveObstetricsJK body) {
        this.body = body;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing SaveObstetricsJKRsp.
     */
    public class SaveObstetricsJK {

        public List<Tips> tips;
        public String jkId = "";

        public String getJkId() {
            return jkId;
        }

        public void setJkId(String jkId) {
            this.jkId = jkId;
        }

        public List<Tips> getTips() {
            // Swaps a null list for a new empty one and stores it, so callers can iterate or add
            // safely.
            tips = tips == null ? new ArrayList<Tips>() : tips;
            return tips;
        }

        public void setTips(List<Tips> tips) {
            this.tips = tips;
        }

    }
}
