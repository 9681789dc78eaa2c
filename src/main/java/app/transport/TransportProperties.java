/*
 * A map of TransportProperty values with priority lookup and ordering by priority.
 */
package app.transport;

import java.util.HashMap;

public final class TransportProperties implements Comparable {
    public final HashMap values = new HashMap();

    /**
     * Returns the PRIORITY entry only when it is an Integer; a missing entry or a non-Integer
     * value both give 10.
     */
    public final int getPriority() {
        if (this.values.containsKey(TransportProperty.PRIORITY)) {
            Object value = this.values.get(TransportProperty.PRIORITY);
            if (value instanceof Integer) {
                return ((Integer)value).intValue();
            }
        }
        return 10;
    }

    @Override
    public final int compareTo(Object object) {
        TransportProperties propertyMap = (TransportProperties)object;
        // A lower priority sorts first; comparing priority 1 with priority 10 gives -9.
        return this.getPriority() - propertyMap.getPriority();
    }
}
