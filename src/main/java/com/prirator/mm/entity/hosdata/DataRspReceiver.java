/*
 * Typed form of the same response wrapper: the type parameter T fixes the body's type where it is
 * used, and no conversion is done here.
 */
package com.prirator.mm.entity.hosdata;

/**
 * 接口返回数据。body 保持解析出的 JSON（数组或对象），由 JsonUtils.getData 再解析成所需的类
 */
public class DataRspReceiver<T> {
    private T body;

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
