package ir.zenvadex.helper;

/**
 * Argument checks: a null reference throws NullPointerException.
 */
public class PreconditionsHelper {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
