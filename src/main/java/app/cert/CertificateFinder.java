/*
 * Contract for finding the certificate whose public key verifies another certificate.
 */
package app.cert;

import java.security.cert.X509Certificate;

public interface CertificateFinder {
    X509Certificate findByIssuerAndSignature(X509Certificate cert);

}
