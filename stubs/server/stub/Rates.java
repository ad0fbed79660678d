package stub;

import java.nio.file.Files;

/**
 * Stand-in for the rates feed call.tgju.org: GET /ajax.json answers {"current": {key: {p, l, h, d, dp,
 * dt, t, t_en, ts}}} with the rates of data/rates/current.tsv. The body is UTF-8 sent without a
 * charset, as the app reads it (it re-decodes Volley's ISO-8859-1 string as UTF-8).
 */
final class Rates {

    private static final String[] FIELDS = {"p", "l", "h", "d", "dp", "dt", "t", "t_en", "ts"};

    private Rates() {
    }

    static Answer answer(Req r) throws Exception {
        if (!r.method.equals("GET") || !r.path.equals("/ajax.json")) {
            return new Answer(404, "text/plain", "Not Found");
        }
        StringBuilder json = new StringBuilder("{\"current\":{");
        String sep = "";
        for (String line : Files.readAllLines(Answer.data("rates/current.tsv"))) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cols = line.split("\t", -1);
            json.append(sep).append(quote(cols[0])).append(":{");
            for (int i = 0; i < FIELDS.length; i++) {
                json.append(i > 0 ? "," : "").append(quote(FIELDS[i])).append(':').append(quote(cols[i + 1]));
            }
            json.append('}');
            sep = ",";
        }
        return new Answer(200, "application/json", json.append("}}").toString());
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }
}
