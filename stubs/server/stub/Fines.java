package stub;

import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the traffic fines look-up api.farmooon.ir: POST /api/Penalties/getKhalafiKarpardaz
 * with an x-api-key header and the JSON body {"barcode": ...} answers 200 with the JSON array of
 * that car card's fines in data/fines/fines.tsv, or 204 with no body when it has none; no key
 * gives 401, no barcode 400. A \\uXXXX in a data cell is sent as the JSON escape it is (the types
 * that the app's icons are keyed by are written that way).
 */
final class Fines {

    private static final String[] FIELDS = {"barcode", "id", "type", "description", "code", "amount", "location", "serial",
            "plaque", "created_at", "updated_at", "city", "bill_id", "payment_id"};
    private static final Pattern BARCODE = Pattern.compile("\"barcode\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private Fines() {
    }

    static Answer answer(Req r) throws Exception {
        if (!r.method.equals("POST") || !r.path.equals("/api/Penalties/getKhalafiKarpardaz")) {
            return Answer.json(404, "{\"message\":\"Not Found\"}");
        }
        if (r.header("x-api-key") == null || r.header("x-api-key").isEmpty()) {
            return Answer.json(401, "{\"message\":\"Unauthorized\"}");
        }
        Matcher m = BARCODE.matcher(r.bodyText());
        String barcode = m.find() ? unescape(m.group(1)).trim() : "";
        if (barcode.isEmpty()) {
            return Answer.json(400, "{\"message\":\"The barcode field is required.\"}");
        }
        StringBuilder json = new StringBuilder("[");
        for (String line : Files.readAllLines(Answer.data("fines/fines.tsv"))) {
            String[] cols = line.split("\t", -1);
            if (line.startsWith("#") || !cols[0].equalsIgnoreCase(barcode)) {
                continue;
            }
            json.append(json.length() > 1 ? ",{" : "{");
            for (int i = 0; i < FIELDS.length; i++) {
                String value = cols[i];
                boolean number = FIELDS[i].equals("id") || FIELDS[i].equals("code") || FIELDS[i].equals("amount");
                json.append(i > 0 ? "," : "").append(Rates.quote(FIELDS[i])).append(':')
                        .append(number ? value : Rates.quote(value).replace("\\\\u", "\\u"));
            }
            json.append('}');
        }
        if (json.length() == 1) {
            return new Answer(204, "application/json", "");
        }
        return Answer.json(json.append(']').toString());
    }

    /** Undoes JSON string escapes. */
    private static String unescape(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\' || i + 1 == s.length()) {
                b.append(c);
                continue;
            }
            char e = s.charAt(++i);
            if (e == 'u' && i + 4 < s.length()) {
                b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                b.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
            }
        }
        return b.toString();
    }
}
