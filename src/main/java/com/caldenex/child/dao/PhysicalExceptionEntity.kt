/*
 * Room table whose single column, Physical_id, is the string primary key.
 */
package com.caldenex.child.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PhysicalExceptionEntity(@PrimaryKey @ColumnInfo(name = "Physical_id") val PhysicalId: String)
