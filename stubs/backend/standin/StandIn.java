package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import okhttp3.HttpUrl;
import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

/**
 * Stand-in for the app's own servers: one local server for every host in stubs/hosts, plain on 127.0.0.1:80 and TLS
 * on 127.0.0.1:443 with a certificate made at start (trust store written to javax.net.ssl.trustStore). It answers the
 * app's endpoints from its own state ({@link Backend}) and the content files in stubs/backend/data; it also serves H5
 * pages, generated images and tracking pixels. Start: {@link #start()} (once per JVM) or run {@link #main}.
 */
public final class StandIn extends Dispatcher {
    private final Backend api;

    private StandIn(Backend api) { this.api = api; }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in listening on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    public static void start() {
        synchronized (System.class) {
            if (System.getProperty("standin.started") != null) return;
            try {
                File hostsFile = new File(System.getProperty("jdk.net.hosts.file", "stubs/hosts")).getAbsoluteFile();
                HeldCertificate.Builder cb = new HeldCertificate.Builder().commonName("stand-in");
                String address = null;
                for (String line : Files.readAllLines(hostsFile.toPath())) {
                    String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
                    if (address == null && f.length > 1) address = f[0];
                    for (int i = 1; i < f.length; i++) cb.addSubjectAlternativeName(f[i]);
                }
                HeldCertificate cert = cb.build();
                KeyStore trust = KeyStore.getInstance("PKCS12");
                trust.load(null, null);
                trust.setCertificateEntry("stand-in", cert.certificate());
                String store = System.getProperty("javax.net.ssl.trustStore");
                if (store == null) System.setProperty("javax.net.ssl.trustStore", store = new File(System.getProperty("java.io.tmpdir"), "standin-trust.p12").getPath());
                if (System.getProperty("javax.net.ssl.trustStorePassword") == null) System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
                new File(store).getAbsoluteFile().getParentFile().mkdirs();
                try (OutputStream o = new FileOutputStream(store)) { trust.store(o, System.getProperty("javax.net.ssl.trustStorePassword").toCharArray()); }
                // as on a device: the platform's default verifier checks the name (the plain JDK default refuses every name)
                HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
                File data = new File(System.getProperty("standin.data", new File(hostsFile.getParentFile(), "backend/data").getPath()));
                Backend api = new Backend(data);
                StandIn d = new StandIn(api);
                MockWebServer http = new MockWebServer();
                http.setDispatcher(d);
                http.start(InetAddress.getByName(address), 80);
                MockWebServer https = new MockWebServer();
                https.setDispatcher(d);
                https.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false);
                https.start(InetAddress.getByName(address), 443);
                // test hooks reachable from any class loader (Robolectric loads classes per sandbox)
                System.getProperties().put("standin.hooks", (BiFunction<String, String, String>) api::hook);
                System.setProperty("standin.started", "true");
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in failed to start", e);
            }
        }
    }

    /** The code the last send-code call texted to this phone number (the stand-in's SMS inbox), or null. */
    public static String sentCode(String phone) { return hook("code", phone); }

    /** Marks an order paid, as only a test's own call may do. Returns "ok" or null for an unknown order. */
    public static String setPaid(String outTradeNo) { return hook("paid", outTradeNo); }

    /** Forgets every user, order and match, as a fresh server would. */
    public static void reset() { hook("reset", ""); }

    @SuppressWarnings("unchecked")
    private static String hook(String name, String arg) {
        Object h = System.getProperties().get("standin.hooks");
        return h == null ? null : ((BiFunction<String, String, String>) h).apply(name, arg);
    }

    @Override
    public MockResponse dispatch(RecordedRequest rr) {
        Req r = new Req(rr);
        try {
            if (r.path.startsWith("/img/")) return image(r.path);
            if (r.path.equals("/track")) {
                api.event(r.p("e"), r.q);
                return new MockResponse().setResponseCode(204);
            }
            if (r.path.endsWith(".html") || r.path.startsWith("/h5/"))
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(api.page(r));
            return json(200, api.handle(r));
        } catch (Backend.Fail f) {
            return json("404".equals(f.code) ? 404 : 200, Backend.envelope(f.code, f.getMessage(), null));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return json(500, Backend.envelope("500", "server error: " + e, null));
        }
    }

    private static MockResponse json(int status, String body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    private MockResponse image(String path) {
        byte[] up = api.upload(path);
        if (up != null) return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(up));
        String n = path.substring(5);
        int w = 320, h = 240;
        if (n.startsWith("cover")) { w = 240; h = 320; } else if (n.startsWith("banner")) { w = 720; h = 300; }
        else if (n.startsWith("login")) { w = 540; h = 720; } else if (n.matches("(icon|cate|avatar).*")) { w = h = 120; }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = Color.getHSBColor((n.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f);
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(c.darker());
        g.fillRect(w / 8, h * 3 / 8, w * 3 / 4, h / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (java.io.IOException e) { throw new IllegalStateException(e); }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(out.toByteArray()));
    }

    /** One request: method, host, path and every parameter (query, form, JSON or multipart body). */
    static final class Req {
        final String method, host, path, ua, contentType;
        final Map<String, String> q = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();

        Req(RecordedRequest rr) {
            method = rr.getMethod();
            for (String n : rr.getHeaders().names()) headers.put(n.toLowerCase(), rr.getHeader(n));
            String h = headers.getOrDefault("host", headers.getOrDefault(":authority", ""));
            host = h.replaceAll(":\\d+$", "").toLowerCase();
            ua = headers.getOrDefault("user-agent", "");
            contentType = headers.getOrDefault("content-type", "");
            HttpUrl url = HttpUrl.get("http://h" + rr.getPath());
            path = ("/" + url.encodedPath()).replaceAll("/+", "/").replaceAll("(.)/$", "$1");
            for (String n : url.queryParameterNames()) q.put(n, url.queryParameter(n) == null ? "" : url.queryParameter(n));
            byte[] body = rr.getBody().readByteArray();
            if (body.length == 0) return;
            String text = new String(body, StandardCharsets.UTF_8);
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                HttpUrl f = HttpUrl.get("http://h/?" + text.trim());
                for (String n : f.queryParameterNames()) q.put(n, f.queryParameter(n) == null ? "" : f.queryParameter(n));
            } else if (contentType.startsWith("multipart/")) {
                multipart(body, contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (text.trim().startsWith("{")) {
                try {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
                        q.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                } catch (RuntimeException ignored) { /* not JSON after all: no body parameters */ }
            }
        }

        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int sep = part.indexOf("\r\n\r\n");
                if (sep < 0) continue;
                String head = part.substring(0, sep), value = part.substring(sep + 4).replaceAll("\r\n$", "");
                String name = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) {
                    files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                    q.put(name, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                } else q.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }

        /** The first non-empty parameter among these names, else "". */
        String p(String... names) {
            for (String n : names) { String v = q.get(n); if (v != null && !v.isEmpty()) return v; }
            return "";
        }

        int i(int def, String... names) {
            try { return (int) Double.parseDouble(p(names).trim()); } catch (NumberFormatException e) { return def; }
        }

        String h(String name) { return headers.getOrDefault(name.toLowerCase(), ""); }

        List<String> list(String name) {
            List<String> l = new ArrayList<>();
            for (String s : p(name).split("[,，\\s]+")) if (!s.isEmpty()) l.add(s);
            return l;
        }
    }
}
