/*
 * Pairs a relation type's display name with its id, both strings.
 */
package com.caldenex.child.entity

data class Relation(
    val relTypeName: String,
    val relTypeId: String
)
