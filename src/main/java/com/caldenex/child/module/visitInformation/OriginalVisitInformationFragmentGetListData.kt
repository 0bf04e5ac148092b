/*
 * Loads the first-level medical-history entries for the fragment's user into that fragment. It
 * fills in the request DSL passed to it: on success it replaces fragment.items in place, notifies
 * mAdapter and shows the content view, and on failure it shows the error view.
 */
package com.caldenex.child.module.visitInformation

import com.caldenex.base.net.RetrofitCoroutineDSL
import com.caldenex.child.entity.visitInfo.OriginInfoFirstEntity
import app.net.ssl.RetrofitClient
import app.network2.HealthDataService

internal class OriginalVisitInformationFragmentGetListData(private val fragment: OriginalVisitInformationFragment) : (RetrofitCoroutineDSL<List<OriginInfoFirstEntity>>) -> Unit {
	override fun invoke(retrofit: RetrofitCoroutineDSL<List<OriginInfoFirstEntity>>) =retrofit.run {
		api = RetrofitClient.createService(HealthDataService::class.java).getMedicalHistoryFirst(
			iotUserId = fragment.iotUserId
		)
		onSuccess { it ->
			fragment.items.clear()
			fragment.items.addAll(it)
			fragment.mAdapter.notifyDataSetChanged()
			fragment.showContent()
		}
		onComplete {

		}
		onFail { _, _ ->
			fragment.showError()
		}
	}
}
