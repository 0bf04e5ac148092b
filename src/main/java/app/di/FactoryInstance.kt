/*
 * Resolves a Koin bean definition by calling create on every resolve, so no instance is kept
 * between calls.
 */
package app.di

import org.koin.core.definition.BeanDefinition

class FactoryInstance<T>(beanDefinition: BeanDefinition<T>) : BeanInstance<T>(beanDefinition) {

    override fun resolve(context: InstanceContext): T {
        return create(context)
    }
}
