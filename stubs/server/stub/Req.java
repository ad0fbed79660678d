package stub;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/** One request that reached the stub: host, method, path, query, lower-cased headers, body. */
public final class Req {

    public final String scheme;
    public final String method;
    final String target;
    public String host;
    public String path;
    public String query;
    public final Map<String, String> headers = new HashMap<>();
    public byte[] body = new byte[0];

    Req(String scheme, String method, String target) {
        this.scheme = scheme;
        this.method = method;
        this.target = target;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public String bodyText() {
        return new String(body, UTF_8);
    }

    /** A parameter of the query string or of a form body, decoded; null when absent. */
    public String param(String name) {
        String form = "application/x-www-form-urlencoded".regionMatches(true, 0, String.valueOf(header("content-type")), 0, 33)
                ? bodyText() : "";
        for (String source : new String[]{query, form}) {
            for (String pair : source.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), UTF_8).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), UTF_8);
                }
            }
        }
        return null;
    }
}
