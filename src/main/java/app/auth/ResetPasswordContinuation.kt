/*
 * Builds the multipart form for a password reset from an email address and sends it.
 */
package app.auth

import sr.g0_2
import sr.u0_2

import ws.o0_2

internal suspend fun resetPasswordContinuation(
    self: AuthRepository,
    email: String,
): o0_2<u0_2> {
    // an empty e-mail sends no multipart parts at all
    val value: String? = if (email.length > 0) email else null
    // parts stays null unless the email has content, so the api call gets either null or a
    // one-element list.
    var parts: ArrayList<g0_2>? = null
    if (value != null) {
        parts = ArrayList()
        // The single entry is named user[email] and holds the email text.
        parts.add(ar.g_2.e("user[email]", null, ue.j_2.p(value, null)))
    }
    return self.api.resetPassword(parts)
}
