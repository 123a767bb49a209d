package closeable

import kotlin.internal.InlineOnly

/**
 * Closes this [AutoCloseable] instance, taking an exception that may already be in flight into account.
 *
 * If this instance is `null`, nothing happens.
 * If the [cause] is `null`, this function works the same as [AutoCloseable.close].
 * If the [cause] is not `null`, any exceptions encountered when closing this instance are added to the [cause]'s
 * suppressed exceptions.
 *
 * @see Throwable.addSuppressed
 */
@PublishedApi
@SinceKotlin(version = "1.2")
internal fun AutoCloseable?.closeWithCause(cause: Throwable?): Unit {
    if (this == null) {
        // no-op when this instance is null
    } else if (cause == null) {
        // With no pending exception, a close failure propagates to the caller.
        this.close()
    } else {
        try {
            this.close()
        } catch (closeException: Throwable) {
            // A close failure is attached to the original exception rather than replacing it, so
            // the first error still propagates.
            cause.addSuppressed(closeException)
        }
    }
}

/**
 * Executes the given [action] function on this resource and then closes it down correctly whether an exception
 * is thrown or not.
 *
 * In case if the resource is being closed due to an exception occurred in [action],
 * and the closing also fails with an exception,
 * the latter is added to the [suppressed][Throwable.addSuppressed] exceptions of the former.
 *
 * @param [action] function to be executed.
 * @return the result of [action] function invoked on this resource.
 */
@SinceKotlin(version = "1.2")
@InlineOnly
public inline fun <T : AutoCloseable, R> T.use(action: (T) -> R): R {
    var cause: Throwable? = null
    try {
        return action(this)
    } catch (e: Throwable) {
        // Recording the cause before rethrowing lets finally attach any close failure to it.
        cause = e
        throw e
    } finally {
        this.closeWithCause(cause)
    }
}
