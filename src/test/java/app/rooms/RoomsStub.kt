package app.rooms

import ai.b
import ai.c_2
import retrofit2.converter.gson.GsonConverterFactory
import stubs.StubServer

/** The stand-in server, and the rooms APIs built the way the app builds its Retrofit instances, pointed at it. */
class RoomsStub {
    val server = StubServer().start()
    val retrofit = c_2(0).b(server.url).a(GsonConverterFactory.create()).c()
    inline fun <reified T> api(): T = retrofit.b(T::class.java)
    fun shutdown() = server.shutdown()
}
