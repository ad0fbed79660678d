package stub;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tamin insurance servlets (http://203.0.113.10:9090/MobileServer/...), posted
 * with nid, pass and mob: PersonServlet answers the insured person as a one-element array,
 * PrescriptionServlet the prescriptions of the posted year, HistoryServlet the insurance history
 * {"list":[...]}. Data under data/insurance/: people.tsv (nid, pass, mob) and, per national code,
 * person.json, history.json and prescriptions.jsonl (one prescription a line, dated yyyy/mm/dd).
 * An unknown national code or a wrong password or mobile gets the servlets' refusal, an errorCode
 * with a message about the failed identity check.
 */
final class InsuranceHandler {

    private InsuranceHandler() {
    }

    static Answer answer(Req r) throws IOException {
        String nid = r.param("nid");
        if (!known(nid, r.param("pass"), r.param("mob"))) {
            return Answer.json("{\"errorCode\":401,\"message\":\"احراز هویت کاربر انجام نشد\"}");
        }
        switch (r.path) {
            case "/MobileServer/PersonServlet":
                return Answer.json(Answer.readData("insurance/" + nid + "/person.json").trim());
            case "/MobileServer/HistoryServlet":
                return Answer.json(Answer.readData("insurance/" + nid + "/history.json").trim());
            case "/MobileServer/PrescriptionServlet":
                List<String> ofYear = new ArrayList<>();
                Path file = Answer.data("insurance/" + nid + "/prescriptions.jsonl");
                for (String line : Files.exists(file) ? Files.readAllLines(file, UTF_8) : new ArrayList<String>()) {
                    if (line.replace(" ", "").contains("\"date\":\"" + r.param("year") + "/")) {
                        ofYear.add(line.trim());
                    }
                }
                return Answer.json("[" + String.join(",", ofYear) + "]");
            default:
                return new Answer(404, "text/plain", "Not Found");
        }
    }

    private static boolean known(String nid, String pass, String mob) throws IOException {
        if (nid == null || !nid.matches("\\d{10}")) {
            return false;
        }
        for (String line : Files.readAllLines(Answer.data("insurance/people.tsv"), UTF_8)) {
            String[] f = line.split("\t");
            if (f.length == 3 && f[0].equals(nid) && f[1].equals(pass) && f[2].equals(mob)) {
                return true;
            }
        }
        return false;
    }
}
