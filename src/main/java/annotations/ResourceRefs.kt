package annotations

/** Marks an Int that holds a drawable resource id. */
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
annotation class DrawableRef
