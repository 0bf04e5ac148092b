package codec

/** The base64 payload of an image string from the server: a "data:image/…;base64," prefix is dropped. */
fun String.toBase64Data(): String = substringAfter("base64,")

val String.decodeBase64: String
    get() = toBase64Data()
