@file:JvmName("e_2")

package kd

/**
 * Возвращает стратегию десериализации для подкласса [s],
 * если её нет - бросает исключение.
 */
fun <T : Any> od.b_2<T>.a(decoder: nd.c_2, s: String?): a_2<out T> =
    e(decoder, s) ?: od.c_2.b(s, g())

/**
 * Возвращает стратегию сериализации для [value],
 * если её нет - бросает исключение.
 */
fun <T : Any> od.b_2<T>.b(encoder: nd.f_2, value: T): h_2<T> =
    f(encoder, value) ?: od.c_2.a(value::class, g())
