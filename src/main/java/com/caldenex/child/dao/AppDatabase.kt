/*
 * Declares the Room database with its one DAO, plus two schema migrations: 1 to 2 creates a Fruit
 * table keyed by integer id, and 2 to 3 adds a nullable pub_year column to Book.
 */
package com.caldenex.child.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase as SqliteDatabase

/**
 * Room applies a migration only when it is added to the database builder and the stored version
 * matches its start version.
 */
val MIGRATION_1_2: Migration = object : Migration(1, 2) {
    override fun migrate(database: SqliteDatabase) {

        database.execSQL("CREATE TABLE `Fruit` (`id` INTEGER, "
                + "`name` TEXT, PRIMARY KEY(`id`))")
    }
}

val MIGRATION_2_3: Migration = object : Migration(2, 3) {
    override fun migrate(database: SqliteDatabase) {
        database.execSQL("ALTER TABLE Book "
                + "ADD COLUMN pub_year INTEGER")
    }
}

/**
 * Room builds one table, PhysicalExceptionEntity; changing the entity's columns requires raising
 * version.
 */
@Database(entities = [PhysicalExceptionEntity::class], version = 2)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Room generates this method's body, and PhysicalExceptionDbHelper reaches the DAO through it.
     */
    abstract fun physicalExceptionDao(): PhysicalExceptionDao
}
