/*
 * Lists two API levels, with API_LEVEL1 first in ordinal order.
 */
package app.transport;

public enum ApiLevel {
    API_LEVEL1,
    API_LEVEL2,
}
