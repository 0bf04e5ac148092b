package com.caldenex.child.module.login

import app.network2.ServerUrls

/**
 * Addresses of the user agreement and the privacy policy on the app server (UserService's
 * user/regAgree and user/privacy).
 */
object AppConstants {
    val SERVER_AGREEMENT_URL get() = ServerUrls.appBaseUrl + "user/regAgree"
    val SERVER_PRIVATE_URL get() = ServerUrls.appBaseUrl + "user/privacy"
}
