/*
 * A value holder for three optional strings: source, metadata and extra. It has null-aware,
 * field-by-field equality and a readable toString. equals checks source, then metadata, then
 * extra, and returns false at the first mismatch.
 */
package app.player;

import java.io.Serializable;

public final class PlayerMediaInfo implements Serializable {
    public String extra;
    public String metadata;
    public String source;

    @Override
    public final boolean equals(Object obj) {
        boolean hasSource;
        boolean otherHasSource;
        boolean hasMetadata;
        boolean otherHasMetadata;
        boolean hasExtra;
        boolean otherHasExtra;
        if (obj == null) {
            return false;
        }
        if (obj instanceof PlayerMediaInfo) {
            PlayerMediaInfo playerMediaInfo = (PlayerMediaInfo) obj;
            if (this.source != null) {
                hasSource = true;
            } else {
                hasSource = false;
            }
            if (playerMediaInfo.source != null) {
                otherHasSource = true;
            } else {
                otherHasSource = false;
            }
            // Fails when exactly one side is null, or when both are set and differ; both null
            // moves on. Example: source "a" against null gives hasSource true and otherHasSource
            // false, so false is returned.
            if ((hasSource || otherHasSource) && (!hasSource || !otherHasSource || !this.source.equals(playerMediaInfo.source))) {
                return false;
            }
            if (this.metadata != null) {
                hasMetadata = true;
            } else {
                hasMetadata = false;
            }
            if (playerMediaInfo.metadata != null) {
                otherHasMetadata = true;
            } else {
                otherHasMetadata = false;
            }
            // Same rule as for source, applied to metadata before extra is examined.
            if ((hasMetadata || otherHasMetadata) && (!hasMetadata || !otherHasMetadata || !this.metadata.equals(playerMediaInfo.metadata))) {
                return false;
            }
            if (this.extra != null) {
                hasExtra = true;
            } else {
                hasExtra = false;
            }
            if (playerMediaInfo.extra != null) {
                otherHasExtra = true;
            } else {
                otherHasExtra = false;
            }
            // The last field decides the result directly: both null, or equal strings, make the
            // objects equal.
            if ((!hasExtra && !otherHasExtra) || (hasExtra && otherHasExtra && this.extra.equals(playerMediaInfo.extra))) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Every instance returns 0, so equal objects always share a hash code.
        return 0;
    }

    @Override
    public final String toString() {
        // Prints fields in the order source, metadata, extra, writing null for missing ones.
        // Example: only source "a" set gives SimplePlayerMediaInfo(source:a, metadata:null,
        // extra:null).
        StringBuffer stringBuffer = new StringBuffer("SimplePlayerMediaInfo(");
        stringBuffer.append("source:");
        String source = this.source;
        if (source == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(source);
        }
        stringBuffer.append(", ");
        stringBuffer.append("metadata:");
        String metadata = this.metadata;
        if (metadata == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(metadata);
        }
        stringBuffer.append(", ");
        stringBuffer.append("extra:");
        String extra = this.extra;
        if (extra == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(extra);
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }
}
