package algorithms;

import java.util.Arrays;
import java.util.List;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/** R8's repackaged name for the names of BouncyCastle's key types; a key type is its place in this list. */
public final class AlgorithmNames {
    private static final List<String> OIDS = Arrays.asList("1.2.840.113549.1.1.1", "1.2.840.10045.2.1", "1.2.840.10040.4.1",
            "1.2.840.113549.1.3.1", "1.3.101.110", "1.3.101.111", "1.3.101.112", "1.3.101.113");
    private static final List<String> NAMES = Arrays.asList("RSA", "EC", "DSA", "DH", "X25519", "X448", "Ed25519", "Ed448");

    public static int typeOf(ASN1ObjectIdentifier algorithm) {
        return OIDS.indexOf(algorithm.getId());
    }

    public static String nameOf(int keyType) {
        return NAMES.get(keyType);
    }
}
