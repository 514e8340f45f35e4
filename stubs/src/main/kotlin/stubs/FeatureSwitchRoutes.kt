/*
 * Part of the stand-in backend (see StubServer.kt): stands in for the feature-switch service, which can't be
 * had here. It keeps the product switches (`rooms-messages-seen-receipts`, `rooms-materials-vue`, `translation`)
 * and serves them to the signed-in user under that user's key, the user's id (`feature_switches/{user_key}`).
 */
package stubs

class FeatureSwitchRoutes(val school: DemoSchool) : Routes {
    /** Switch name -> whether it is on. */
    val switches = mutableMapOf("rooms-messages-seen-receipts" to true, "rooms-materials-vue" to true, "translation" to true)

    override fun register(router: Router) {
        router.get("feature_switches/{user_key}") { call ->
            val user = school.userOf(call)
            if (user == null || user.id.toString() != call.path["user_key"]) error(403, "Not signed in as this user")
            else json(switches)
        }
    }
}
