package asn1;

/** R8's repackaged name for BouncyCastle's X.509 AlgorithmIdentifier. */
public class AlgorithmIdentifier extends org.bouncycastle.asn1.x509.AlgorithmIdentifier {
    public AlgorithmIdentifier(org.bouncycastle.asn1.x509.AlgorithmIdentifier algorithm) {
        super(algorithm.getAlgorithm(), algorithm.getParameters());
    }
}
