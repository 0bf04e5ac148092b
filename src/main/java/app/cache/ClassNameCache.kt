/*
 * Caches each class's JVM name in a concurrent map shared by the whole process.
 */
package app.cache

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

private val cache = ConcurrentHashMap<KClass<*>, String>()

fun KClass<*>.getFullName(): String {
    return cache.getOrPut(this) { java.name }
}
