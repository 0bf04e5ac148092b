/*
 * Holds the qualifier, scope and parameters for one resolution. scope defaults to the qualifier's
 * scope, and the parameter provider runs once, eagerly, at construction.
 */
package app.di

import app.args.VarargHolder
import app.koin.KoinScopeHolder
import org.koin.core.scope.Scope

class InstanceContext(
    val qualifier: KoinScopeHolder? = null,
    val scope: Scope? = qualifier?.scope,
    val parametersProvider: (() -> VarargHolder)? = null
) {

    val parameters: VarargHolder = parametersProvider?.invoke() ?: VarargHolder()
}
