package com.calnorix.templateproject.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.utils.HTTPClientUtil;
import com.dg.libs.rest.callbacks.HttpCallback;
import com.dg.libs.rest.client.BaseRestClient.RequestMethod;
import com.dg.libs.rest.domain.ResponseStatus;
import com.ems.jbairport.Const;
import com.ems.jbairport.model.EventParser;
import com.ems.jbairport.model.Redeem;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.YearMonth;
import java.util.List;
import java.util.Map;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private static HttpServer server;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(0, new File("stubs/server"));
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(Const.SERVER_URL_PROPERTY, base);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty(Const.SERVER_URL_PROPERTY);
    }

    /** Collects the one callback, which must come on the main thread. */
    private static class Result implements HttpCallback<BaseModel> {
        BaseModel model;
        ResponseStatus error;
        boolean done;

        @Override
        public void onSuccess(BaseModel responseData) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            model = responseData;
            done = true;
        }

        @Override
        public void onHttpError(ResponseStatus responseStatus) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            error = responseStatus;
            done = true;
        }
    }

    private static HttpRequest request(String url, RequestMethod method, Class<? extends BaseModel> clazz, Result result) {
        return new HttpRequest(RuntimeEnvironment.getApplication(), url, method, clazz, result);
    }

    private static Result await(HttpRequest request, Result result) throws InterruptedException {
        request.executeAsync();
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no callback", result.done);
        return result;
    }

    private static Result call(String url, RequestMethod method, Class<? extends BaseModel> clazz) throws InterruptedException {
        Result result = new Result();
        return await(request(url, method, clazz, result), result);
    }

    @Test
    public void getParsesListEndpointIntoItsParserClass() throws Exception {
        Result r = call(Const.buildUrl("events"), RequestMethod.GET, EventParser.class);
        EventParser parser = (EventParser) r.model;
        assertTrue(parser.isLoaded());
        assertEquals(3, parser.matches.size());
        assertEquals("Open day", parser.matches.get(0).title.data);
        assertTrue(parser.matches.get(0).fromDate.startsWith(YearMonth.now() + "-"));
        assertEquals(base + "static/blue.png", parser.matches.get(0).ext_image.image_url);
    }

    @Test
    public void postSendsFormParamsAndParsesTheAnswer() throws Exception {
        String token = ((Redeem) call(Const.buildUrl("loyalty/unique-code"), RequestMethod.POST, Redeem.class).model).token;
        assertNotNull(token);

        Result result = new Result();
        HttpRequest stamp = request(Const.buildUrl("loyalty/collect-stamp"), RequestMethod.POST, Redeem.class, result);
        stamp.addParam("app_id", "174");
        stamp.addParam("token", token);
        stamp.addParam("code", "A 1&b=2");
        Redeem redeem = (Redeem) await(stamp, result).model;
        assertEquals("error", redeem.status);
        assertEquals("0", redeem.matches);
        List<Map<String, String>> got = ContentServer.received("loyalty/collect-stamp");
        assertEquals("A 1&b=2", got.get(got.size() - 1).get("code"));

        // A null value is left out, as if the app had no token yet.
        result = new Result();
        HttpRequest noToken = request(Const.buildUrl("loyalty/user-stamps"), RequestMethod.POST, Redeem.class, result);
        noToken.addParam("token", null);
        assertEquals("error", ((Redeem) await(noToken, result).model).status);
        got = ContentServer.received("loyalty/user-stamps");
        assertTrue(got.get(got.size() - 1).isEmpty());
    }

    @Test
    public void failuresEndInOnHttpError() throws Exception {
        // unreachable server, missing URL, error status, and a body that isn't JSON
        String[] urls = {"http://127.0.0.1:1/events", null, base + "no-such-endpoint", base + "static/guide.pdf"};
        for (String url : urls) {
            Result r = call(url, RequestMethod.GET, EventParser.class);
            assertNull(url, r.model);
            assertNotNull(url, r.error);
        }
    }

    @Test
    public void getBytesDownloadsAFileOrGivesNull() throws Exception {
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/static/guide.pdf").toPath()),
                HTTPClientUtil.getBytes(base + "static/guide.pdf"));
        assertNull(HTTPClientUtil.getBytes("not a url"));
        assertNull(HTTPClientUtil.getBytes(base + "static/missing.png"));
    }
}
