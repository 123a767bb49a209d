package bitwise

/**
 * Opt-in requirement marker; using marked declarations without opting in is an error.
 */
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@Target(allowedTargets = [AnnotationTarget.ANNOTATION_CLASS])
@RequiresOptIn(level = RequiresOptIn.Level.ERROR)
@SinceKotlin(version = "1.3")
public annotation class RemovedBitwise
