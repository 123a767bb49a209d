package bitwise

/**
 * Opt-in requirement marker.
 */
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@Target(allowedTargets = [AnnotationTarget.ANNOTATION_CLASS])
@RequiresOptIn
public annotation class BitwiseMarker
