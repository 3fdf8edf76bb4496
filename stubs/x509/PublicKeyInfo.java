package x509;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

/** R8's repackaged name for BouncyCastle's X.509 SubjectPublicKeyInfo. */
public class PublicKeyInfo extends SubjectPublicKeyInfo {
    private PublicKeyInfo(SubjectPublicKeyInfo info) {
        super(info.getAlgorithm(), info.getPublicKeyData().getBytes());
    }

    public static PublicKeyInfo getInstance(Object encoding) {
        // A null encoding throws here, whereas BouncyCastle's getInstance returns null.
        return encoding instanceof PublicKeyInfo ? (PublicKeyInfo) encoding : new PublicKeyInfo(SubjectPublicKeyInfo.getInstance(encoding));
    }
}
