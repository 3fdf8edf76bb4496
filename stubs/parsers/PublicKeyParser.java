/*
 * Wraps BouncyCastle's parsed key with its type and bits.
 */
package parsers;

import java.io.IOException;

import org.bouncycastle.crypto.util.PublicKeyFactory;

import algorithms.AlgorithmNames;
import params.PublicKeyParams;
import x509.PublicKeyInfo;

/** R8's repackaged name for BouncyCastle's PublicKeyFactory: reads an X.509 key. */
public final class PublicKeyParser {
    public static PublicKeyParams createKey(PublicKeyInfo info) throws IOException {
        return new PublicKeyParams(PublicKeyFactory.createKey(info),
                AlgorithmNames.typeOf(info.getAlgorithm().getAlgorithm()), info.getPublicKeyData().getBytes());
    }
}
