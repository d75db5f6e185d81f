package app.network.request;

public final class PssParameters {
    public final int modulusSizeBits;
    public final PssVariant variant;

    public PssParameters(int modulusSizeBits, PssVariant variant) {
        this.modulusSizeBits = modulusSizeBits;
        this.variant = variant;
    }

    /** Every variant but NO_PREFIX puts the key id in the output. */
    public boolean hasIdRequirement() {
        return variant != PssVariant.NO_PREFIX;
    }
}
