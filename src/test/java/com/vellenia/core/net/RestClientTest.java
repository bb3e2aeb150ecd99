package com.vellenia.core.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vellenia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * RestClient against a small server on the app's api_host port: what arrives there, and
 * which callback each kind of reply reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {
    /**
     * Starts as 20000 zero bytes and is filled by startServer with (byte) i, which cycles every
     * 256 bytes. The handler's reply and the download test both read this one array.
     */
    private static final byte[] APK = new byte[20000];
    private HttpServer server;
    private String host;
    /** "METHOD path content-type" and the body of every request, in arrival order. */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startServer() throws Exception {
        host = RuntimeEnvironment.getApplication().getString(R.string.api_host);
        // Only the port is taken from api_host; the address is fixed to loopback. A backlog of 0
        // leaves the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Uri.parse(host).getPort()), 0);
        server.createContext("/", ex -> {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            // The full request URI is recorded, query included, so the download test can check for
            // ?v=2.
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " "
                    + ex.getRequestHeaders().getFirst("Content-Type") + "\n" + new String(body, "UTF-8"));
            // Echoes the request body; serves the apk bytes; 404 for .../missing.
            byte[] reply = path.endsWith(".apk") ? APK : body;
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            // A length of -1 tells HttpServer to send no body, which is used when the echoed body
            // is empty. Otherwise the exact byte count is declared, for example 20000 for the APK.
            ex.sendResponseHeaders(path.endsWith("missing") ? 404 : 200, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // The array is filled after start but before any test sends a request.
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) i;
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postSendsFormByRelativeAndAbsoluteUrlWithLoader() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> relative = new AtomicReference<>();
        AtomicReference<String> absolute = new AtomicReference<>();
        // The relative url "api" is sent with a loader dialog on a bare activity. The space and
        // the non-ASCII name exercise form encoding, which is checked by decoding the echoed body.
        RestClient.builder().url("api").params("mobile", "13800000000").params("name", "张 三")
                .loader(activity).success(relative::set).build().post();
        // The latest dialog is the loader. It must be showing while the request is in flight and
        // closed once the reply is handled.
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        // The absolute URL is built from the same host, so both posts hit this server and seen
        // must end with exactly 2 entries.
        RestClient.builder().url(host + "/api").params("id", 7).success(absolute::set).build().post();
        await(() -> relative.get() != null && absolute.get() != null);

        assertFalse(loader.isShowing());
        // The server echoes the form body, so the callback receives the encoded form; decoding
        // restores the space and characters.
        assertEquals("mobile=13800000000&name=张 三", URLDecoder.decode(relative.get(), "UTF-8"));
        assertEquals("id=7", absolute.get());
        for (String request : seen) {
            assertTrue(request, request.startsWith("POST /api application/x-www-form-urlencoded"));
        }
        assertEquals(2, seen.size());
    }

    @Test
    public void httpErrorGoesToErrorAndTransportFailureToFailure() {
        AtomicReference<String> result = new AtomicReference<>();
        // api/missing gets a 404, which must reach error with its code rather than success or
        // failure.
        RestClient.builder().url("api/missing")
                .success(body -> result.set("success"))
                .failure(t -> result.set("failure"))
                .error((code, msg) -> result.set("error " + code)).build().post();
        await(() -> result.get() != null);
        assertEquals("error 404", result.get());

        AtomicReference<Throwable> failure = new AtomicReference<>();
        // Port 1 on loopback is expected to refuse the connection, so failure receives a
        // ConnectException. result still reading "error 404" shows that neither success nor error
        // fired.
        RestClient.builder().url("http://127.0.0.1:1/api")
                .success(body -> result.set("success"))
                .error((code, msg) -> result.set("error " + code))
                .failure(failure::set).build().post();
        await(() -> failure.get() != null);
        assertTrue(String.valueOf(failure.get()), failure.get() instanceof ConnectException);
        assertEquals("error 404", result.get());
    }

    @Test
    public void uploadSendsParamsAndFilesAsMultipart() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Files.write(photo.toPath(), "PNG-BYTES".getBytes("UTF-8"));
        AtomicReference<String> reply = new AtomicReference<>();
        RestClient.builder().url("api/upload").params("orderId", "42")
                .files("file", Collections.singletonList(photo.getPath()))
                .success(reply::set).build().upload();
        await(() -> reply.get() != null);

        String request = seen.get(0);
        assertTrue(request, request.startsWith("POST /api/upload multipart/form-data; boundary="));
        // Line breaks are normalised to \n so the expected part layout can be written plainly. For
        // example, the 9-byte file part must declare Content-Type image/png and Content-Length: 9
        // before its bytes.
        String body = request.replace("\r\n", "\n");
        assertTrue(body, body.contains("name=\"orderId\"\nContent-Length: 2\n\n42\n"));
        assertTrue(body, body.contains("name=\"file\"; filename=\"photo.png\"\nContent-Type: image/png\n"
                + "Content-Length: 9\n\nPNG-BYTES\n"));
    }

    @Test
    public void downloadSavesBodyToFileWithProgress() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "updates");
        AtomicReference<String> path = new AtomicReference<>();
        List<Long> progress = Collections.synchronizedList(new ArrayList<Long>());
        // Params on a download travel in the query string of a GET, seen as /api/app.apk?v=2. The
        // body is saved in dir under name.
        RestClient.builder().url("api/app.apk").params("v", 2).dir(dir.getPath()).name("app.apk")
                .onProgress(p -> progress.add(p.downloadedSize))
                .success(path::set).build().download();
        await(() -> path.get() != null);

        assertEquals(new File(dir, "app.apk").getPath(), path.get());
        assertArrayEquals(APK, Files.readAllBytes(new File(path.get()).toPath()));
        // The last progress report must equal the full 20000 bytes.
        assertEquals(Long.valueOf(APK.length), progress.get(progress.size() - 1));
        assertTrue(seen.get(0), seen.get(0).startsWith("GET /api/app.apk?v=2 "));
    }

    /** Runs the main looper until the condition holds (replies arrive there), at most 10 s. */
    private static void await(java.util.function.BooleanSupplier done) {
        // 400 rounds of 25 ms give the 10 s limit, and each round first runs the tasks queued on
        // the main looper so callbacks posted there fire. An interrupt ends the wait early, and
        // the final assert fails if the condition still does not hold.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertTrue("no reply in time", done.getAsBoolean());
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // read blocks until at least one byte arrives or the stream ends, so with an 8192-byte
        // buffer the loop stops only at end of stream (-1).
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
