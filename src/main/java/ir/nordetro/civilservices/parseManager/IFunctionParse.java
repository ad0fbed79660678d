package ir.nordetro.civilservices.parseManager;

/**
 * Answer of a cloud function called through ParseQueryManager, delivered on the UI thread.
 */
public interface IFunctionParse {

    /** The function's result: a Boolean, a String or a HashMap, as the function returns it. */
    void done(Object object);

    void error(Exception e);
}
