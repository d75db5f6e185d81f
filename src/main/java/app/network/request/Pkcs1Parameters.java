package app.network.request;

public final class Pkcs1Parameters {
    public final int modulusSizeBits;
    public final Pkcs1Variant variant;

    public Pkcs1Parameters(int modulusSizeBits, Pkcs1Variant variant) {
        this.modulusSizeBits = modulusSizeBits;
        this.variant = variant;
    }

    /** Every variant but NO_PREFIX puts the key id in the output. */
    public boolean hasIdRequirement() {
        return variant != Pkcs1Variant.NO_PREFIX;
    }
}
