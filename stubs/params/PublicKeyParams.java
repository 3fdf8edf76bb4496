package params;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/** R8's repackaged name for BouncyCastle's public key parameters: the key, its type (see AlgorithmNames) and its key bits. */
public class PublicKeyParams {
    public final AsymmetricKeyParameter key;
    public final int keyType;
    private final byte[] keyData;

    public PublicKeyParams(AsymmetricKeyParameter key, int keyType, byte[] keyData) {
        this.key = key;
        this.keyType = keyType;
        this.keyData = keyData.clone();
    }

    public byte[] getKeyData() {
        return keyData.clone();
    }
}
