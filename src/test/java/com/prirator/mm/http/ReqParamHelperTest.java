/*
 * Checks the wire format of a product-parameter request. A local HTTP server on a free port
 * decodes each request body with CodeUtil, records it, and replies with an encoded success
 * envelope. startServer points the app's service map at that server before each test. The test
 * sends the request through ImpHttpEvent and pumps the main looper until the listener fires. It
 * then splits the recorded body into form fields and checks them, along with the parsed reply.
 */
package com.prirator.mm.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.CodeUtil;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ReqParamHelperTest {

    private HttpServer server;
    /**
     * Atomic because the server's handler thread writes it and the test thread reads it.
     */
    private final AtomicReference<String> received = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick any free port; the port is read back when the base URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/svc/getProductParam", exchange -> {
            // The body is decoded before it is stored, so the assertions work on plain form text.
            received.set(CodeUtil.decode(read(exchange.getRequestBody())));
            byte[] reply = CodeUtil.encode("{\"rspCode\":1,\"rspMsg\":\"成功\",\"rspData\":{\"paramValue\":\"1\"},"
                    + "\"oprTime\":\"20261214120000\"}").getBytes(StandardCharsets.UTF_8);
            // The response headers must go out before the body, with the length set to the exact
            // number of encoded bytes.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/svc/";
        // With an empty server URL, the service map below gives the full local address for
        // getProductParam.
        UrlConstant.SEVER_JSON = "";
        SharePrefereceHelper.getInstance().setHSPSServiceToLocal("{\"serverurl\":\"\",\"coreservice\":"
                + "{\"getProductParam\":\"" + base + "getProductParam\"}}");
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void bodyDecodesBackToTheRequestFields() throws Exception {
        // Holds whichever the listener delivers first: the parsed data or the HttpException.
        final AtomicReference<Object> result = new AtomicReference<>();
        ReqParamHelper.RequestParamsChild params = new ReqParamHelper().getProductParam("welcome_gif_switch");
        new ImpHttpEvent(MmApplication.getInstance()).impDecodePosReq(params, ProductParam.class,
                new OnBaseResponseListener() {
                    @Override
                    public void onSuccess(ImpHttpEvent impHttpEvent, Object data, int code, String msg) {
                        result.set(data);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        result.set(error);
                    }
                });
        // Up to 500 rounds of 10 ms, about five seconds. Idling the main looper runs queued
        // callbacks such as the listener's.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Map<String, String> fields = new HashMap<>();
        // Each pair is split at its first '=', so a value may itself contain '='.
        for (String pair : received.get().split("&")) {
            int eq = pair.indexOf('=');
            fields.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        assertEquals("getProductParam", fields.get("paramMethod"));
        assertEquals("02", fields.get("pltId"));
        // bizId is checked only by its length of 32 characters.
        assertEquals(32, fields.get("bizId").length());
        assertTrue(fields.containsKey("productId") && fields.containsKey("version"));
        // paramContent is URL-encoded JSON, so it is decoded before its paramKey is read.
        assertEquals("welcome_gif_switch",
                JSON.parseObject(URLDecoder.decode(fields.get("paramContent"), "UTF-8")).getString("paramKey"));
        // The cast fails if onFailure stored an HttpException instead of the data.
        assertEquals("1", ((ProductParam) result.get()).getParamValue());
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // The loop ends once read returns 0 or −1.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
