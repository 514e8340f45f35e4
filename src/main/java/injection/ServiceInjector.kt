package injection

/** The injector interface [app.di.ServiceComponent] implements. Nothing is asked of it but its name. */
interface ServiceInjector
