package stub;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for every outside server the app calls: one local program that the JVM's proxy settings
 * (http.proxyHost/Port, https.proxyHost/Port) point every call at. It answers plain http requests in
 * absolute form, and https through CONNECT, ending TLS itself with the certificate of the trust
 * store (target/stub.p12). It never connects anywhere: each host is answered by its handler in
 * Routes, a host without one gets "502 No Stub".
 * Start: Stub.start() (tests and the start command), or standalone with Stub.main.
 */
public final class Stub {

    private Stub() {
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    /** Starts the stub once per JVM: Robolectric loads this class once per sandbox. */
    public static synchronized void start() throws Exception {
        if (System.getProperty("stub.running") != null) {
            return;
        }
        int port = Integer.getInteger("http.proxyPort");
        SSLContext tls = serverTls();
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s, tls));
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub");
        accept.setDaemon(true);
        accept.start();
        System.setProperty("stub.running", String.valueOf(port));
        ParseServer.start();
    }

    /** The billing stand-in answers paid (true) or unpaid, as it does until a test says otherwise. */
    public static void setPaid(boolean paid) {
        ZenvadexBilling.setToPaid = paid;
    }

    private static SSLContext serverTls() throws Exception {
        char[] pw = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pw);
        SSLContext tls;
        try {
            // A private Conscrypt provider: the JDK's TLS classes fail once Robolectric has put
            // Conscrypt first among the JVM's providers.
            tls = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
        } catch (NoClassDefFoundError noConscrypt) {
            tls = SSLContext.getInstance("TLS", "SunJSSE");
        }
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    private static void serve(Socket s, SSLContext tls) {
        try (Socket c = s) {
            Req r = read(c.getInputStream(), null, "http");
            if (r == null) {
                return;
            }
            if (r.method.equals("CONNECT")) {
                String host = r.target.substring(0, r.target.lastIndexOf(':'));
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
                try (SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(c, host, c.getPort(), false)) {
                    ssl.setUseClientMode(false);
                    Req inner = read(ssl.getInputStream(), host, "https");
                    if (inner != null) {
                        answer(ssl.getOutputStream(), inner);
                    }
                }
            } else {
                answer(c.getOutputStream(), r);
            }
        } catch (Throwable e) {
            System.out.println("[stub] " + e + (e.getCause() != null ? " <- " + e.getCause() : ""));
        }
    }

    private static Req read(InputStream in, String tunnelHost, String scheme) throws IOException {
        String line = line(in);
        if (line == null || line.isEmpty()) {
            return null;
        }
        String[] parts = line.split(" ");
        Req r = new Req(scheme, parts[0], parts[1]);
        for (String h; (h = line(in)) != null && !h.isEmpty(); ) {
            int colon = h.indexOf(':');
            r.headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
        }
        if (r.headers.containsKey("transfer-encoding")) {
            throw new IOException("chunked bodies are not read");
        }
        int length = Integer.parseInt(r.headers.getOrDefault("content-length", "0"));
        r.body = in.readNBytes(length);
        String target = r.target;
        if (target.startsWith("http://") || target.startsWith("https://")) {
            String rest = target.substring(target.indexOf("//") + 2);
            int slash = rest.indexOf('/');
            r.host = host(slash < 0 ? rest : rest.substring(0, slash));
            target = slash < 0 ? "/" : rest.substring(slash);
        } else {
            r.host = tunnelHost != null ? tunnelHost : host(r.headers.getOrDefault("host", ""));
        }
        int q = target.indexOf('?');
        r.path = q < 0 ? target : target.substring(0, q);
        r.query = q < 0 ? "" : target.substring(q + 1);
        return r;
    }

    private static String host(String hostAndPort) {
        int colon = hostAndPort.lastIndexOf(':');
        return colon < 0 ? hostAndPort : hostAndPort.substring(0, colon);
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1; ) {
            if (c == '\n') {
                return b.toString(ISO_8859_1).replace("\r", "");
            }
            b.write(c);
        }
        return b.size() == 0 ? null : b.toString(ISO_8859_1);
    }

    private static void answer(OutputStream out, Req r) throws IOException {
        Answer a;
        try {
            a = Routes.answer(r);
        } catch (Exception e) {
            a = new Answer(500, "text/plain", String.valueOf(e));
        }
        if (a == null) {
            a = new Answer(502, "text/plain", "No Stub for " + r.host);
        }
        if (Boolean.getBoolean("stub.verbose")) {
            System.out.println("[stub] " + r.scheme + " " + r.host + ": " + r.method + " " + r.path
                    + (r.query.isEmpty() ? "" : "?" + r.query) + " " + r.bodyText() + " -> " + a.status + " " + new String(a.body, UTF_8));
        }
        StringBuilder head = new StringBuilder("HTTP/1.1 " + a.status + " " + (a.status < 400 ? "OK" : "Error") + "\r\n");
        head.append("Content-Type: ").append(a.type).append("\r\n");
        head.append("Content-Length: ").append(a.body.length).append("\r\nConnection: close\r\n\r\n");
        out.write(head.toString().getBytes(ISO_8859_1));
        out.write(a.body);
        out.flush();
    }
}
