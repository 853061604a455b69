package app.action

/** The products a banner page offers (InjectData). */
interface ProductCatalog
