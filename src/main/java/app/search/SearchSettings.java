package app.search;

/** How an endpoint search runs: sameAccount limits it to devices of this device's account. */
public final class SearchSettings {
    public boolean sameAccount;
}
