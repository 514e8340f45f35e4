package listener

/** The athletics screen's binding, as the listeners it hands out know it. */
interface AthleticsBinding
