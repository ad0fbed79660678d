package stub;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.StringReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Zenvadex SDK's API (api.zenvadex.ir, and api.zenvadex.io when a VPN is up): a
 * plain sign-in service, in memory for the life of the stub. It checks each request's signature
 * with the public half of the app's key and the client credential (data/zenvadex/client.properties),
 * hands out client tokens and installation UUIDs, sends no SMS: a sign-in code is printed to the
 * log ("[stub] api.zenvadex: sign-in code for <phone>: <code>") and given to tests by
 * GET /stub/otp?phone_number=<phone>. Products, purchases and orders are ZenvadexBilling's, which
 * answers unpaid.
 */
final class ZenvadexServer {

    private static final Properties client = new Properties();
    private static final Set<String> clientTokens = ConcurrentHashMap.newKeySet();
    /** transaction id -> {phone number, code} */
    private static final Map<String, String[]> transactions = new ConcurrentHashMap<>();
    /** phone number -> last code sent */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** user token -> phone number */
    private static final Map<String, String> users = new ConcurrentHashMap<>();
    private static final Map<String, String> emails = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private ZenvadexServer() {
    }

    static synchronized Answer answer(Req r) throws Exception {
        if (client.isEmpty()) {
            client.load(new StringReader(Answer.readData("zenvadex/client.properties")));
        }
        if (r.path.equals("/stub/otp")) {
            return Answer.json("{\"code\":" + text(codes.get(r.param("phone_number"))) + "}");
        }
        if (r.path.startsWith("/media/")) {
            return ZenvadexBilling.media(r.path);
        }
        if (!r.path.startsWith("/hermes/v1/")) {
            return error(404, 404);
        }
        if (!signed(r)) {
            return error(401, 1010);
        }
        if (r.method.equals("POST") && r.path.equals("/hermes/v1/clients/token")) {
            return token(r);
        }
        if (!clientTokens.contains(bearer(r.header("authorization")))) {
            return error(401, 1007);
        }
        String rest = r.path.replaceFirst("^/hermes/v1/applications/[^/]+/", "");
        switch (r.method + " " + rest) {
            case "POST installations":
                return Answer.json(201, "{\"uuid\":\"" + UUID.randomUUID() + "\"}");
            case "POST users/register":
                return register(field(r, "phone_number"));
            case "POST users/confirm":
                return confirm(field(r, "transaction_id"), field(r, "otp_code"), field(r, "phone_number"));
            case "GET users/me":
            case "PUT users/me":
                String phone = users.get(bearer(r.header("x-zenvadex-user-token")));
                if (phone == null) {
                    return error(401, 1009);
                }
                if (r.method.equals("PUT")) {
                    emails.put(phone, field(r, "email"));
                }
                return Answer.json("{\"identifier\":\"user-" + phone + "\",\"phone_number\":\"" + phone
                        + "\",\"email\":" + text(emails.get(phone)) + "}");
            default:
                return rest.startsWith("products") || rest.startsWith("purchases") || rest.startsWith("orders")
                        ? ZenvadexBilling.answer(r, rest, users.get(String.valueOf(bearer(r.header("x-zenvadex-user-token")))))
                        : error(404, 404);
        }
    }

    /** Client credentials grant: Basic base64(client_id:client_secret). */
    private static Answer token(Req r) {
        String basic = "Basic " + Base64.getEncoder().encodeToString(
                (client.getProperty("client_id") + ":" + client.getProperty("client_secret")).getBytes(UTF_8));
        if (!basic.equals(r.header("authorization")) || !"client_credentials".equals(r.param("grant_type"))) {
            return error(401, 1006);
        }
        String token = "c-" + UUID.randomUUID();
        clientTokens.add(token);
        return Answer.json("{\"access_token\":\"" + token + "\",\"expires_in\":\"86400\",\"token_type\":\"Bearer\",\"scope\":\"client\"}");
    }

    private static Answer register(String phone) {
        if (phone == null || !phone.matches("09\\d{9}")) {
            return error(400, 1019);
        }
        String code = String.format("%04d", random.nextInt(10000));
        String transaction = UUID.randomUUID().toString();
        transactions.put(transaction, new String[]{phone, code});
        codes.put(phone, code);
        System.out.println("[stub] api.zenvadex: sign-in code for " + phone + ": " + code);
        return Answer.json("{\"transaction_id\":\"" + transaction + "\"}");
    }

    private static Answer confirm(String transaction, String code, String phone) {
        String[] sent = transaction == null ? null : transactions.get(transaction);
        if (sent == null || !sent[0].equals(phone)) {
            return error(400, 1002);
        }
        if (!sent[1].equals(code)) {
            return error(400, 1003);
        }
        transactions.remove(transaction);
        return Answer.json("{\"token\":\"" + signIn(phone) + "\"}");
    }

    /** A new user token of the number. */
    static String signIn(String phone) {
        String token = "u-" + UUID.randomUUID();
        users.put(token, phone);
        return token;
    }

    /** SHA256withRSA over "METHOD\npath[?query]\ntimestamp\nbody", by the app's key. */
    private static boolean signed(Req r) throws Exception {
        String timestamp = r.header("x-zenvadex-timestamp");
        String signature = r.header("x-zenvadex-signature");
        if (timestamp == null || signature == null) {
            return false;
        }
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(client.getProperty("public_key"))));
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(key);
        verifier.update((r.method + "\n" + r.path + (r.query.isEmpty() ? "" : "?" + r.query) + "\n" + timestamp + "\n"
                + r.bodyText()).getBytes(UTF_8));
        return verifier.verify(Base64.getDecoder().decode(signature));
    }

    private static String bearer(String header) {
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
    }

    /** A string field of the JSON body, or a form or query parameter. */
    static String field(Req r, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(r.bodyText());
        return m.find() ? m.group(1) : r.param(name);
    }

    private static String text(String value) {
        return value == null ? "null" : "\"" + value + "\"";
    }

    static Answer error(int status, int code) {
        return Answer.json(status, "{\"code\":" + code + ",\"status\":\"" + status + "\"}");
    }
}
