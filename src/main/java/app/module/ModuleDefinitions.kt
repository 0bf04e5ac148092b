package app.module

import app.scope.NullScope
import org.koin.core.definition.BeanDefinition

/**
 * Holds the definitions of a module
 * @param createdAtStart - tells if definitions have to be created at given load time
 * @param overrideExisting - set to true to override existing definitions
 */
class ModuleDefinitions(
    val createdAtStart: Boolean,
    val overrideExisting: Boolean
) {
    /**
     * Definitions list
     */
    val definitions : ArrayList<BeanDefinition<*>> = arrayListOf()

    /**
     * Starts empty like definitions, and is kept alongside them for this module.
     */
    val callbacks = arrayListOf<NullScope>()

}
