/*
 * Completes a chat login and opens the per-user local database. completeLogin saves the auto-login
 * flag and calls initDatabase. It then starts a server fetch of joined groups if the client was
 * logged in before, and passes the current user to the handler wrapped in LiveData. initDatabase
 * keeps an already open database for the same user; otherwise it closes the old one and builds a
 * Room database named from the MD5 of the user name. It then loads conversations and groups.
 */
package chat.session;

import android.text.TextUtils;

import androidx.fragment.app.i_2;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.util.EMLog;
import com.caldenex.imlibrary.im.common.db.AppDatabase;

import database.DbHelper;

import app.chat.ChatHelper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import log.Logger;

import app.sdk.init.PreferenceStore;

import task.ValueCallbackWrapper;

public final class ChatManager {

    public static void completeLogin(ChatManager manager, i_2 handler) {
        // 保存自动登录状态
        PreferenceStore.getInstance();
        // commit writes synchronously, so the flag is stored before the database is opened.
        PreferenceStore.editor.putBoolean("shared_key_auto_login", true);
        PreferenceStore.editor.commit();

        manager.initDatabase();

        if (EMClient.getInstance().isLoggedInBefore()) {
            // Group results arrive asynchronously through GroupSyncCallback; the handler below is
            // called without waiting for them.
            EMClient.getInstance().groupManager().asyncGetJoinedGroupsFromServer(new ValueCallbackWrapper(new GroupSyncCallback()));
        }

        EaseUser user = new EaseUser(EMClient.getInstance().getCurrentUser());
        handler.onSuccess(new MutableLiveData<>(user));
    }

    /** True when the open database is not the signed-in chat user's (MainActivity then refreshes). */
    public boolean needsRefresh() {
        return !TextUtils.equals(DbHelper.getInstance(ChatHelper.getInstance().application).currentUser,
                EMClient.getInstance().getCurrentUser());
    }

    /** Opens the signed-in chat user's database and reloads conversations and groups. */
    public void refresh() {
        initDatabase();
    }

    public final void initDatabase() {
        ChatHelper chat = ChatHelper.getInstance();
        DbHelper db = DbHelper.getInstance(chat.application);
        String name = EMClient.getInstance().getCurrentUser();

        Logger.debug("-------  初始化数据库");

        boolean opened = false;
        // An open database is reused only when it belongs to the same user; a different user's
        // database is closed first.
        if (db.currentUser != null) {
            if (TextUtils.equals(db.currentUser, name)) {
                EMLog.i("DemoDbHelper", "you have opened the db");
                opened = true;
            } else {
                db.closeDb();
            }
        }

        if (!opened) {
            db.currentUser = name;
            String encodeString = "";
            if (!TextUtils.isEmpty(name)) {

                try {
                    // 用户名的 MD5 作为数据库名
                    MessageDigest e = MessageDigest.getInstance("MD5");
                    byte[] inputBytes = name.getBytes("utf-8");
                    byte[] outputBytes = e.digest(inputBytes);
                    StringBuilder stringBuilder = new StringBuilder(outputBytes.length * 2);

                    for (byte outputByte : outputBytes) {
                        // Masks the signed byte to the range 0–255 and pads it to two hex digits.
                        // E.g. byte 0x0A gives 10, so "0" then "a" make "0a"; the whole digest
                        // gives 32 hex characters.
                        int v = outputByte & 255;
                        if (v < 16) {
                            stringBuilder.append("0");
                        }

                        stringBuilder.append(Integer.toHexString(v));
                    }

                    encodeString = stringBuilder.toString();
                } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                    noSuchAlgorithmException.printStackTrace();
                } catch (UnsupportedEncodingException unsupportedEncodingException) {
                    unsupportedEncodingException.printStackTrace();
                }
            }
            String dbName = String.format("em_%1$s.db", encodeString);
            EMLog.i("DemoDbHelper", "db name = " + dbName);
            // Queries are allowed on the main thread. On a schema version change with no
            // migration, Room drops and recreates the tables, discarding the stored data.
            RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(db.context, AppDatabase.class, dbName);
            builder.allowMainThreadQueries();
            builder.fallbackToDestructiveMigration();
            db.database = builder.build();

            // postValue notifies observers of databaseCreated, possibly on a later main-thread
            // pass.
            db.databaseCreated.postValue(true);
        }

        // load conversations and groups
        EMClient.getInstance().chatManager().loadAllConversations();
        EMClient.getInstance().groupManager().loadAllGroups();
    }
}
