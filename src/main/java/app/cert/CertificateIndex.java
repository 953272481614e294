/*
 * Groups certificates by subject name so that the certificate that signed a given one can be
 * found. The constructor puts each certificate in a bucket under its subject principal.
 * findByIssuerAndSignature looks up the bucket matching the issuer principal and returns the first
 * candidate whose public key verifies the signature. Equality and hash come from the bucket map
 * alone.
 */
package app.cert;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIndex implements CertificateFinder {
    /**
     * Insertion-ordered map and sets keep the candidate order stable, and a certificate passed
     * twice is stored once because the set drops equal entries.
     */
    private final Map<X500Principal, Set<X509Certificate>> certificatesBySubject =
            new LinkedHashMap<>();

    public CertificateIndex(X509Certificate... certificates) {
        for (X509Certificate certificate : certificates) {
            X500Principal certificatePrincipal = certificate.getSubjectX500Principal();
            Set<X509Certificate> principalCertificates =
                    certificatesBySubject.get(certificatePrincipal);
            if (principalCertificates == null) {
                principalCertificates = new LinkedHashSet<>(1);
                certificatesBySubject.put(certificatePrincipal, principalCertificates);
            }
            principalCertificates.add(certificate);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other == this
                || other instanceof CertificateIndex
                && ((CertificateIndex) other).certificatesBySubject.equals(certificatesBySubject);
    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        Set<X509Certificate> principals = certificatesBySubject.get(issuer);
        if (principals == null) return null;
        for (X509Certificate possibleCertificate : principals) {
            PublicKey publicKey = possibleCertificate.getPublicKey();
            try {
                // verify throws on a key mismatch or a bad signature, so the first key that passes
                // decides the result.
                cert.verify(publicKey);
                return possibleCertificate;
            } catch (Exception e) {
                // 签名不匹配，尝试下一个候选证书
            }
        }
        // Null when no subject matches the issuer or when no candidate key verifies.
        return null;
    }

    @Override
    public int hashCode() {
        return certificatesBySubject.hashCode();
    }
}
