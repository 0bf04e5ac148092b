/*
 * A function object that startKoin invokes to bind the Application as Android context, load the di
 * modules and log only ERROR-level messages.
 */
package com.caldenex.child.app

import android.app.Application
import com.caldenex.child.di.modules
import app.koin.log.AndroidKoinLogger
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.logger.Level

// Koin setup applied when the application starts Koin
class InitKoinLambda(
    private val application: Application
) : (KoinApplication) -> Unit {
    override fun invoke(startKoin: KoinApplication) {
        startKoin.androidContext(application)
        startKoin.modules(modules)
        startKoin.logger(AndroidKoinLogger(Level.ERROR))
    }
}
