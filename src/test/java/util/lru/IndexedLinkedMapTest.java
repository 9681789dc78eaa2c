/*
 * Checks three things: putting an existing key returns its old value (1 for "a"), and removing "b"
 * returns 2 and drops it from lookup and size. It also checks that the links then lead from start
 * straight to "c" and from end back to start.
 */
package util.lru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class IndexedLinkedMapTest {

    @Test
    public void keepsFirstValueAndUnlinksRemovedEntries() {
        IndexedLinkedMap map = new IndexedLinkedMap();
        assertNull(map.put("a", 1));
        map.put("b", 2);
        map.put("c", 3);
        assertEquals(1, map.put("a", 9));

        assertEquals(2, map.removeEntry("b"));
        assertNull(map.getEntry("b"));
        assertEquals(2, map.size);
        assertSame(map.getEntry("c"), map.start.next);
        assertSame(map.start, map.end.previous);
    }
}
