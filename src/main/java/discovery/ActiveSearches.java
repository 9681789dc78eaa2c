package discovery;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The registrar's search state: the explorers whose search is under way, by name. */
public final class ActiveSearches {
    private final Set<String> searching = ConcurrentHashMap.newKeySet();

    public void add(String explorerId) {
        searching.add(explorerId);
    }

    /** @return whether the explorer's search was under way */
    public boolean remove(String explorerId) {
        return searching.remove(explorerId);
    }
}
