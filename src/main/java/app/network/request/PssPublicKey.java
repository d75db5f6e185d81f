/*
 * Holds an RSA PSS public key as final fields: parameters, modulus, the prefix its output carries
 * and the key id, which as an Integer may be null.
 */
package app.network.request;

import java.math.BigInteger;

import bytes.ByteArray;

public final class PssPublicKey {
    public final PssParameters parameters;
    public final BigInteger modulus;
    public final ByteArray outputPrefix;
    public final Integer idRequirement;

    public PssPublicKey(PssParameters parameters, BigInteger modulus, ByteArray outputPrefix, Integer idRequirement) {
        this.parameters = parameters;
        this.modulus = modulus;
        this.outputPrefix = outputPrefix;
        this.idRequirement = idRequirement;
    }
}
