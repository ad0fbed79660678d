/*
 * Keeps one shared repository over a local data source and forwards login clearing and user name
 * and token reads to it unchanged.
 */
package ir.zenvadex.payment.data.source;

import static ir.zenvadex.helper.PreconditionsHelper.checkNotNull;

public class CharkhooneRepository implements CharkhooneDataSource.Local {

    private static CharkhooneRepository instance;
    private final CharkhooneDataSource.Local dataSource;


    private CharkhooneRepository(CharkhooneDataSource.Local dataSource) {
        this.dataSource = checkNotNull(dataSource);
    }

    /**
     * Only the first call's argument is used; later calls return the existing instance and ignore
     * their argument, so the source cannot be replaced afterwards.
     */
    public static CharkhooneRepository getInstance(CharkhooneDataSource.Local localDataSource) {
        if (instance == null) {
            instance = new CharkhooneRepository(localDataSource);
        }
        return instance;
    }

    @Override
    public void clearLogin() {
        dataSource.clearLogin();
    }

    @Override
    public String getUserName() {
        return dataSource.getUserName();
    }

    @Override
    public String getUserToken() {
        return dataSource.getUserToken();
    }

}
