package com.branelor.api.provider.socket

/** The chat socket was closed, or dropped and opened again; updates sent meanwhile may be lost. */
class SocketAbortedException : Exception("socket closed")
