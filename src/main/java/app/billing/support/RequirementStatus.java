/*
 * Three-valued status: not yet known, not required, or required.
 */
package app.billing.support;

import androidx.annotation.RecentlyNonNull;

public enum RequirementStatus {
    @RecentlyNonNull
    UNKNOWN,

    @RecentlyNonNull
    NOT_REQUIRED,

    @RecentlyNonNull
    REQUIRED;
}
