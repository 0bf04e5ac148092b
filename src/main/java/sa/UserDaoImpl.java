/*
 * Implements UserDao on Room over the em_users table. Reads acquire a pooled RoomSQLiteQuery, copy
 * each cursor row into a list, and close the cursor and release the query in finally. Both insert
 * methods run the kept UserInsertAdapter inside one transaction. deleteUserByName binds its name
 * into a shared prepared statement, runs it inside a transaction, and then hands the statement
 * back. Of the four shared statements built in the constructor, only the delete-by-name statement
 * is kept and used.
 */
package sa;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.hyphenate.easeui.domain.EaseUser;
import com.caldenex.imlibrary.im.common.db.entity.EmUserEntity;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserDaoImpl implements UserDao {
    public final RoomDatabase __db;
    /**
     * Shared delete-by-username statement; each call must pair acquire with release so Room can
     * reuse it.
     */
    public final UserDeleteByNameStatement __preparedStmtOfDeleteUserByName;
    /**
     * INSERT OR REPLACE over all thirteen user columns, used by both insert methods.
     */
    public final UserInsertAdapter __insertionAdapterOfEmUserEntity;

    public UserDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfEmUserEntity = new UserInsertAdapter(roomDatabase);
        // These statements are created but not kept
        new UserDeleteAllStatement(roomDatabase);
        new UserDeleteContactStatement(roomDatabase);
        this.__preparedStmtOfDeleteUserByName = new UserDeleteByNameStatement(roomDatabase);
        new UserUpdateContactStatement(roomDatabase);
    }

    @Override // sa.UserDao
    public List<String> findUsernamesModifiedBetween(long offset, long timestamp) {
        // Matches rows where lastModifyTimestamp + offset <= timestamp. Example: offset 1000 and
        // timestamp 5000 return users whose lastModifyTimestamp is at most 4000. The argument
        // count 2 must match the two bindLong calls below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select username from em_users where lastModifyTimestamp + ?  <= ?", 2);
        query.bindLong(1, offset);
        query.bindLong(2, timestamp);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = this.__db.query(query, (CancellationSignal) null);
        try {
            // getCount presizes the list; a NULL username is kept as a null entry rather than
            // skipped.
            ArrayList<String> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // sa.UserDao
    public List<Long> insertUsers(EmUserEntity... emUserEntityArr) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole varargs batch runs in one transaction, so a throw before
            // setTransactionSuccessful rolls back every row already inserted in this call.
            List<Long> insertAndReturnIdsList = this.__insertionAdapterOfEmUserEntity.insertAndReturnIdsList(emUserEntityArr);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // sa.UserDao
    public int deleteUserByName(String str) {
        this.__db.assertNotSuspendingTransaction();
        // The parameter is bound before the transaction opens, and release in finally returns the
        // statement for reuse even if execution throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteUserByName.acquire();
        if (str == null) {
            // A null name binds SQL NULL, and "username = NULL" is never true in SQL, so this case
            // deletes nothing and returns 0.
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.beginTransaction();
        try {
            // This is the number of rows removed, or 0 if no username matched.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteUserByName.release(acquire);
        }
    }

    @Override // sa.UserDao
    public List<Long> insertUserList(List<EmUserEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Works the same as insertUsers but takes a List; the ids come back in the list's
            // iteration order.
            List<Long> insertAndReturnIdsList = this.__insertionAdapterOfEmUserEntity.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // sa.UserDao
    public List<EaseUser> getAllUsers() {
        // Reads every row and every column, mapping each row into a new EaseUser; an empty table
        // gives an empty list, not null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select `username`, `nickname`, `initialLetter`, `avatar`, `contact`, `lastModifyTimestamp`, `modifyInitialLetterTimestamp`, `email`, `phone`, `gender`, `sign`, `birth`, `ext` from em_users", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = this.__db.query(query, (CancellationSignal) null);
        try {
            int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "username");
            int nicknameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
            int initialLetterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "initialLetter");
            int avatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            int contactIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contact");
            int lastModifyTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastModifyTimestamp");
            int modifyInitialLetterTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifyInitialLetterTimestamp");
            int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
            int genderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gender");
            int signIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sign");
            int birthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "birth");
            int extIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ext");
            ArrayList<EaseUser> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                EaseUser easeUser = new EaseUser();
                // It is reset for each row, so a NULL ext column gives null instead of the
                // previous row's value.
                String str = null;
                easeUser.setUsername(cursor.isNull(usernameIndex) ? null : cursor.getString(usernameIndex));
                easeUser.setNickname(cursor.isNull(nicknameIndex) ? null : cursor.getString(nicknameIndex));
                easeUser.setInitialLetter(cursor.isNull(initialLetterIndex) ? null : cursor.getString(initialLetterIndex));
                easeUser.setAvatar(cursor.isNull(avatarIndex) ? null : cursor.getString(avatarIndex));
                // contact and gender are read as plain ints with no NULL check, unlike the string
                // columns.
                easeUser.setContact(cursor.getInt(contactIndex));
                easeUser.setLastModifyTimestamp(cursor.getLong(lastModifyTimestampIndex));
                easeUser.setModifyInitialLetterTimestamp(cursor.getLong(modifyInitialLetterTimestampIndex));
                easeUser.setEmail(cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex));
                easeUser.setPhone(cursor.isNull(phoneIndex) ? null : cursor.getString(phoneIndex));
                easeUser.setGender(cursor.getInt(genderIndex));
                easeUser.setSign(cursor.isNull(signIndex) ? null : cursor.getString(signIndex));
                easeUser.setBirth(cursor.isNull(birthIndex) ? null : cursor.getString(birthIndex));
                if (!cursor.isNull(extIndex)) {
                    str = cursor.getString(extIndex);
                }
                easeUser.setExt(str);
                arrayList.add(easeUser);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
