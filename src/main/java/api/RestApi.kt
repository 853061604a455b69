package api

/** Marks a call of the app's REST backends. */
@Target(AnnotationTarget.FUNCTION)
annotation class RestApi
