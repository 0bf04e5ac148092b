/*
 * Builds ViewModels from a Koin Scope by passing the stored params' parameters, qualifier and
 * extras provider to scope.b and casting the result to the requested type; modelClass itself is
 * not consulted.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.scope.Scope

class ViewModelFactory(private val scope: Scope, private val params: ViewModelParams<*>) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        scope.b(params.parameters, params.qualifier, params.extrasProvider) as T
}
