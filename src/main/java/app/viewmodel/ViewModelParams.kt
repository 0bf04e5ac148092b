/*
 * Bundles the inputs that ViewModelFactory hands to its scope: a class reference, the lifecycle
 * owner, an optional qualifier and an extras provider.
 */
package app.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.args.VarargHolder
import app.function.Function0
import qualifier.Qualifier
import reflection.ClassRef

class ViewModelParams<T>(
    val parameters: ClassRef<T>,
    val owner: LifecycleOwner,
    val qualifier: Qualifier?,
    val extrasProvider: Function0<VarargHolder>
) {
    /**
     * Declared as a val initialised to null, so it is always null.
     */
    val ownerProvider: Function0<ViewModelStoreOwner>? = null
}
