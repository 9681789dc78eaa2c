package app.platform;

/** A plugin that provides system services of its own; the platform loads none unless one is registered. */
public interface FactoryService {
}
