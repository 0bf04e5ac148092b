/*
 * Loads the biochemical indicator list for the fragment's user into that fragment. It fills in the
 * request DSL passed to it, and on success rebuilds fragment.indicators in place, refreshes the
 * adapter and shows the content view; failure shows the error view.
 */
package com.caldenex.child.module.visitInformation

import com.caldenex.base.net.RetrofitCoroutineDSL
import com.caldenex.child.entity.visitInfo.IndicatorType
import app.net.ssl.RetrofitClient
import app.network2.HealthDataService

internal class BiochemicalIndicatorFragmentGetListData(private val fragment: BiochemicalIndicatorFragment) : (RetrofitCoroutineDSL<List<IndicatorType>>) -> Unit {
	override fun invoke(retrofit: RetrofitCoroutineDSL<List<IndicatorType>>) =retrofit.run {
		api = RetrofitClient.createService(HealthDataService::class.java).getBiochemicalIndicatorList(
			userId = fragment.iotUserId
		)
		// Clearing before adding makes each response replace the rows, and the adapter is told
		// only once the list is rebuilt, so the positions the click handler reads match it.
		onSuccess { it ->
			fragment.indicators.clear()
			fragment.indicators.addAll(it)
			fragment.mLRecyclerViewAdapter.notifyDataSetChanged()
			fragment.showContent()
		}
		onComplete {

		}
		onFail { _, _ ->
			fragment.showError()
		}
	}
}
