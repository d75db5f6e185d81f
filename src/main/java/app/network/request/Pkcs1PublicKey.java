/*
 * Holds an RSA PKCS1 public key as final fields: its parameters, modulus, the prefix its output
 * carries and its key id, which, being an Integer, may be null.
 */
package app.network.request;

import java.math.BigInteger;

import bytes.ByteArray;

public final class Pkcs1PublicKey {
    public final Pkcs1Parameters parameters;
    public final BigInteger modulus;
    public final ByteArray outputPrefix;
    public final Integer idRequirement;

    public Pkcs1PublicKey(Pkcs1Parameters parameters, BigInteger modulus, ByteArray outputPrefix, Integer idRequirement) {
        this.parameters = parameters;
        this.modulus = modulus;
        this.outputPrefix = outputPrefix;
        this.idRequirement = idRequirement;
    }
}
