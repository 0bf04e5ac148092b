/*
 * Holds at most one open Room database per process. Call init before insert or getList, because
 * without an open database insert does nothing and getList returns null; closeDb then lets a later
 * init open another file.
 */
package com.caldenex.child.dao

import androidx.room.Room
import common.AppContextHolder

object PhysicalExceptionDbHelper {

    private var mDatabase: AppDatabase? = null

    fun closeDb() {
        if (mDatabase != null) {
            mDatabase?.close()
            mDatabase = null
        }
    }

    fun init(name: String) {
        // If a database is already open, init keeps it even when given a different name.
        if (mDatabase == null) {
            // Example: name "42" gives physical_test_42.db.
            val dbName = String.format("physical_test_%1\$s.db", name)
            mDatabase = Room.databaseBuilder(AppContextHolder.app, AppDatabase::class.java, dbName).build()
        }
    }

    suspend fun insert(physicalException: PhysicalExceptionEntity) {
        try {
            mDatabase?.physicalExceptionDao()?.insert(physicalException)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun getList(): List<PhysicalExceptionEntity>? {
        return mDatabase?.physicalExceptionDao()?.getAll()
    }
}
