package stub;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plain stand-in for the payment gateways (chr724.ir EasyCharge, sadad.shaparak.ir bill payment):
 * no payment is ever made. POST /services/v3/EasyCharge/bill and /topup check the form fields the
 * app sends and answer {"status": "Success", "paymentInfo": {"url": ...}} with the address of a
 * plain payment page that this handler serves over http (/services/v3/EasyCharge/pay/<id>; the
 * billing stand-in's bank-gateway orders get one too), or
 * {"status": "Failure", "errorMessage": ...} for a missing or malformed field. The sadad
 * /BillPayment page is a plain form with BillId and PayId fields that ends unpaid.
 */
final class PaymentGateway {

    private static final String PAGE = "/services/v3/EasyCharge/pay/";
    private static final String MOBILE = "^(?:(98|\\+98|0098)|0)?9\\d{9}$";
    private static final Map<String, String> orders = new ConcurrentHashMap<>();

    private PaymentGateway() {
    }

    static Answer answer(Req r) {
        if (r.host.equals("sadad.shaparak.ir")) {
            return sadad(r);
        }
        if (r.method.equals("GET") && r.path.startsWith(PAGE)) {
            String order = orders.get(r.path.substring(PAGE.length()));
            return order == null ? page(404, "سفارش پیدا نشد") : page(200, order + "<p>این درگاه نمونه محلی است: پرداختی انجام نشد.</p>");
        }
        if (!r.method.equals("POST")) {
            return new Answer(404, "text/plain", "Not Found");
        }
        boolean bill = r.path.equals("/services/v3/EasyCharge/bill");
        if (!bill && !r.path.equals("/services/v3/EasyCharge/topup")) {
            return new Answer(404, "text/plain", "Not Found");
        }
        String error = bill ? billError(r) : topupError(r);
        if (error == null) {
            error = missing(r, "webserviceId", "redirectUrl", "issuer");
        }
        if (error != null) {
            return Answer.json("{\"status\":\"Failure\",\"errorCode\":-1,\"errorMessage\":" + Rates.quote(error) + "}");
        }
        String order = bill
                ? "<p>پرداخت قبض</p><p>شناسه قبض: " + r.param("billId") + "</p><p>شناسه پرداخت: " + r.param("paymentId")
                        + "</p><p>مبلغ: " + billAmount(r.param("paymentId")) + " ریال</p>"
                : "<p>خرید شارژ " + r.param("type") + "</p><p>شماره: " + r.param("cellphone") + "</p><p>مبلغ: "
                        + r.param("amount") + " تومان</p>";
        String url = page(order);
        String id = url.substring(url.lastIndexOf('/') + 1);
        return Answer.json("{\"status\":\"Success\",\"errorCode\":0,\"errorMessage\":\"\",\"paymentInfo\":{\"url\":"
                + Rates.quote(url) + ",\"orderId\":" + Rates.quote(id) + "}}");
    }

    /** The address of a new payment page that shows the order and ends unpaid. */
    static String page(String order) {
        String id = UUID.randomUUID().toString().replace("-", "");
        orders.put(id, order);
        return "http://chr724.ir" + PAGE + id;
    }

    private static String billError(Req r) {
        if (!digits(r.param("billId"))) {
            return "شناسه قبض نامعتبر است";
        }
        if (!digits(r.param("paymentId")) || r.param("paymentId").length() < 6) {
            return "شناسه پرداخت نامعتبر است";
        }
        String cellphone = r.param("cellphone");
        String email = r.param("email");
        if (cellphone == null && email == null) {
            return "شماره موبایل یا ایمیل را وارد کنید";
        }
        if (cellphone != null && !cellphone.matches(MOBILE)) {
            return "شماره موبایل نامعتبر است";
        }
        if (email != null && !email.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) {
            return "ایمیل نامعتبر است";
        }
        return null;
    }

    private static String topupError(Req r) {
        String type = r.param("type");
        if (type == null || !type.matches("^(MCI|MTN!?|RTL!?)$")) {
            return "نوع شارژ نامعتبر است";
        }
        if (!digits(r.param("amount")) || Long.parseLong(r.param("amount")) < 1000) {
            return "مبلغ شارژ نامعتبر است";
        }
        if (r.param("cellphone") == null || !r.param("cellphone").matches("^09\\d{9}$")) {
            return "شماره موبایل نامعتبر است";
        }
        return null;
    }

    private static String missing(Req r, String... names) {
        for (String name : names) {
            if (r.param(name) == null || r.param(name).isEmpty()) {
                return "پارامتر " + name + " ارسال نشده است";
            }
        }
        return null;
    }

    private static boolean digits(String s) {
        return s != null && s.matches("^\\d{1,18}$");
    }

    /** A bill's payment id carries its amount in thousands of rials, less the last five digits. */
    private static String billAmount(String paymentId) {
        return String.format("%,d", Long.parseLong(paymentId.substring(0, paymentId.length() - 5)) * 1000);
    }

    private static Answer sadad(Req r) {
        if (!r.path.equals("/BillPayment")) {
            return new Answer(404, "text/plain", "Not Found");
        }
        if (r.method.equals("POST")) {
            return page(200, "<p>شناسه قبض: " + escape(r.param("BillId")) + "</p><p>شناسه پرداخت: " + escape(r.param("PayId"))
                    + "</p><p>این درگاه نمونه محلی است: پرداختی انجام نشد.</p>");
        }
        return page(200, "<form method=\"post\" action=\"/BillPayment\"><p>شناسه قبض <input id=\"BillId\" name=\"BillId\"></p>"
                + "<p>شناسه پرداخت <input id=\"PayId\" name=\"PayId\"></p><p><button type=\"submit\">پرداخت</button></p></form>");
    }

    private static String escape(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Answer page(int status, String body) {
        return new Answer(status, "text/html; charset=utf-8", "<!DOCTYPE html><html dir=\"rtl\"><head><meta charset=\"utf-8\">"
                + "<title>درگاه پرداخت</title></head><body><h3>درگاه پرداخت</h3>" + body + "</body></html>");
    }
}
