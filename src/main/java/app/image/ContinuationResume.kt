/*
 * Resumes a continuation with a Result: a qd.c_2 either has it dispatched through cont.g, handed
 * to eventLoop.H, or runs it in place, while any other continuation is resumed directly.
 * wrapResult and unwrapResult convert between a Result and the stored form.
 */
package app.image

import kotlinx.coroutines.internal.ThreadContextKt
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** Coroutine resume/dispatch internals that stood in DateUtils's companion (kotlinx-coroutines DispatchedContinuation clone); nothing calls them. */
object ContinuationResume {
        val undefinedState = m1.b_2("UNDEFINED", 5)
        val reusableClaimedState = m1.b_2("REUSABLE_CLAIMED", 5)

        fun resumeOrDispatch(c: Continuation<Any?>, result: Result<Any?>, onCancellation: ((cause: Throwable) -> Unit)?) {
            if (c is qd.c_2<*>) {
                val co = (c as qd.c_2<Any?>)
                val wrapped = wrapResult(result, onCancellation)
                val cont = co
                // Both deferred paths store the wrapped form in cont.d and set cont.c to 1 before
                // handing cont off.
                if (cont.g.isDispatchNeeded(cont.context)) {
                    cont.d = wrapped
                    cont.c = 1
                    cont.g.dispatch(cont.context, cont)
                    return
                }
                val eventLoop = nd.a1_2.a()
                if (eventLoop.J()) {
                    cont.d = wrapped
                    cont.c = 1
                    eventLoop.H(cont)
                    return
                }
                // eventLoop.I(true) is paired with eventLoop.F() in the finally block, so the
                // pairing holds even when a step throws.
                eventLoop.I(true)
                try {
                    val job = cont.context.get(nd.k0_2.H)
                    // A job that fails job.a() turns the resume into a failure with job.l() as
                    // cause; an nd.p_2 result has its handler called with that cause first.
                    if (job != null && !job.a()) {
                        val cause = job.l()
                        if (wrapped is nd.p_2) {
                            wrapped.b.invoke(cause)
                        }
                        cont.resumeWith(Result.failure(cause))
                    } else {
                        val cp: CoroutineContext = cont.context
                        // Values from cont.f are installed around the call to cont.h and restored
                        // in finally.
                        val oldValue = ThreadContextKt.b(cp, cont.f)
                        try {
                            cont.h.resumeWith(result)
                        } finally {
                            ThreadContextKt.a(cp, oldValue)
                        }
                    }
                    // Empty body: repeats until eventLoop.K() returns false.
                    do {
                    } while (eventLoop.K())
                } catch (e: Throwable) {
                    cont.e(e, null)
                } finally {
                    eventLoop.F()
                }
            } else {
                c.resumeWith(result)
            }
        }

        fun wrapResult(r: Result<Any?>, onCancellation: ((cause: Throwable) -> Unit)?): Any? {
            val exception = r.exceptionOrNull()
            // Example: a failure becomes nd.o_2(exception) whatever onCancellation is; success 5
            // stays 5 without a handler, or becomes nd.p_2(5, handler) with one.
            val result = if (exception != null) {
                nd.o_2(exception)
            } else if (onCancellation == null) {
                r.getOrNull()
            } else {
                nd.p_2(r.getOrNull(), onCancellation)
            }
            return result
        }

        fun unwrapResult(result: Any?): Result<Any?> {
            // Only nd.o_2 maps back to a failure; an nd.p_2 comes back as a success holding the
            // nd.p_2 itself.
            return if (result is nd.o_2) {
                Result.failure(result.a)
            } else {
                Result.success(result)
            }
        }
}
