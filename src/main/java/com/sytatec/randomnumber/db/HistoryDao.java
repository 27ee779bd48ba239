/*
 * greenDAO data-access object that maps History to the HISTORY table with the columns _id, TYPE,
 * TEXT and TEXT1. Writes go through bindValues, which binds by column position. Reads go through
 * readEntity, which builds a History from four cursor columns starting at an offset. After an
 * insert, updateKeyAfterInsert gives the entity its new row id.
 */
package com.sytatec.randomnumber.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sytatec.randomnumber.model.History;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to the HISTORY table.
 */
public class HistoryDao extends AbstractDao<History, Long> {

    public static final String TABLENAME = "HISTORY";

    public static class Properties {
        /**
         * Ordinals 0 to 3 match both the bind indexes 1 to 4 and the cursor offsets +0 to +3, so
         * reordering one means reordering all of them.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property Text1 = new Property(3, String.class, "text1", false, "TEXT1");
    }

    public HistoryDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // AUTOINCREMENT keeps row ids from being reused after deletes; TYPE is NOT NULL because
        // the entity holds it as a primitive int.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"HISTORY\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TYPE\" INTEGER NOT NULL ,\"TEXT\" TEXT,\"TEXT1\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, History entity) {
        // Clearing first matters because the statement is reused: a null id or text leaves its
        // slot unbound, which SQLite reads as NULL, instead of keeping the previous row's value.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        stmt.bindLong(2, entity.getType());
        if (entity.getText() != null) {
            stmt.bindString(3, entity.getText());
        }
        if (entity.getText1() != null) {
            stmt.bindString(4, entity.getText1());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, History entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public History readEntity(Cursor cursor, int offset) {
        // TYPE is read with getInt and no null check, relying on the NOT NULL column.
        return new History(cursor.isNull(offset) ? null : cursor.getLong(offset), cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, History entity, int offset) {
        // Reads into a temporary entity and copies the fields over; type is not copied because
        // History has no setter for it.
        History read = readEntity(cursor, offset);
        entity.setId(read.getId());
        entity.setText(read.getText());
        entity.setText1(read.getText1());
    }

    @Override
    protected final Long updateKeyAfterInsert(History entity, long rowId) {
        // The SQLite row id becomes the entity id, so hasKey is true afterwards and later updates
        // or deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(History entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(History entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
