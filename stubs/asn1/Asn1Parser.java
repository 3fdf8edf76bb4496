package asn1;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Primitive;

/** R8's repackaged name for BouncyCastle's ASN.1 reading (ASN1Primitive.fromByteArray). */
public final class Asn1Parser {
    public static ASN1Primitive parse(byte[] encoding) throws IOException {
        return ASN1Primitive.fromByteArray(encoding);
    }
}
