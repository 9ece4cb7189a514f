/*
 * Wraps a response whose body is kept as an untyped Object, so callers must cast or convert it
 * themselves.
 */
package com.prirator.mm.entity.hosdata;

/**
 * 接口返回数据，body 保持解析出的 JSON，由 JsonUtils 再解析
 */
public class DataReceiver {
    private Object body;

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
