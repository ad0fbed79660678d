package stub;

/**
 * Which handler answers which host. Each replaced server is one handler class in this package,
 * with its data files under stubs/server/data/.
 */
final class Routes {

    private Routes() {
    }

    static Answer answer(Req r) throws Exception {
        switch (r.host) {
            case "api.zenvadex.ir":
            case "api.zenvadex.io":
                return ZenvadexServer.answer(r);
            case "app-server.example":
            case "services.example":
                return ContentServer.answer(r);
            case "www.orangebookvalue.com":
                return PhonePrices.answer(r);
            case "203.0.113.10":
                return InsuranceHandler.answer(r);
            case "call.tgju.org":
                return Rates.answer(r);
            case "chr724.ir":
            case "sadad.shaparak.ir":
                return PaymentGateway.answer(r);
            case "api.farmooon.ir":
                return Fines.answer(r);
            case "parsijoo.ir":
            case "cdn.parsijoo.ir":
                return Weather.answer(r);
            default:
                return null;
        }
    }
}
