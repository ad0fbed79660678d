package stub;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Zenvadex billing API, behind ZenvadexServer's signature and client token checks
 * (hermes/v1/applications/<package>/...): the products of data/zenvadex/products.json (one per
 * line), their images from data/zenvadex/media, and orders, in memory: carrier orders, for which no
 * SMS is sent, and bank-gateway orders (payment gateway 2 to 4), whose order_id is the address of a
 * page of the payment gateway stand-in, which never pays. It answers unpaid: no purchase is ever
 * owned, and an order is never confirmed as paid (code 1024, not enough credit; 1029, payment not
 * verified, for a bank order). Only a test may make it paid, with Stub.setPaid(true): then the
 * signed-in user owns every product, bought now (purchase time and expiration in epoch seconds), and
 * orders confirm.
 */
final class ZenvadexBilling {

    private static final Pattern SKU = Pattern.compile("^\\{\"sku\":\"([^\"]+)\",\"type\":(\\d)");
    private static final Pattern PERIOD = Pattern.compile("\"subscription_period\":(\\d+)");
    private static final Pattern GATEWAY = Pattern.compile("\"payment_gateway\":([2-4])\\b");
    private static final Pattern TITLE = Pattern.compile("\"title\":\"([^\"]*)\",.*?\"price\":(\\d+)");
    private static final AtomicInteger orderIds = new AtomicInteger();
    /** Set by tests alone, through Stub.setPaid. */
    static volatile boolean setToPaid;
    /** order id -> {sku, phone number[, "bank"]} */
    private static final Map<String, String[]> orders = new ConcurrentHashMap<>();
    private static final List<String> products = new ArrayList<>();

    private ZenvadexBilling() {
    }

    /** A product image, GET /media/<name>.png. */
    static Answer media(String path) throws IOException {
        String name = path.substring("/media/".length());
        return name.matches("[a-z]+\\.png")
                ? new Answer(200, "image/png", Files.readAllBytes(Answer.data("zenvadex/media/" + name))) : null;
    }

