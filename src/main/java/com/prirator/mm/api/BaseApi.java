/*
 * Builds a URL by joining a fixed host string with a path that subclasses set.
 */
package com.prirator.mm.api;

public class BaseApi {
    protected String ip = "http://api.health-portal.example";

    protected String path = "";

    public String toUrl() {
        return ip + path;
    }
}
