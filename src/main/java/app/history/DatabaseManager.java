/*
 * Process-wide singleton that lazily opens the "event" database and caches one greenDAO session on
 * top of it. setContext must run before the first getDaoMaster call, because the open helper is
 * built from that context. closeAll empties and drops the cached session but keeps the cached
 * master, so the next getDaoSession builds a fresh session on the same open database.
 */
package app.history;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager {

    private static volatile DatabaseManager instance = new DatabaseManager();
    private static HistorySession daoSession;
    private static HistoryDaoMaster daoMaster;
    private static HistoryDaoMaster.UpgradeHelper devHelper;
    private Context context;

    public static DatabaseManager getInstance() {
        return instance;
    }

    public void closeAll(){
        closeHelper();
        closeSession();
    }

    public void closeSession() {
        if (daoSession != null) {
            // Clearing the identity scope drops cached entities, so a later session reads rows
            // afresh.
            daoSession.clearIdentityScope();
            daoSession = null;
        }
    }

    public void closeHelper() {
        if (devHelper != null) {
            devHelper.close();
            devHelper = null;
        }
    }

    public HistoryDaoMaster getDaoMaster() {
        if (daoMaster == null) {
            SQLiteOpenHelper helper = new HistoryDaoMaster.UpgradeHelper(context, "event", null);
            daoMaster = new HistoryDaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public HistorySession getDaoSession(){
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }


    public void setContext(Context context) {
        this.context = context;
    }

}
