/*
 * Holds a scope's qualifier and its bean definitions. Equality and hashing use the qualifier
 * alone, so instances with equal qualifiers match in sets and maps whatever their definitions.
 */
package app.di.scope

import app.di.qualifier.Qualifier
import org.koin.core.definition.BeanDefinition

class ScopeDefinition(
    var qualifier : Qualifier? = null,
    var definitions: HashSet<BeanDefinition<*>>? = null){

    override fun toString(): String {
        return "ScopeDefinition(qualifier=$qualifier)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(other is ScopeDefinition){
            return qualifier == other.qualifier
        }
        return  false
    }

    override fun hashCode(): Int {
        // A null qualifier hashes to 0. Changing qualifier while the instance sits in a hashed set
        // hides it from lookups.
        return qualifier?.hashCode()?:0
    }
}
