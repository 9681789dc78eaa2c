package app.typeface;

/** A query a service answers about itself; services that answer none return null for it. */
public final class ServiceQuery {
}
