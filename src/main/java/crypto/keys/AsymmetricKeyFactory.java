/*
 * Key factory that turns PKCS#8 and X.509 encodings into Pkcs8PrivateKey and X509PublicKey
 * objects, and turns those objects back into encoded key specs. The engine methods use
 * java.security spec types. generatePrivate and generatePublic take BouncyCastle key-info objects
 * instead, rewrap them in the local info types, and build the same two key classes. Any failure
 * while decoding is rethrown as InvalidKeySpecException, carrying only the cause's string.
 */
package crypto.keys;

import androidx.activity.e_2;

import x509.PublicKeyInfo;

import asn1.Asn1Parser;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.jcajce.provider.util.AsymmetricKeyInfoConverter;

import pkcs.PrivateKeyInfo;

public class AsymmetricKeyFactory extends KeyFactorySpi implements AsymmetricKeyInfoConverter {
    /**
     * @see java.security.KeyFactorySpi#engineGeneratePrivate(KeySpec)
     */
    @Override
    public PrivateKey engineGeneratePrivate(KeySpec keySpec)
            throws InvalidKeySpecException {
        // Only PKCS#8 specs are accepted for private keys; any other spec type falls through to
        // the unsupported-spec exception below.
        if (keySpec instanceof PKCS8EncodedKeySpec)
        {
            try
            {
                PKCS8EncodedKeySpec keySpecPKCS8 = (PKCS8EncodedKeySpec)keySpec;
                // The raw bytes are parsed to an ASN.1 structure first, and PrivateKeyInfo is then
                // read from that structure.
                PrivateKeyInfo info = PrivateKeyInfo.getInstance(Asn1Parser.parse(keySpecPKCS8.getEncoded()));

                return new Pkcs8PrivateKey(info);
            }
            catch (Exception e)
            {
                // Any parse or key-construction error becomes InvalidKeySpecException; only
                // e.toString() is kept, not the exception as a cause.
                throw new InvalidKeySpecException(e.toString());
            }
        }

        throw new InvalidKeySpecException(
                e_2.a("Unsupported key specification: ")
                        .append(keySpec.getClass()).append(".").toString());
    }

    /**
     * @see java.security.KeyFactorySpi#engineGeneratePublic(KeySpec)
     */
    @Override
    public PublicKey engineGeneratePublic(KeySpec keySpec)
            throws InvalidKeySpecException {
        if (!(keySpec instanceof X509EncodedKeySpec)) {
            throw new InvalidKeySpecException("Unknown key specification: "
                    + keySpec + ".");
        }

        try
        {
            X509EncodedKeySpec x509Spec = (X509EncodedKeySpec)keySpec;
            // Unlike the private path, the encoded bytes go straight to PublicKeyInfo.getInstance
            // without a separate parse step.
            PublicKeyInfo info =  PublicKeyInfo.getInstance(x509Spec.getEncoded());

            return new X509PublicKey(info);
        }
        catch (Exception e)
        {
            throw new InvalidKeySpecException(e.toString());
        }
    }

    /**
     * @see java.security.KeyFactorySpi#engineGetKeySpec(Key, Class)
     */
    @Override
    public final <T extends KeySpec> T engineGetKeySpec(Key key,
                                                        Class<T> keySpec)
            throws InvalidKeySpecException
    {
        if (key instanceof Pkcs8PrivateKey)
        {
            // The requested class must be PKCS8EncodedKeySpec or a subclass of it. For example, a
            // Pkcs8PrivateKey asked for X509EncodedKeySpec.class, or for plain KeySpec.class,
            // skips this branch and ends at the unknown-specification exception.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec))
            {
                return keySpec.cast(new PKCS8EncodedKeySpec(key.getEncoded()));
            }
        }
        else if (key instanceof X509PublicKey)
        {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpec))
            {
                return keySpec.cast(new X509EncodedKeySpec(key.getEncoded()));
            }
        }
        else
        {
            // Keys of any class other than the two local ones are rejected here, before the
            // requested spec class is checked.
            throw new InvalidKeySpecException(e_2.a("Unsupported key type: ")
                    .append(key.getClass()).append(".").toString());
        }

        throw new InvalidKeySpecException("Unknown key specification: "
                + keySpec + ".");
    }

    /**
     * @see java.security.KeyFactorySpi#engineTranslateKey(java.security.Key)
     */
    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException
    {
        // Only keys already of the local classes are accepted, and the same instance is returned;
        // no foreign key is converted.
        if ((key instanceof Pkcs8PrivateKey)
                || (key instanceof X509PublicKey))
        {
            return key;
        }

        throw new InvalidKeyException("Unsupported key type");
    }

    @Override
    public PrivateKey generatePrivate(org.bouncycastle.asn1.pkcs.PrivateKeyInfo keyInfo) throws IOException {
        // Converts the BouncyCastle PrivateKeyInfo into the local PrivateKeyInfo type before
        // building the key.
        return new Pkcs8PrivateKey(PrivateKeyInfo.getInstance(keyInfo));
    }

    @Override
    public PublicKey generatePublic(org.bouncycastle.asn1.x509.SubjectPublicKeyInfo keyInfo) throws IOException {
        return new X509PublicKey(PublicKeyInfo.getInstance(keyInfo));
    }
}
