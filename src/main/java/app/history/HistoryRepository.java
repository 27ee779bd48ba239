/*
 * Facade over the shared DatabaseManager for History rows: each call fetches the session, runs one
 * greenDAO operation, then calls closeAll so the next call starts from an empty identity cache.
 * delete and update catch any exception, print it and return false; loadAll and insert let
 * exceptions propagate.
 */
package app.history;

import android.content.Context;
import android.util.Log;

import com.sytatec.randomnumber.model.History;

import java.util.List;

public class HistoryRepository {
    private DatabaseManager databaseManager;
    private static final String TAG = "d";

    public HistoryRepository(Context context) {
        // Each new repository overwrites the context held by the shared manager.
        databaseManager = DatabaseManager.getInstance();
        databaseManager.setContext(context);
    }

    public List<History> loadAll(){
        List<History> list = databaseManager.getDaoSession().loadAll(History.class);
        // The list is already filled, so discarding the session afterwards leaves it intact.
        databaseManager.closeAll();
        return list;
    }

    public boolean delete(History history) {
        boolean isSuccess;
        try {
            databaseManager.getDaoSession().delete(history);
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        databaseManager.closeAll();
        return isSuccess;
    }

    public boolean insert(History history) {
        long insertId = databaseManager.getDaoSession().getHistoryDao().insert(history);
        boolean isSuccess = insertId != -1;

        Log.i(TAG, "insert AnswerNotes  :" + isSuccess + "-->" + history.toString());
        databaseManager.closeAll();
        return isSuccess;

    }

    public boolean update(History history) {
        boolean isSuccess;
        try {
            databaseManager.getDaoSession().update(history);
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        databaseManager.closeAll();
        return isSuccess;
    }
}
