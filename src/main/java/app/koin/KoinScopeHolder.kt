package app.koin

import app.di.ResolutionContext
import app.registry.KoinRegistry
import org.koin.core.scope.Scope
import java.util.concurrent.ConcurrentHashMap

/**
 * Owns a [Scope] and creates the instances that its definitions request eagerly.
 */
class KoinScopeHolder {

    val registry = KoinRegistry(1)

    init {
        // The created map is not kept.
        ConcurrentHashMap<Any, Any>()
    }

    val scope: Scope = Scope(this)

    /**
     * Resolves every definition queued for eager creation, if the scope allows it.
     */
    fun createEagerInstances() {
        // Only a root scope creates eager instances; an empty queue returns before any resolution
        // context is built.
        if (!scope.isRoot || scope.beanRegistry.definitionsToCreate.isEmpty()) return
        for (beanDefinition in scope.beanRegistry.definitionsToCreate) {
            // Each queued definition is resolved with its own context on this scope.
            beanDefinition.resolveInstance(ResolutionContext(scope.koin, scope, 4))
        }
    }
}
