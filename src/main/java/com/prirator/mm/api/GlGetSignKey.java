/*
 * Declares a request type that adds no fields to BaseHttp, so it sends only what the base class
 * supplies.
 */
package com.prirator.mm.api;

import com.cynerio.newlib.http.BaseHttp;

public class GlGetSignKey extends BaseHttp {
}
