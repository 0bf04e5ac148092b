/*
 * Resolves a bean definition lazily. The first resolve calls create and caches the result, and
 * later resolves return that same object.
 */
package app.di

import org.koin.core.definition.BeanDefinition

class SingleInstance<T>(beanDefinition: BeanDefinition<T>) : BeanInstance<T>(beanDefinition) {

    private var instance: T? = null

    override fun resolve(context: InstanceContext): T {
        if (instance == null) {
            instance = create(context)
        }
        // If create returned null, the cache stays empty. The next resolve then calls create
        // again, and this call throws.
        return instance ?: error("Single instance created couldn't return value")
    }
}
