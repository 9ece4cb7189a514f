/*
 * Converts the body of a response receiver into typed objects with fastjson, by taking
 * body.toString() and parsing it as className. Errors are caught and printed: getDataList falls
 * back to an empty list and getData to null.
 */
package com.prirator.mm.common.util;

import com.alibaba.fastjson.JSON;
import com.prirator.mm.entity.hosdata.DataReceiver;
import com.prirator.mm.entity.hosdata.DataRspReceiver;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    //单个List解析
    public static List getDataList(DataReceiver dataReceiver,Class className) {
        List list;
        List tempList = null;
        try {
            tempList= JSON.parseArray(dataReceiver.getBody().toString(), className);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (tempList != null) {
            list = tempList;
        }else {
            list = new ArrayList();
        }

        return list;
    }

    //泛型的解析，解析失败返回null
    public static <T> T getData(DataRspReceiver<T> dataRspReceiver,Class className) {
        Object object = null;
        try {
            // A List body is parsed as a JSON array, so T must then be a List type; any other body
            // is parsed as a single object. The cast to T is unchecked.
            if(dataRspReceiver.getBody() instanceof List){
                object = JSON.parseArray(dataRspReceiver.getBody().toString(), className);
            }else{
                object = JSON.parseObject(dataRspReceiver.getBody().toString(), className);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T)object;
    }
}
