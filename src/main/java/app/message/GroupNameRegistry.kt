/*
 * Maps message group keys to fixed display titles, returning an empty string for null or unknown
 * keys.
 */
package app.message

object GroupNameRegistry {

    private val groupNames: Map<String, String> = mapOf(
            "HealthyGroup" to "健康监护通知",
            "SecurityGroup" to "安防报警通知",
            "GatewayGroup" to "看护报警通知"
    )

    fun translateGroupName(input: String?): String {
        val name = groupNames[input]
        if (name.isNullOrEmpty()) {
            return ""
        }
        return name
    }
}
