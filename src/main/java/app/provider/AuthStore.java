package app.provider;

import app.cymeren.Service;
import app.cymeren.config.AuthDataStore;

/** The platform service that keeps the devices' auth records in their database. */
public final class AuthStore implements Service {
    public final AuthDataStore dataStore;

    public AuthStore(AuthDataStore dataStore) {
        this.dataStore = dataStore;
    }
}
