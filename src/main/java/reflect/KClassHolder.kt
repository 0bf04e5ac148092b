package reflect

import declaration.DeclarationContainer

/**
 * The returned class comes from the container itself.
 */
interface KClassHolder : DeclarationContainer {
    /**
     * Returns the Java class this container is based on.
     */
    fun getJavaClass(): Class<*>
}
