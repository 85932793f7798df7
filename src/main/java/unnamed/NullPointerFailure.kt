/*
 * Declares an extensible NullPointerException subtype, always built with no detail message.
 */
package unnamed

/**
 * Handlers that catch NullPointerException also catch this and its subclasses.
 */
open class NullPointerFailure : NullPointerException()
