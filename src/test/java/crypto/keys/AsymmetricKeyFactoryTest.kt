/*
 * Registers AsymmetricKeyFactory in a private JCA Provider under RSA and EC, and tests it against
 * keys the JDK generates. Encodings must round-trip byte for byte, and regenerated keys must be
 * equal. A private key from the factory must produce signatures that the JDK's own public key
 * verifies. The second test checks that wrong spec types and bytes that are not a key raise
 * InvalidKeySpecException.
 */
package crypto.keys

import com.belronex.passengerapp.AppTest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.Provider
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

class AsymmetricKeyFactoryTest : AppTest() {
    /**
     * The provider is only passed to getInstance and never installed, so other lookups still use
     * the JDK's factories.
     */
    private val provider = object : Provider("AppKeys", "1.0", "") {}.apply {
        put("KeyFactory.RSA", AsymmetricKeyFactory::class.java.name)
        put("KeyFactory.EC", AsymmetricKeyFactory::class.java.name)
    }

    @Test
    fun jdkKeyPairsRoundTripThroughTheirEncodings() {
        for ((algorithm, signature) in listOf("RSA" to "SHA256withRSA", "EC" to "SHA256withECDSA")) {
            val pair = KeyPairGenerator.getInstance(algorithm).generateKeyPair()
            // The key pair comes from the JDK, while the factory comes from this provider.
            val factory = KeyFactory.getInstance(algorithm, provider)
            val private = factory.generatePrivate(PKCS8EncodedKeySpec(pair.private.encoded))
            val public = factory.generatePublic(X509EncodedKeySpec(pair.public.encoded))

            assertEquals(algorithm, private.algorithm)
            assertEquals(algorithm, public.algorithm)
            // getKeySpec must give back exactly the bytes the key came from.
            assertArrayEquals(pair.private.encoded, factory.getKeySpec(private, PKCS8EncodedKeySpec::class.java).encoded)
            assertArrayEquals(pair.public.encoded, factory.getKeySpec(public, X509EncodedKeySpec::class.java).encoded)
            // Generating again from the factory key's own encoding must yield an equal key.
            assertEquals(private, factory.generatePrivate(PKCS8EncodedKeySpec(private.encoded)))

            // Signing uses the JDK's Signature, so the factory's private key must be usable
            // outside its own provider.
            val signed = Signature.getInstance(signature).run { initSign(private); update(DATA); sign() }
            assertEquals(true, Signature.getInstance(signature).run { initVerify(pair.public); update(DATA); verify(signed) })
        }
    }

    @Test
    fun rejectsOtherSpecsAndBrokenEncodings() {
        val factory = KeyFactory.getInstance("RSA", provider)
        val pair = KeyPairGenerator.getInstance("RSA").generateKeyPair()
        // A public-key encoding passed as a private spec, and the reverse, must both be refused.
        assertThrows(InvalidKeySpecException::class.java) { factory.generatePrivate(X509EncodedKeySpec(pair.public.encoded)) }
        assertThrows(InvalidKeySpecException::class.java) { factory.generatePublic(PKCS8EncodedKeySpec(pair.private.encoded)) }
        // DATA is plain text, not a PKCS#8 structure.
        assertThrows(InvalidKeySpecException::class.java) { factory.generatePrivate(PKCS8EncodedKeySpec(DATA)) }
        val private = factory.generatePrivate(PKCS8EncodedKeySpec(pair.private.encoded))
        // A private key cannot be exported as an X.509 public-key spec.
        assertThrows(InvalidKeySpecException::class.java) { factory.getKeySpec(private, X509EncodedKeySpec::class.java) }
    }

    private companion object {
        val DATA = "ride receipt".toByteArray()
    }
}
