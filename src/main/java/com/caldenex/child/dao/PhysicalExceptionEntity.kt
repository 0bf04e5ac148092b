package com.caldenex.child.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "PhysicalException")
data class PhysicalExceptionEntity(@PrimaryKey val PhysicalId: String)
