/*
 * greenDAO session exposing one HistoryDao built on a private clone of the master's History
 * config. Cloning lets each session get an identity scope of the requested type without sharing
 * cached entities with other sessions; clearIdentityScope empties that cache.
 */
package app.history;

import com.sytatec.randomnumber.db.HistoryDao;
import com.sytatec.randomnumber.model.History;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class HistorySession extends AbstractDaoSession {

    private final DaoConfig historyDaoConfig;

    private final HistoryDao historyDao;

    public HistorySession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
        daoConfigMap) {
        super(db);

        historyDaoConfig = daoConfigMap.get(HistoryDao.class).clone();
        historyDaoConfig.initIdentityScope(type);

        historyDao = new HistoryDao(historyDaoConfig, this);

        // Registering by entity class lets generic calls such as loadAll(History.class) and
        // delete(history) route to this DAO.
        registerDao(History.class, historyDao);
    }
    
    public void clearIdentityScope(){
        historyDaoConfig.clearIdentityScope();
    }

    public HistoryDao getHistoryDao() {
        return historyDao;
    }

}
