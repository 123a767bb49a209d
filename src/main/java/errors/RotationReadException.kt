/*
 * Declares an Exception subclass whose only state is its message.
 */
package errors

class RotationReadException(message: String) : Exception(message)
