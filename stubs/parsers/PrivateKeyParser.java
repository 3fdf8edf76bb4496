/*
 * Wraps BouncyCastle's parsed key with its type and octets.
 */
package parsers;

import java.io.IOException;

import org.bouncycastle.crypto.util.PrivateKeyFactory;

import algorithms.AlgorithmNames;
import params.PrivateKeyParams;
import pkcs.PrivateKeyInfo;

/** R8's repackaged name for BouncyCastle's PrivateKeyFactory: reads a PKCS#8 key. */
public final class PrivateKeyParser {
    public static PrivateKeyParams createKey(PrivateKeyInfo info) throws IOException {
        return new PrivateKeyParams(PrivateKeyFactory.createKey(info),
                AlgorithmNames.typeOf(info.getPrivateKeyAlgorithm().getAlgorithm()), info.getPrivateKey().getOctets());
    }
}
