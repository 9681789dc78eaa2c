// Stand-in for the annotation the Google Play services libraries (not served by the registries)
// ship for their recently annotated API; it marks a value as never null and does nothing else.
package androidx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
