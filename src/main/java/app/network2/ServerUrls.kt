/*
 * Chooses the base addresses for the app API, the CAS service, file storage and the websocket
 * once, when the object is first used. Each property checks conditions in the same order: the
 * app.server system property first, then Logger.isMock (except in fsBaseUrl and socketUrl), then
 * BuildConfig.FLAVOR values produce, uat and pre, with a final branch for any other flavor. The
 * var properties can be reassigned at run time, but fsDfsUrl cannot.
 */
package app.network2

import log.Logger
import com.caldenex.child.BuildConfig

/**
 * Configuration class for server URLs and socket URLs used in the app.
 */
object ServerUrls {

    /**
     * The setting that points the app at a server on this machine, e.g.
     * -Dapp.server=http://127.0.0.1:8080 (the stand-in in stubs/server). When set, every URL below
     * is that address plus a fixed path; unset, the URLs are chosen as written.
     */
    private val server: String? = System.getProperty("app.server")?.trimEnd('/')

    /**
     * server is tested first, so setting app.server overrides both mock mode and the flavor.
     */
    var appBaseUrl = if (server != null) "$server/app/" else if (Logger.isMock) {
        "https://www.fastmock.site/mock/MOCK_PROJECT_ID/mockapp/"
    } else if (BuildConfig.FLAVOR == "produce") {
        "https://kin.vendor.example/"
    } else if (BuildConfig.FLAVOR == "uat") {
        "https://enc.vendor.example/kin-app-api/"
    } else if (BuildConfig.FLAVOR == "pre") {
        "https://enc.vendor.example/pre/kin-app-api/"
    } else {
        "http://kin.devhost.example/"
    }

    // CAS
    var casBaseUrl = if (server != null) "$server/cas/m/kin/" else if (Logger.isMock) {
        "https://www.fastmock.site/mock/MOCK_PROJECT_ID/mockapp/"
    } else if (BuildConfig.FLAVOR == "produce") {
        "https://cas.vendor.example/m/kin/"
    } else if (BuildConfig.FLAVOR == "uat") {
        "https://enc.vendor.example/cas-app-api/m/kin/"
    } else if (BuildConfig.FLAVOR == "pre") {
        "https://enc.vendor.example/pre/cas-app-api/m/kin/"
    } else {
        "http://cas.devhost.example/m/kin/"
    }

    /**
     * Outside mock mode, each branch equals casBaseUrl without its final kin/, as in produce,
     * where this gives .../m/ and casBaseUrl gives .../m/kin/; change the two together.
     */
    var casMemberBaseUrl = if (server != null) "$server/cas/m/" else if (Logger.isMock) {
        "https://www.fastmock.site/mock/MOCK_PROJECT_ID/mockapp/"
    } else {
        // This is the same flavor chain as in casBaseUrl, nested in the else branch.
        if (BuildConfig.FLAVOR == "produce") {
            "https://cas.vendor.example/m/"
        } else if (BuildConfig.FLAVOR == "uat") {
            "https://enc.vendor.example/cas-app-api/m/"
        } else if (BuildConfig.FLAVOR == "pre") {
            "https://enc.vendor.example/pre/cas-app-api/m/"
        } else {
            "http://cas.devhost.example/m/"
        }
    }

    // FS
    var fsBaseUrl = if (server != null) "$server/fs/" else if (BuildConfig.FLAVOR == "produce") {
        "https://fs.vendor.example/"
    } else if (BuildConfig.FLAVOR == "uat") {
        "http://fs.testhost.example/"
    } else if (BuildConfig.FLAVOR == "pre") {
        "http://fs.testhost-pre.example"
    } else {
        "http://192.168.0.72"
    }

    /**
     * Unlike fsBaseUrl, this property checks Logger.isMock, and as a val it cannot be changed
     * after start-up.
     */
    val fsDfsUrl = if (server != null) "$server/dfs/" else if (Logger.isMock) {
        ""
    } else if (BuildConfig.FLAVOR == "produce") {
        "https://fs.vendor.example/"
    } else if (BuildConfig.FLAVOR == "uat") {
        "https://enc.vendor.example/dfs"
    } else if (BuildConfig.FLAVOR == "pre") {
        "https://enc.vendor.example/pre/dfs"
    } else {
        "http://192.168.0.72"
    }

    var socketUrl = if (server != null) server.replaceFirst("http", "ws") + "/websocket/" else if (BuildConfig.FLAVOR == "produce") {
        "wss://socket.vendor.example/websocket/"
    } else if (BuildConfig.FLAVOR == "uat") {
        "wss://doctor.vendor.example/websocket/"
    } else if (BuildConfig.FLAVOR == "pre") {
        "wss://doctor.vendor.example/websocket/"
    } else {
        "wss://doctor.vendor.example/websocket/"
    }
}
