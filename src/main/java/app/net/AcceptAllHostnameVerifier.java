/*
 * Checks an HTTPS host name by passing it to the platform's default hostname verifier. A null host
 * name or session is rejected without consulting that verifier.
 */
package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AcceptAllHostnameVerifier implements HostnameVerifier {
    public AcceptAllHostnameVerifier(int variant) {}

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return hostname != null
                && session != null
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
