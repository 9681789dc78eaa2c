package util.lru;

import java.util.HashMap;

/**
 * A linked map that additionally indexes its entries by key in a HashMap.
 */
public final class IndexedLinkedMap extends LinkedEntryMap {
    /**
     * Maps each key to its entry.
     */
    public final HashMap index = new HashMap();

    /**
     * Gets the entry associated with the specified key.
     *
     * @param key
     *            The key.
     * @return The entry.
     */
    @Override
    public final Entry getEntry(Object key) {
        return (Entry) index.get(key);
    }

    /**
     * Removes the entry associated with the specified key.
     *
     * @param key
     *            The key.
     * @return The value of the entry.
     */
    @Override
    public final Object removeEntry(Object key) {
        Object val = super.removeEntry(key);
        // The index entry is dropped as well, so getEntry stops returning an entry that has left
        // the list.
        index.remove(key);
        return val;
    }

    /**
     * Appends an entry for the key unless one already exists.
     *
     * @param key
     *            The key.
     * @param val
     *            The value.
     * @return The existing value, or null if a new entry was added.
     */
    public final Object put(Object key, Object val) {
        // An existing key keeps its old value; the new val is dropped and the old one is returned.
        Entry entry = getEntry(key);
        if (entry != null) {
            return entry.value;
        }
        HashMap index = this.index;
        entry = new Entry(key, val);
        super.size++;
        // An empty list has no end, so the new entry becomes the start too; otherwise it is linked
        // after the old end.
        if (super.end == null) {
            super.start = entry;
        } else {
            super.end.next = entry;
            entry.previous = super.end;
        }
        super.end = entry;
        // The index is updated together with the list so that getEntry finds the new entry.
        index.put(key, entry);
        return null;
    }
}
