/*
 * Holds one steps record, keeping the count and upload date as plain strings.
 */
package com.caldenex.child.entity.bracelet

data class StepsCountItem(
    var recCustId: String,
    var stepsCount: String,
    var uploadDate: String
)
