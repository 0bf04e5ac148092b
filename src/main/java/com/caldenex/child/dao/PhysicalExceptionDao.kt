/*
 * Room DAO for PhysicalExceptionEntity rows; under Room's default abort strategy, inserting a
 * duplicate Physical_id throws.
 */
package com.caldenex.child.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface PhysicalExceptionDao {

    @Query("SELECT * FROM PhysicalExceptionEntity")
    fun getAll(): List<PhysicalExceptionEntity>

    @Insert
    fun insert(vararg physicalExceptions: PhysicalExceptionEntity)
}
