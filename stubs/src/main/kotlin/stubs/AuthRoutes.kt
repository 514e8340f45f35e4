/*
 * Part of the stand-in backend (see StubServer.kt): stands in for the identity server the app signs in
 * with. Token endpoint (password and refresh-token grants), terms of use and their acceptance, the
 * organization (client) with its sections, its schools and the user's subscriptions to them, mobile
 * settings, the device record and the password-reset request. Tokens, accepted terms and subscriptions live in memory here.
 * It also stands in for the social and single-sign-on pages (`users/auth/{provider}`): a plain sign-in form
 * whose answer sends the browser to the sign-in callback with the tokens in its query, as those pages do.
 */
package stubs

import com.google.gson.JsonObject
import java.util.UUID
import okhttp3.mockwebserver.MockResponse

/** A plain HTML page. */
private fun html(code: Int, body: String) = MockResponse().setResponseCode(code)
    .setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html><body>$body</body></html>")

class AuthRoutes(val school: DemoSchool) : Routes {
    /** Refresh token -> user id. A refresh token is used once; access tokens live in [DemoSchool.accessTokens]. */
    private val refreshTokens = mutableMapOf<String, Long>()

    /** Users who accepted the current terms of use. */
    private val acceptedTerms = mutableSetOf<Long>()

    /** User id -> the school ids the user follows; all of the organization's schools until changed. */
    private val subscriptions = mutableMapOf<Long, MutableSet<Long>>()

    /** User id -> recorded device ids. */
    val devices = mutableMapOf<Long, MutableSet<String>>()

    /** E-mail addresses a password reset was asked for. */
    val resetRequests = mutableListOf<String>()

    /** The current terms of use. */
    var termsBody = "<h1>Terms of use</h1><p>Use the app kindly.</p>"

    private fun userOf(call: Call): DemoUser? = school.userOf(call)

    private fun issueTokens(user: DemoUser): JsonObject {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        school.accessTokens[access] = user.id
        refreshTokens[refresh] = user.id
        return JsonObject().apply {
            addProperty("access_token", access)
            addProperty("refresh_token", refresh)
            addProperty("token_type", "Bearer")
            addProperty("expires_in", 7200)
            add("user", gson.toJsonTree(userJson(user)))
        }
    }

    private fun userJson(user: DemoUser) = mapOf(
        "id" to user.id, "email" to user.email, "first_name" to user.firstName, "last_name" to user.lastName,
        "role" to user.role, "organization_id" to user.organizationId,
        "tenants" to emptyList<Any>(), "needs_confirmation" to (user.id !in acceptedTerms),
    )

    private fun schoolsOf(organizationId: Long) = school.schools.filter { it.organizationId == organizationId }

