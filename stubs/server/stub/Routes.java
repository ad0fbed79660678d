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
