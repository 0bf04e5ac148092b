package com.caldenex.imlibrary.im.common.db;

import androidx.room.RoomDatabase;

/** The IM module's per-user database (em_&lt;md5 of user&gt;.db); the app keeps no tables of its own in it. */
public abstract class AppDatabase extends RoomDatabase {
}
