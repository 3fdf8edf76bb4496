package common;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

import asn1.AlgorithmIdentifier;
import params.PrivateKeyParams;

/** R8's repackaged name for BouncyCastle's PrivateKeyInfoFactory: a key's PKCS#8 structure under its algorithm. */
public final class PrivateKeyEncoder {
    /**
     * The algorithm is taken as given and the stored key data is parsed as the key, unlike
     * PrivateKeyInfoFactory, which derives both from the key parameters.
     */
    public static PrivateKeyInfo createKeyInfo(PrivateKeyParams params, AlgorithmIdentifier algorithm) throws IOException {
        return new PrivateKeyInfo(algorithm, ASN1Primitive.fromByteArray(params.getKeyData()));
    }
}
