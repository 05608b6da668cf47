package app.response

/**
 * The Kotlin form of [ResponseContainer]'s constructor for the arguments that Kotlin callers name;
 * the others keep their defaults.
 */
fun ResponseContainer(error: String = "", requestCode: Int = 1) =
    ResponseContainer(null, null, null, false, error, null, requestCode, null, 1 or 2 or 4 or 8 or 32 or 128)

/** A copy of this container with the given request code. */
fun ResponseContainer.copy(requestCode: Int) =
    ResponseContainer.`copy$default`(this, null, null, null, false, null, null, requestCode, null, 0xFF and 64.inv())
