package service;

/** Whether a service lets a channel in: ALLOW always, DEFAULT by the service's own access level. */
public enum AccessLevel {
    ALLOW,
    DEFAULT
}
