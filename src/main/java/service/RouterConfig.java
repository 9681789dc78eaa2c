package service;

import java.util.List;

/** What a server serves: its services, the most connections it handles at once, and its name. */
public final class RouterConfig {
    public final List services;
    public int poolSize;
    public String name;

    public RouterConfig(List services) {
        this.services = services;
    }
}
