/*
 * Handles a tap on an indicator row by opening the details screen with the user, the patient and
 * that indicator's name and code as extras.
 */
package com.caldenex.child.module.visitInformation

import android.view.View
import navigation.startActivity

private class BiochemicalIndicatorFragmentInitRecyclerViewItemClick(private val fragment: BiochemicalIndicatorFragment) : (View, Int) -> Unit {
	override fun invoke(view: View, position: Int) {
		val data = fragment.indicators[position]
		// Nothing opens if the fragment is not attached to an activity.
		fragment.activity?.startActivity<BiochemicalIndicatorDetailsActivity>(
			"iotUserId" to fragment.iotUserId,
			"patientId" to fragment.patientId,
			"title" to data.name,
			"code" to data.code,
		)
	}
}
