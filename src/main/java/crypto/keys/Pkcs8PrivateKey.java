/*
 * PKCS#8 private key that keeps the parsed key parameters and the original algorithm identifier.
 * getEncoded rebuilds the encoding from both of them. The algorithm name and the equality check
 * come from the parameters only.
 */
package crypto.keys;

import algorithms.AlgorithmNames;

import asn1.AlgorithmIdentifier;

import java.io.IOException;
import java.security.PrivateKey;
import java.util.Arrays;

import common.PrivateKeyEncoder;

import pkcs.PrivateKeyInfo;

import params.PrivateKeyParams;

import parsers.PrivateKeyParser;

import hashing.KeyHashUtil;

public class Pkcs8PrivateKey implements PrivateKey {
    /**
     * Kept so that getEncoded can rebuild the key info with the same algorithm identifier it was
     * read with.
     */
    public transient AlgorithmIdentifier algorithmId;
    public transient PrivateKeyParams privateKeyParams;

    public Pkcs8PrivateKey(PrivateKeyInfo privateKeyInfo) throws IOException {
        this.algorithmId = privateKeyInfo.privateKeyAlgorithm;
        // The parser's result is cast, so a result of any other type throws ClassCastException
        // here.
        this.privateKeyParams = (PrivateKeyParams) PrivateKeyParser.createKey(privateKeyInfo);
    }

    /**
     * @see java.security.Key#getAlgorithm()
     */
    @Override
    public final String getAlgorithm()
    {
        return AlgorithmNames.nameOf(this.privateKeyParams.keyType);
    }


    /**
     * @see java.security.Key#getEncoded()
     */
    @Override
    public byte[] getEncoded() {
        try
        {
            // Returns null rather than throwing when re-encoding fails with IOException.
            return PrivateKeyEncoder.createKeyInfo(this.privateKeyParams, this.algorithmId).getEncoded();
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
        return "PKCS#8";
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) return true;

        if (o instanceof Pkcs8PrivateKey)
        {
            Pkcs8PrivateKey other = (Pkcs8PrivateKey) o;

            // Equality uses the key type and the key bytes only; algorithmId is not compared.
            return this.privateKeyParams.keyType == other.privateKeyParams.keyType &&
                    Arrays.equals(this.privateKeyParams.getKeyData(), other.privateKeyParams.getKeyData());
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Built from the same two values equals compares, so equal keys hash alike.
        return KeyHashUtil.hash(this.privateKeyParams.getKeyData()) * 37 + this.privateKeyParams.keyType;
    }
}
