package annotations

/** Marks a value that is shown or logged as a label. */
@Retention(AnnotationRetention.SOURCE)
annotation class Label

/** Marks an Int that holds a resource id. */
@Retention(AnnotationRetention.SOURCE)
annotation class ResourceRef
