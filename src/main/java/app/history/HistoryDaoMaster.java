/*
 * greenDAO entry point for a schema holding only the History table: it registers HistoryDao,
 * creates or drops its table, and spawns sessions that share its DAO configs. The nested helpers
 * hook into the open-helper lifecycle. They build the table when the database file is new, and on
 * any version change they drop and rebuild it, which discards stored rows.
 */
package app.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sytatec.randomnumber.db.HistoryDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class HistoryDaoMaster extends AbstractDaoMaster {
    /**
     * Given to both the helper and the master; raising it makes UpgradeHelper wipe and recreate
     * the table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createTables(Database db, boolean ifNotExists) {
        HistoryDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropTables(Database db, boolean ifExists) {
        HistoryDao.dropTable(db, ifExists);
    }
    
    public abstract static class CreateHelper extends DatabaseOpenHelper {
        public CreateHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a new database, so no IF NOT EXISTS guard is requested.
            createTables(db, false);
        }
    }
    
    /** 
     * Drops all tables on upgrade and creates them again.
     */
    public static class UpgradeHelper extends CreateHelper {
        public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // true lets the drop succeed even if the table is absent.
            dropTables(db, true);
            onCreate(db);
        }
    }

    public HistoryDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public HistoryDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, from which each session clones its config.
        registerDaoClass(HistoryDao.class);
    }

    public HistorySession newSession() {
        // Session scope caches loaded entities by key for the lifetime of the session.
        return new HistorySession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public HistorySession newSession(IdentityScopeType type) {
        return new HistorySession(db, type, daoConfigMap);
    }

}
