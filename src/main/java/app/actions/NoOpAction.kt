/*
 * A zero-argument callback that does nothing when invoked.
 */
package app.actions

import kotlin.jvm.internal.Lambda

object NoOpAction : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {}
}
