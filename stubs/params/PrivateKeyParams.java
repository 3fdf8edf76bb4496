package params;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/** R8's repackaged name for BouncyCastle's private key parameters: the key, its type (see AlgorithmNames) and its encoded key data. */
public class PrivateKeyParams {
    public final AsymmetricKeyParameter key;
    public final int keyType;
    private final byte[] keyData;

    public PrivateKeyParams(AsymmetricKeyParameter key, int keyType, byte[] keyData) {
        this.key = key;
        this.keyType = keyType;
        this.keyData = keyData.clone();
    }

    public byte[] getKeyData() {
        return keyData.clone();
    }
}
