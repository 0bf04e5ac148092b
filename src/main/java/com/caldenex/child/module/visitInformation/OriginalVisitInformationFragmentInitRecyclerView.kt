/*
 * Opens the detail list for a tapped medical-history entry, passing the user id and the entry's
 * type, which the details screen sends with its request.
 */
package com.caldenex.child.module.visitInformation

import com.caldenex.child.entity.visitInfo.OriginInfoFirstEntity
import navigation.startActivity

internal class OriginalVisitInformationFragmentInitRecyclerView(private val fragment: OriginalVisitInformationFragment) : (OriginInfoFirstEntity, Int) -> Unit {
	/**
	 * The type is read from fragment.items at the given position, not from the item argument.
	 */
	override fun invoke(_item: OriginInfoFirstEntity, position: Int) {
		fragment.activity?.startActivity<OriginalVisitInforDetailsActivity>(
			"iotUserId" to fragment.iotUserId,
			"type" to fragment.items[position].type
		)
	}
}
