/*
 * Base for hand-written suspend lambdas that joins ContinuationImpl with a fixed FunctionBase
 * arity.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.FunctionBase

abstract class LambdaImpl : ContinuationImpl, FunctionBase<Any?> {
    final override val arity: Int

    constructor(arity: Int, completion: Continuation<Any?>?) : super(completion) {
        this.arity = arity
    }

    override fun toString(): String {
        // Without a completion, the name is the subclass's first generic interface with
        // "kotlin.jvm.functions." (21 characters) removed, for example Function2<...>.
        if (completion == null) {
            val reflectJava: String = javaClass.genericInterfaces[0].toString()
            return if (reflectJava.startsWith("kotlin.jvm.functions.")) reflectJava.substring(21) else reflectJava
        }

        return super.toString()
    }
}
