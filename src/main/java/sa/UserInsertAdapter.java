/*
 * Binds one EmUserEntity to Room's INSERT OR REPLACE into em_users; EntityInsertionAdapter runs it
 * once for each entity. A row that breaks a uniqueness constraint replaces the existing row
 * instead of failing the insert, and all thirteen columns are written either way.
 */
package sa;

import androidx.room.RoomDatabase;

import com.caldenex.imlibrary.im.common.db.entity.EmUserEntity;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserInsertAdapter extends EntityInsertionAdapter<EmUserEntity> {
    public UserInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // The column order here fixes the parameter indexes that bind uses: username is 1 and ext
        // is 13.
        return "INSERT OR REPLACE INTO `em_users` (`username`,`nickname`,`initialLetter`,`avatar`,`contact`,`lastModifyTimestamp`,`modifyInitialLetterTimestamp`,`email`,`phone`,`gender`,`sign`,`birth`,`ext`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, EmUserEntity emUserEntity) {
        // Each string field is null-checked so that a null value goes through bindNull and is
        // stored as SQL NULL.
        if (emUserEntity.getUsername() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, emUserEntity.getUsername());
        }
        if (emUserEntity.getNickname() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, emUserEntity.getNickname());
        }
        if (emUserEntity.getInitialLetter() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, emUserEntity.getInitialLetter());
        }
        if (emUserEntity.getAvatar() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, emUserEntity.getAvatar());
        }
        // contact is cast to long for bindLong, while the two timestamps are already long and are
        // bound as they are.
        supportSQLiteStatement.bindLong(5, (long) emUserEntity.getContact());
        supportSQLiteStatement.bindLong(6, emUserEntity.getLastModifyTimestamp());
        supportSQLiteStatement.bindLong(7, emUserEntity.getModifyInitialLetterTimestamp());
        if (emUserEntity.getEmail() == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, emUserEntity.getEmail());
        }
        if (emUserEntity.getPhone() == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, emUserEntity.getPhone());
        }
        // gender, like contact, is cast to long.
        supportSQLiteStatement.bindLong(10, (long) emUserEntity.getGender());
        if (emUserEntity.getSign() == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, emUserEntity.getSign());
        }
        if (emUserEntity.getBirth() == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, emUserEntity.getBirth());
        }
        if (emUserEntity.getExt() == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, emUserEntity.getExt());
        }
    }
}
