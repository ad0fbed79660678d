package stub;

import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;

/**
 * Stand-in for the weather service parsijoo.ir and its icon host cdn.parsijoo.ir. GET
 * /api?serviceType=weather-API&q=<city> answers the city's forecast from data/weather/forecast.tsv
 * as XML: <weather><day><city-name/><day-name/><status/><symbol/><temp/><max-temp/><min-temp/></day>...
 * with today named "امروز" and the other days by their Persian weekday; a city without a forecast
 * gets 404. Any .png on the icon host is the placeholder data/weather/icon.png.
 */
final class Weather {

    /** Persian weekday names, Monday first as java.time counts. */
    private static final String[] WEEKDAYS = {"دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه", "یکشنبه"};

    private Weather() {
    }

    static Answer answer(Req r) throws Exception {
        if (r.host.equals("cdn.parsijoo.ir")) {
            return r.path.endsWith(".png") ? new Answer(200, "image/png", Files.readAllBytes(Answer.data("weather/icon.png")))
                    : new Answer(404, "text/plain", "Not Found");
        }
        if (!r.path.equals("/api") || !"weather-API".equals(r.param("serviceType"))) {
            return new Answer(404, "text/plain", "Not Found");
        }
        String city = String.valueOf(r.param("q")).trim().replace('\u064a', '\u06cc').replace('\u0643', '\u06a9');
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Tehran"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<weather>\n");
        boolean found = false;
        for (String line : Files.readAllLines(Answer.data("weather/forecast.tsv"))) {
            String[] cols = line.split("\t", -1);
            if (line.startsWith("#") || !cols[0].equals(city)) {
                continue;
            }
            found = true;
            int day = Integer.parseInt(cols[1]);
            String name = day == 0 ? "امروز" : WEEKDAYS[today.plusDays(day).getDayOfWeek().getValue() - 1];
            xml.append("  <day>\n");
            tag(xml, "city-name", city);
            tag(xml, "day-name", name);
            tag(xml, "status", cols[2]);
            tag(xml, "symbol", cols[3]);
            if (!cols[4].isEmpty()) {
                tag(xml, "temp", cols[4]);
            }
            tag(xml, "max-temp", cols[5]);
            tag(xml, "min-temp", cols[6]);
            xml.append("  </day>\n");
        }
        if (!found) {
            return new Answer(404, "application/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<error>city not found</error>\n");
        }
        return new Answer(200, "application/xml; charset=utf-8", xml.append("</weather>\n").toString());
    }

    private static void tag(StringBuilder xml, String name, String value) {
        String text = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        xml.append("    <").append(name).append('>').append(text).append("</").append(name).append(">\n");
    }
}
