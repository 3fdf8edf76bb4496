package hashing;

import org.bouncycastle.util.Arrays;

/** R8's repackaged name for BouncyCastle's Arrays.hashCode. */
public final class KeyHashUtil {
    public static int hash(byte[] data) {
        return Arrays.hashCode(data);
    }
}
