package database;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.caldenex.imlibrary.im.common.db.AppDatabase;

/** The IM module's holder of the signed-in chat user's database (opened by ChatManager.initDatabase). */
public class DbHelper {
    private static DbHelper instance;

    public final Context context;
    /** The chat user whose database is open, or null. */
    public String currentUser;
    public AppDatabase database;
    /** Set to true each time a user's database has been opened. */
    public final MutableLiveData<Boolean> databaseCreated = new MutableLiveData<>();

    private DbHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DbHelper getInstance(Context context) {
        if (instance == null) instance = new DbHelper(context);
        return instance;
    }

    public void closeDb() {
        if (database != null) {
            database.close();
            database = null;
        }
        currentUser = null;
    }
}
