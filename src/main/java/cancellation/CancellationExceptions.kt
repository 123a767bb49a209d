@file:JvmName("CancellationExceptions")

package cancellation

import java.util.concurrent.CancellationException
import kotlin.SinceKotlin

/** Creates a new instance of [CancellationException] with the specified message and the original exception. */
@SinceKotlin("1.4")
private fun cancellationWithMessage(message: String, cause: Throwable): CancellationException =
    CancellationException(message).apply { initCause(cause) }

/**
 * Creates a new cancellation exception from the given original [cause] exception,
 * using its string form as the message and attaching the [cause].
 */
@SinceKotlin("1.4")
private fun cancellationFromCause(cause: Throwable?): CancellationException =
    CancellationException(cause?.toString()).apply { initCause(cause) }

/** Does nothing. */
@SinceKotlin("1.4")
fun noOp() {
}
