package ir.zenvadex.payment.data.source;

/**
 * The Charkhoone (Irancell carrier billing) sign-in as this device keeps it.
 */
public interface CharkhooneDataSource {

    interface Local {
        void clearLogin();

        String getUserName();

        String getUserToken();
    }
}
