package logginghelpers

/** SLF4J's logger that drops everything; [NOPLogger.NOP_LOGGER] is the instance. */
typealias NOPLogger = org.slf4j.helpers.NOPLogger
