/*
 * X.509 public key that holds only the parsed key parameters. Its algorithm name, encoding,
 * equality and hash all come from those parameters.
 */
package crypto.keys;

import algorithms.AlgorithmNames;

import androidx.appcompat.widget.q_2;

import x509.PublicKeyInfo;

import java.io.IOException;
import java.security.PublicKey;
import java.util.Arrays;

import params.PublicKeyParams;

import parsers.PublicKeyParser;

import hashing.KeyHashUtil;

public class X509PublicKey implements PublicKey {
    public transient PublicKeyParams keyParams;

    public X509PublicKey(PublicKeyInfo publicKeyInfo) throws IOException {
        this.keyParams = (PublicKeyParams) PublicKeyParser.createKey(publicKeyInfo);
    }

    /**
     * @see java.security.Key#getAlgorithm()
     */
    @Override
    public final String getAlgorithm() {
        return AlgorithmNames.nameOf(this.keyParams.keyType);
    }


    /**
     * @see java.security.Key#getEncoded()
     */
    @Override
    public byte[] getEncoded() {
        try
        {
            // Returns null rather than throwing when encoding fails with IOException.
            return q_2.h(this.keyParams).getEncoded();
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /**
     * @see java.security.Key#getFormat()
     */
    @Override
    public String getFormat()
    {
        return "X.509";
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) return true;

        if (o instanceof X509PublicKey)
        {
            X509PublicKey other = (X509PublicKey) o;

            // Two keys are equal when both the key type and the key bytes match.
            return this.keyParams.keyType == other.keyParams.keyType &&
                    Arrays.equals(this.keyParams.getKeyData(), other.keyParams.getKeyData());
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Built from the same type and bytes that equals compares, so equal keys hash alike.
        return KeyHashUtil.hash(this.keyParams.getKeyData()) * 37 + this.keyParams.keyType;
    }
}