    override fun register(router: Router) {
        router.post("oauth/token") { call ->
            val body = call.json()
            when (body.get("grant_type")?.asString) {
                "password" -> {
                    val email = body.get("email")?.asString.orEmpty()
                    val user = school.users.firstOrNull { it.email.equals(email, ignoreCase = true) }
                    if (user == null || user.password != body.get("password")?.asString) {
                        error(401, "Invalid email or password")
                    } else json(issueTokens(user))
                }
                "refresh_token" -> {
                    val userId = refreshTokens.remove(body.get("refresh_token")?.asString.orEmpty())
                    val user = userId?.let { school.user(it) }
                    if (user == null) error(401, "Invalid refresh token") else json(issueTokens(user))
                }
                else -> error(400, "unsupported grant type")
            }
        }
        router.get("api/v1/terms_of_use") { call ->
            val user = userOf(call) ?: return@get error(401, "Not signed in")
            json(mapOf("id" to 1, "body" to termsBody, "accepted" to (user.id in acceptedTerms)))
        }
        router.post("api/v1/users/{user_id}/accept_terms_of_use") { call ->
            val user = userOf(call) ?: return@post error(401, "Not signed in")
            if (call.path["user_id"] != user.id.toString()) return@post error(403, "Not your account")
            acceptedTerms += user.id
            json(mapOf("accepted" to true))
        }
        router.get("api/v1/clients/{clientId}") { call ->
            val organization = school.organization(call.path["clientId"]!!.toLong()) ?: return@get error(404, "No such client")
            json(mapOf("id" to organization.id, "name" to organization.name, "alias" to organization.alias,
                "code" to "org-${organization.id}", "logo" to null, "theme" to mapOf("primary_color" to "#1E88E5", "accent_color" to "#F57C00"),
                "sections" to organization.sections.map { mapOf("id" to it.id, "name" to it.name, "type" to it.type) }))
        }
        router.get("api/v1/clients/{clientId}/subscriptions") { call ->
            val user = userOf(call) ?: return@get error(401, "Not signed in")
            val organizationId = call.path["clientId"]!!.toLong()
            val followed = subscriptions[user.id]
            json(mapOf("schools" to schoolsOf(organizationId).map {
                mapOf("id" to it.id, "name" to it.name, "subscribed" to (followed?.contains(it.id) ?: true))
            }))
        }
        router.put("api/v1/clients/{clientId}/subscriptions") { call ->
            val user = userOf(call) ?: return@put error(401, "Not signed in")
            val organizationId = call.path["clientId"]!!.toLong()
            val ids = call.json().getAsJsonArray("school_ids")?.map { it.asLong }.orEmpty().toSet()
            val known = schoolsOf(organizationId).map { it.id }.toSet()
            when {
                ids.isEmpty() -> error(422, "Follow at least one school")
                !known.containsAll(ids) -> error(404, "No such school")
                else -> {
                    subscriptions[user.id] = ids.toMutableSet()
                    json(mapOf("school_ids" to ids))
                }
            }
        }
        router.get("api/v1/clients/{clientId}/mobile_settings") { call ->
            userOf(call) ?: return@get error(401, "Not signed in")
            val organizationId = call.path["clientId"]!!.toLong()
            json(school.organizations.firstOrNull { it.id == organizationId }?.mobileSettings
                ?: return@get error(404, "No such client"))
        }
        router.post("api/v1/users/{user_id}/record_device") { call ->
            val user = userOf(call) ?: return@post error(401, "Not signed in")
            devices.getOrPut(user.id) { mutableSetOf() } += call.json().get("device_token").asString
            json(mapOf("recorded" to true))
        }
        router.delete("api/v1/users/{user_id}/device_tokens/{token_id}") { call ->
            val user = userOf(call) ?: return@delete error(401, "Not signed in")
            devices[user.id]?.remove(call.path["token_id"])
            json(mapOf("deleted" to true))
        }
        router.get("users/auth/{provider}") { call ->
            html(200, "<h1>Sign in (${call.path["provider"]})</h1><form method=\"post\">" +
                "<input name=\"email\"><input name=\"password\" type=\"password\"><button>Sign in</button></form>")
        }
        router.post("users/auth/{provider}") { call ->
            val form = call.form()
            val user = school.users.firstOrNull { it.email.equals(form["email"], ignoreCase = true) }
            if (user == null || user.password != form["password"]) return@post html(401, "<p>Invalid email or password</p>")
            val tokens = issueTokens(user)
            MockResponse().setResponseCode(302).setHeader("Location", call.url.resolve("/auth/portal_oidc/callback")!!
                .newBuilder().addQueryParameter("auth._token.branelor", tokens.get("access_token").asString)
                .addQueryParameter("auth._refresh_token.branelor", tokens.get("refresh_token").asString).build())
        }
        router.post("users/password") { call ->
            val email = Regex("name=\"user\\[email]\"\\r?\\n(?:[^\\r\\n]*\\r?\\n)*?\\r?\\n([^\\r\\n]*)")
                .find(call.bodyText)?.groupValues?.get(1)
            if (email.isNullOrBlank()) return@post error(422, "E-mail can't be blank")
            resetRequests += email
            json(mapOf("sent" to true))
        }
    }
}
