package lambdas

/** kotlin-reflect's NotFoundClasses over a storage manager and module, declared with its constructor only. */
class ClassLookupLambda(val storage: Any?, val module: Any?)
