// Stand-in for xUtils 2 (com.lidroid.xutils): the body of an HttpUtils request (entity, form fields or multipart).
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    String charset = "UTF-8";
    String contentType;
    HttpEntity bodyEntity;
    /** Plain fields as {name, value} pairs, in the order they were added. */
    final List<String[]> fields = new ArrayList<String[]>();
    /** Stream parts; when there is at least one, the body is sent as multipart/form-data. */
    final List<StreamPart> streams = new ArrayList<StreamPart>();

    public RequestParams() {
    }

    /**
     * @param charset used to encode plain form fields
     */
    public RequestParams(String charset) {
        if (charset != null) {
            this.charset = charset;
        }
    }

    /**
     * Content type sent with the body entity. When unset, the entity's own content type is used.
     * Form and multipart bodies keep their own content type.
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * The entity is sent as the whole POST body; fields and stream parts are then ignored.
     */
    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    /**
     * A form field. For GET it is added to the URL query instead.
     */
    public void addBodyParameter(String name, String value) {
        fields.add(new String[]{name, value});
    }

    /**
     * A file part (file name = name) read from the stream. length is only the caller's size hint:
     * the stream is read to its end, and closed, when the request is built.
     */
    public void addBodyParameter(String name, InputStream stream, long length) {
        // xUtils sends length as the part's content length, while here it is dropped and the
        // part's length comes from reading the stream to its end.
        streams.add(new StreamPart(name, stream));
    }

    static class StreamPart {
        final String name;
        final InputStream stream;

        StreamPart(String name, InputStream stream) {
            this.name = name;
            this.stream = stream;
        }
    }
}
