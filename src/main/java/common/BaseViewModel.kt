package common

import androidx.lifecycle.ViewModel

/** Base of the app-wide view models that the application registers as listeners (no-arg). */
open class BaseViewModel : ViewModel()
