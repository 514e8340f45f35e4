package op

import androidx.profileinstaller.ProfileInstaller

/**
 * ProfileInstaller's DiagnosticsCallback under the name the shrunk code uses: [l] receives an
 * install result code and its data, [k] the one diagnostic the shrunk callback reports.
 */
interface e_2 : ProfileInstaller.DiagnosticsCallback {
    fun k()

    fun l(code: Int, data: Any?)

    override fun onDiagnosticReceived(code: Int, data: Any?) = k()

    override fun onResultReceived(code: Int, data: Any?) = l(code, data)
}
