package androidx.appcompat.widget;

import java.io.IOException;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.util.SubjectPublicKeyInfoFactory;

import params.PublicKeyParams;

/** R8's name for BouncyCastle's SubjectPublicKeyInfoFactory: a public key's X.509 structure. */
public final class q_2 {
    public static SubjectPublicKeyInfo h(PublicKeyParams params) throws IOException {
        return SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(params.key);
    }
}
