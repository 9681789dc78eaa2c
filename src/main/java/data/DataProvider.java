package data;

import app.cymeren.Service;

/** A platform service that provides data to the device's data exporters; the platform has none unless one is registered. */
public interface DataProvider extends Service {
}
