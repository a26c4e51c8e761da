/*
 * Describes values of baseClass as a two-element structure: a string "type" and a "value" whose
 * descriptor is named after the base class. The descriptor is built on the first a() call and then
 * reused.
 */
package kd

import kotlin.reflect.KClass

// Полиморфный сериализатор: значение описывается элементами "type" и "value".
class d_2<T : Any>(private val baseClass: KClass<T>) : od.b_2<T>() {

    private var _annotations: List<Annotation> = emptyList()

    /**
     * PUBLICATION mode lets concurrent first calls each run the builder, but every caller then
     * gets the one value stored first.
     */
    private val descriptor: Lazy<md.f_2> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        md.b_2.c(
            md.i_2.b(
                "kotlinx.serialization.Polymorphic",
                md.d_2.a_2.a,
                arrayOf<md.f_2>()
            ) { builder: md.a_2 ->
                md.a_2.b(builder, "type", ld.a_2.w(String.Companion).a(), null, false, 12, null)
                // For a base class named Fine, this element's serial name is
                // "kotlinx.serialization.Polymorphic<Fine>".
                md.a_2.b(
                    builder,
                    "value",
                    md.i_2.c(
                        "kotlinx.serialization.Polymorphic<${g().simpleName}>",
                        md.j_2.a_2.a,
                        arrayOf<md.f_2>(),
                        null,
                        8,
                        null
                    ),
                    null,
                    false,
                    12,
                    null
                )
                // The annotations are read once, when the descriptor is built.
                builder.h(_annotations)
            },
            g()
        )
    }

    override fun a(): md.f_2 = descriptor.value

    override fun g(): KClass<T> = baseClass

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: ${g()})"
}
