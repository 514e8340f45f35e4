package logging

/** SLF4J's logger factory and logger, under the names the shrunk code uses. */
typealias ILoggerFactory = org.slf4j.ILoggerFactory

typealias Logger = org.slf4j.Logger
