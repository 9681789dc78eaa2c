package app.typeface;

import logging.buffer.ValueProvider;

/** Who may reach a service; bit flags combined into an int, each limiting it to its callers. ALL sets none: public. */
public enum AccessLevel implements ValueProvider {
    LOCAL(1),
    GUEST(2),
    FAMILY(4),
    ACCOUNT(8),
    AMAZON(16),
    HIDDEN(32),
    ALL(0);

    public final int value;

    AccessLevel(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /** The constant of the given name (as a whisperplay XML file writes it), or null for another text. */
    public static AccessLevel fromString(String name) {
        for (AccessLevel value : values()) {
            if (value.name().equals(name == null ? null : name.trim())) {
                return value;
            }
        }
        return null;
    }
}
