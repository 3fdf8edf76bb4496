package pkcs;

import java.io.IOException;

import asn1.AlgorithmIdentifier;

/** R8's repackaged name for BouncyCastle's PKCS#8 PrivateKeyInfo, with its algorithm as a field. */
public class PrivateKeyInfo extends org.bouncycastle.asn1.pkcs.PrivateKeyInfo {
    public final AlgorithmIdentifier privateKeyAlgorithm;

    private PrivateKeyInfo(org.bouncycastle.asn1.pkcs.PrivateKeyInfo info) throws IOException {
        super(info.getPrivateKeyAlgorithm(), info.parsePrivateKey(), info.getAttributes(),
                info.getPublicKeyData() == null ? null : info.getPublicKeyData().getBytes());
        privateKeyAlgorithm = new AlgorithmIdentifier(info.getPrivateKeyAlgorithm());
    }

    /**
     * A null encoding fails here with a NullPointerException in the constructor, whereas
     * BouncyCastle's getInstance returns null for it.
     */
    public static PrivateKeyInfo getInstance(Object encoding) {
        if (encoding instanceof PrivateKeyInfo) return (PrivateKeyInfo) encoding;
        try {
            return new PrivateKeyInfo(org.bouncycastle.asn1.pkcs.PrivateKeyInfo.getInstance(encoding));
        } catch (IOException e) {
            throw new IllegalArgumentException("Bad private key: " + e.getMessage(), e);
        }
    }
}
