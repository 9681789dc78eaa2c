package util.lru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LruCacheTest {

    @Test
    public void keepsFirstValueAndUnlinksRemovedEntries() {
        LruCache cache = new LruCache();
        assertNull(cache.put("a", 1));
        cache.put("b", 2);
        cache.put("c", 3);
        assertEquals(1, cache.put("a", 9));

        assertEquals(2, cache.removeEntry("b"));
        assertNull(cache.getEntry("b"));
        assertEquals(2, cache.size);
        assertSame(cache.getEntry("c"), cache.start.next);
        assertSame(cache.start, cache.end.previous);
    }
}
