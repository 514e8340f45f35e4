package holders

/**
 * A module instance [app.di.ServiceComponent] is built with (several fields share this type, as
 * the shrunk build merged the modules). Nothing reads one, so only the type is declared.
 */
class Holder
