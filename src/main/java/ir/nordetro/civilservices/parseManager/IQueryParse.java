package ir.nordetro.civilservices.parseManager;

import java.util.List;

/**
 * Answer of a class query made through ParseQueryManager, delivered on the UI thread.
 */
public interface IQueryParse<T> {

    void done(List<T> list);

    void error(Exception e);
}
