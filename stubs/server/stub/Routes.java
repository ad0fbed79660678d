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
            default:
                return null;
        }
    }
}
