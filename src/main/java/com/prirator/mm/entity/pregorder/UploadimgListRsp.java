/*
 * Response listing uploaded image IDs, whose getter replaces a null body with an empty list.
 */
package com.prirator.mm.entity.pregorder;

import java.util.ArrayList;
import java.util.List;

public class UploadimgListRsp {

    private List<imgrsp> body;

    public List<imgrsp> getBody() {
        // Stores the new empty list, so later additions are kept.
        body = body == null ? new ArrayList<imgrsp>() : body;
        return body;
    }

    public void setBody(List<imgrsp> body) {
        this.body = body;
    }

    /**
     * Package-private and non-static, so outside code cannot name this entry type directly.
     */
    class imgrsp {
        String imgId = "";

        public String getImgId() {
            return imgId;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }
    }
}
