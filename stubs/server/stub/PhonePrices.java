package stub;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the used-phone price server (www.orangebookvalue.com): /api/makes, /api/models?make=
 * and /api/price?make=&model=, answered from data/phones/prices.csv (make,model,price in toman).
 */
final class PhonePrices {

    private PhonePrices() {
    }

    static Answer answer(Req r) throws Exception {
        List<String[]> rows = new ArrayList<>();
        for (String line : Answer.readData("phones/prices.csv").split("\n")) {
            String[] row = line.trim().split(",");
            if (row.length == 3 && !row[0].equals("make")) {
                rows.add(row);
            }
        }
        String make = r.param("make");
        String model = r.param("model");
        switch (r.path) {
            case "/api/makes": {
                Set<String> makes = new LinkedHashSet<>();
                for (String[] row : rows) {
                    makes.add(row[0]);
                }
                return Answer.json("{\"makes\":" + array(makes) + "}");
            }
            case "/api/models": {
                List<String> models = new ArrayList<>();
                for (String[] row : rows) {
                    if (row[0].equals(make)) {
                        models.add(row[1]);
                    }
                }
                return Answer.json("{\"make\":" + quote(make) + ",\"models\":" + array(models) + "}");
            }
            case "/api/price":
                for (String[] row : rows) {
                    if (row[0].equals(make) && row[1].equals(model)) {
                        return Answer.json("{\"make\":" + quote(make) + ",\"model\":" + quote(model) + ",\"price\":" + row[2] + "}");
                    }
                }
                return Answer.json(404, "{\"error\":\"unknown model\"}");
            default:
                return Answer.json(404, "{\"error\":\"not found\"}");
        }
    }

    private static String array(Iterable<String> items) {
        StringBuilder s = new StringBuilder("[");
        for (String item : items) {
            s.append(s.length() > 1 ? "," : "").append(quote(item));
        }
        return s.append("]").toString();
    }

    private static String quote(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
