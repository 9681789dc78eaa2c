package app.typeface;

import logging.buffer.ValueProvider;

/** Encryption a service asks for (bit flags). */
public enum EncryptionMode implements ValueProvider {
    NO_ENCRYPTION(1),
    INTERNAL_ENCRYPTION(2),
    EXTERNAL_ENCRYPTION(4);

    public final int value;

    EncryptionMode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /** The constant of the given name (as a whisperplay XML file writes it), or null for another text. */
    public static EncryptionMode fromString(String name) {
        for (EncryptionMode value : values()) {
            if (value.name().equals(name == null ? null : name.trim())) {
                return value;
            }
        }
        return null;
    }
}
