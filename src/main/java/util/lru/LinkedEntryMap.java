package util.lru;

/**
 * Base of IndexedLinkedMap: its entries in insertion order, as a doubly linked list.
 */
public abstract class LinkedEntryMap {
    public Entry start;
    public Entry end;
    public int size;

    public abstract Entry getEntry(Object key);

    /**
     * Unlinks the key's entry and returns its value, or null when the key is absent.
     */
    public Object removeEntry(Object key) {
        Entry entry = getEntry(key);
        if (entry == null) {
            return null;
        }
        size--;
        if (entry.previous != null) {
            entry.previous.next = entry.next;
        } else {
            start = entry.next;
        }
        if (entry.next != null) {
            entry.next.previous = entry.previous;
        } else {
            end = entry.previous;
        }
        entry.next = null;
        entry.previous = null;
        return entry.value;
    }

    public static class Entry {
        public final Object key;
        public final Object value;
        public Entry next;
        public Entry previous;

        public Entry(Object key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
