/*
 * Tests for UpdateService's download, SynGetImg's image loading and caching, and HeadBuilder, all
 * against a JDK HttpServer on 127.0.0.1. serve starts the server with one fixed body and status
 * for every path under "/". Each request appends a line to seen, which tests use to count and
 * inspect requests. Failure cases add their own contexts to the running server. stop shuts it down
 * after each test.
 */
package com.velvinex.wgh.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.velvinex.wgh.AppTestBase;
import com.velvinex.wgh.utils.okhttp.builder.HeadBuilder;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;

public class LocalHttpTest extends AppTestBase {

    private HttpServer server;
    /**
     * Handlers run on the server's threads while the test thread reads, hence a thread-safe list.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();

    /** Serves body with status on 127.0.0.1, recording "METHOD uri X-Token"; returns the base url. */
    private String serve(byte[] body, int status) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // getFirst gives null when X-Token is absent, which is recorded as the text "null".
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("X-Token"));
            // For HttpServer, -1 means no response body and 0 means a chunked body of unknown
            // length, so an empty body must pass -1.
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    @Test
    public void updateServiceDownloadsThenStartsInstall() throws Exception {
        // Seed 7 gives a repeatable 9000-byte body that the saved file must match byte for byte.
        byte[] apk = new byte[9000];
        new Random(7).nextBytes(apk);
        String url = serve(apk, 200) + "/app/wgh.apk";
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "wgh.apk");
        // The service takes the url from the "url" extra; the test then waits for the install
        // activity it starts.
        UpdateService service = Robolectric.buildService(UpdateService.class, new Intent().putExtra("url", url)).create().startCommand(0, 1).get();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        // The install intent must point at a content uri from the app's file provider, with the
        // file in internal storage and none on external storage.
        assertEquals("content", uri.getScheme());
        assertEquals("com.velvinex.wgh.fileProvider", uri.getAuthority());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "wgh.apk").exists());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 124 carries the download status text; here it must read as finished.
        assertEquals("下载完成 !!!", shadowOf(nm).getNotification(124).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("GET /app/wgh.apk null", seen.get(0));
        waitUntil(() -> shadowOf(service).isStoppedBySelf());

        // A missing package is a failure, not a finished download; a restart without an intent does nothing.
        server.createContext("/none", ex -> { ex.sendResponseHeaders(404, -1); ex.close(); });
        // A 404 under /none must end with the failure text, no install and the earlier file left
        // as it was.
        Robolectric.buildService(UpdateService.class, new Intent().putExtra("url", url.replace("/app/", "/none/"))).create().startCommand(0, 2);
        waitUntil(() -> "下载失败".equals(String.valueOf(shadowOf(nm).getNotification(124).extras.getCharSequence(Notification.EXTRA_TEXT))));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // A start with a null intent must return START_NOT_STICKY, so the system does not restart
        // the service for it.
        assertEquals(Service.START_NOT_STICKY, Robolectric.buildService(UpdateService.class).create().get().onStartCommand(null, 0, 3));
    }

    @Test
    public void synGetImgNetworkThenMemoryThenFile() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 7x5 PNG is encoded so that width and height can be checked after decoding.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = serve(png.toByteArray(), 200) + "/img/a.png", id = "img" + System.nanoTime();
        List<Object[]> calls = new CopyOnWriteArrayList<>();
        // Records the url, the drawable and whether the callback ran on the main thread; every
        // call must be on the main thread.
        SynGetImg.CallBack cb = (u, d) -> calls.add(new Object[]{u, d, Looper.myLooper() == Looper.getMainLooper()});
        SynGetImg img = new SynGetImg();
        // The first call returns null and loads from the network, writing the raw bytes to id +
        // ".jpg" in the type 1 storage directory.
        assertNull(img.getImagesync(url, id, cb));
        waitUntil(() -> calls.size() == 1);
        Drawable first = (Drawable) calls.get(0)[1];
        assertEquals(7, first.getIntrinsicWidth());
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(StorageUtil.getDirByType(1), id + ".jpg").toPath()));
        // A second call on the same instance returns the same Drawable at once and also sends it
        // through the callback.
        assertSame(first, img.getImagesync(url, id, cb));
        waitUntil(() -> calls.size() == 2);
        assertSame(first, calls.get(1)[1]);
        // A new instance returns null and decodes from the saved file; seen staying at 1 shows no
        // second request reached the server.
        assertNull(new SynGetImg().getImagesync(url, id, cb));
        waitUntil(() -> calls.size() == 3);
        assertEquals(5, ((Drawable) calls.get(2)[1]).getIntrinsicHeight());
        for (Object[] call : calls) {
            assertEquals(url, call[0]);
            assertEquals(true, call[2]);
        }
        assertEquals(1, seen.size());
    }

    @Test
    public void synGetImgMissingImageIsNotCached() throws Exception {
        // A 404 whose body "no" is not an image.
        String url = serve("no".getBytes(), 404) + "/img/none.png";
        List<String> got = new CopyOnWriteArrayList<>();
        SynGetImg.CallBack cb = (u, d) -> got.add(u + " " + d);
        SynGetImg img = new SynGetImg();
        img.getImagesync(url, "none", cb);
        waitUntil(() -> got.size() == 1);
        // The callback gets a null drawable and no file is written.
        assertEquals(url + " null", got.get(0));
        assertFalse(new File(StorageUtil.getDirByType(1), "none.jpg").exists());
        // Another call returns null and goes back to the server (seen reaches 2), so a failed load
        // is not remembered.
        assertNull(img.getImagesync(url, "none", cb));
        waitUntil(() -> got.size() == 2);
        assertEquals(2, seen.size());

        // A download cut short leaves no file behind to be taken for the cached image later.
        server.createContext("/cut", ex -> {
            // Declares a chunked 200, writes 64 bytes and then throws, so the response stops
            // before it is complete.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(new byte[64]);
            ex.getResponseBody().flush();
            throw new IOException("cut");
        });
        img.getImagesync(url.replace("/img/", "/cut/"), "cut", cb);
        waitUntil(() -> got.size() == 3);
        // The callback still fires, and no cut.jpg is left behind.
        assertFalse(new File(StorageUtil.getDirByType(1), "cut.jpg").exists());
    }

    @Test
    public void headBuilderSendsHeadWithParamsAndHeaders() throws Exception {
        String base = serve(new byte[0], 202);
        // The params must be appended after the existing query with the space encoded as %20, sent
        // as a HEAD request with the X-Token header; 202 with an empty body.
        try (Response r = new HeadBuilder().url(base + "/ping?v=2").addParams("a", "1").addParams("b", "x y")
                .addHeader("X-Token", "t1").build().execute()) {
            assertEquals(202, r.code());
        }
        assertEquals("HEAD /ping?v=2&a=1&b=x%20y t1", seen.get(0));
        // A url without a scheme must fail with IllegalArgumentException at build time.
        assertThrows(IllegalArgumentException.class, () -> new HeadBuilder().url("ping").build());
    }
}