    /**
     * rest: the path after the application's prefix; user: the phone number of the user token, or
     * null.
     */
    static synchronized Answer answer(Req r, String rest, String user) throws IOException {
        if (products.isEmpty()) {
            for (String line : Answer.readData("zenvadex/products.json").split("\n")) {
                if (line.startsWith("{")) {
                    products.add(line.replaceFirst(",$", ""));
                }
            }
        }
        boolean paid = setToPaid && user != null;
        String[] at = rest.split("/");
        if (r.method.equals("GET") && rest.equals("products")) {
            List<String> skus = new ArrayList<>();
            for (String pair : r.query.split("&")) {
                if (pair.startsWith("sku=")) {
                    skus.add(URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8));
                }
            }
            List<String> list = new ArrayList<>();
            for (String product : products) {
                if (skus.isEmpty() || skus.contains(sku(product).group(1))) {
                    list.add(product);
                }
            }
            return results(list);
        }
        if (rest.startsWith("purchases/subscriptions") || rest.startsWith("purchases/inapp")) {
            if (user == null && !(at.length == 4 && at[2].equals("sku"))) {
                return ZenvadexServer.error(401, 1009);
            }
            String type = at[1].equals("subscriptions") ? "1" : "0";
            if (at.length == 2) {
                List<String> owned = new ArrayList<>();
                for (String product : products) {
                    if (paid && sku(product).group(2).equals(type)) {
                        owned.add(bought(product));
                    }
                }
                return results(owned);
            }
            String product = at[2].equals("sku") ? product(at[3])
                    : paid && at[3].startsWith("p-") ? product(at[3].substring(2)) : null;
            if (product == null) {
                return ZenvadexServer.error(404, at[2].equals("sku") ? 1400 : 3001);
            }
            if (at.length == 4) {
                return Answer.json(detail(paid ? bought(product) : product, paid));
            }
            return at[2].equals("sku") ? ZenvadexServer.error(404, 404) : Answer.json("{}");
        }
        if (r.method.equals("POST") && rest.equals("purchases/has")) {
            return Answer.json("{\"purchase_exists\":" + paid + ",\"purchase_owner\":" + paid + "}");
        }
        if (r.method.equals("POST") && rest.equals("purchases/confirm")) {
            return setToPaid ? confirmed(ZenvadexServer.field(r, "sku"), ZenvadexServer.field(r, "phone_number"))
                    : ZenvadexServer.error(400, 1024);
        }
        if (r.method.equals("POST") && rest.equals("orders")) {
            String sku = ZenvadexServer.field(r, "sku");
            if (product(sku) == null) {
                return ZenvadexServer.error(404, 1400);
            }
            int id = orderIds.incrementAndGet();
            String phone = ZenvadexServer.field(r, "phone_number");
            if (GATEWAY.matcher(r.bodyText()).find()) {
                orders.put(String.valueOf(id), new String[]{sku, phone == null ? user : phone, "bank"});
                Matcher title = TITLE.matcher(product(sku));
                title.find();
                String page = PaymentGateway.page("<p>خرید " + title.group(1) + "</p><p>مبلغ: " + title.group(2) + " ریال</p>");
                return Answer.json(201, "{\"id\":" + id + ",\"order_id\":" + Rates.quote(page) + ",\"purchase_detail\":" + product(sku) + "}");
            }
            orders.put("o-" + id, new String[]{sku, phone});
            return Answer.json(201, "{\"id\":" + id + ",\"order_id\":\"o-" + id + "\"}");
        }
        if (rest.startsWith("orders/") && at.length == 3 && r.method.equals("PUT")) {
            String[] order = orders.get(at[1]);
            if (order == null) {
                return ZenvadexServer.error(404, 3003);
            }
            if (at[2].equals("cancel")) {
                orders.remove(at[1]);
                return Answer.json("{}");
            }
            return setToPaid ? confirmed(order[0], order[1]) : ZenvadexServer.error(400, order.length > 2 ? 1029 : 1024);
        }
        return ZenvadexServer.error(404, 404);
    }

    private static Matcher sku(String product) {
        Matcher m = SKU.matcher(product);
        m.find();
        return m;
    }

    private static String product(String sku) {
        for (String product : products) {
            if (sku(product).group(1).equals(sku)) {
                return product;
            }
        }
        return null;
    }

    private static Answer results(List<String> list) {
        return Answer.json("{\"results\":[" + String.join(",", list) + "]}");
    }

    /** The product with the purchase of it, made now. */
    private static String bought(String product) {
        String sku = sku(product).group(1);
        long now = System.currentTimeMillis() / 1000;
        Matcher period = PERIOD.matcher(product);
        return product.substring(0, product.length() - 1) + ",\"signature\":\"\",\"purchase\":{\"orderId\":\"o-" + sku
                + "\",\"productId\":\"" + sku + "\",\"purchaseTime\":" + now + ",\"purchaseState\":0,\"developerPayload\":\"\""
                + ",\"purchaseToken\":\"p-" + sku + "\",\"autoRenewing\":" + product.contains("\"auto_renewing\":true") + "}"
                + (period.find() ? ",\"subscription_expiration\":" + (now + Long.parseLong(period.group(1)) * 86400) : "") + "}";
    }

    /** A product as the purchase detail calls give it. */
    private static String detail(String product, boolean paid) {
        return product.replace("\"payment_gateway_metadata\"", "\"payment_gateways_metadata\"")
                .replaceFirst("\\}$", ",\"paid\":" + paid + ",\"renewable\":" + product.contains("\"auto_renewing\":true") + "}");
    }

    /** A paid order: its purchase token, and the user token of the number that paid. */
    private static Answer confirmed(String sku, String phone) {
        return Answer.json("{\"purchase_token\":\"p-" + sku + "\",\"user_token\":\"" + ZenvadexServer.signIn(phone) + "\"}");
    }
}
