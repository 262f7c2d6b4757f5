// Stand-in for Koin (org.koin), not served: a small dependency container for this app.
package org.koin.dsl.module

import kotlin.reflect.KClass

/**
 * The definitions of one applicationContext { } block, each registered under the type its lambda
 * returns. Shared ones (bean) are built once, the others on every request.
 */
class Module {
    internal val definitions = HashMap<KClass<*>, Pair<Boolean, () -> Any>>()

    fun declare(clazz: KClass<*>, shared: Boolean, definition: () -> Any) {
        definitions[clazz] = Pair(shared, definition)
    }

    inline fun <reified T : Any> bean(noinline definition: () -> T) = declare(T::class, true, definition)

    inline fun <reified T : Any> get(): T = KoinContainer.get(T::class)
}

fun applicationContext(init: Module.() -> Unit): Module = Module().apply(init)

/**
 * The definitions of the started modules and the shared instances built from them so far.
 */
object KoinContainer {
    private val definitions = HashMap<KClass<*>, Pair<Boolean, () -> Any>>()
    private val instances = HashMap<KClass<*>, Any>()

    // Replaces whatever an earlier start left, so each new Application begins afresh.
    fun start(modules: List<Module>) {
        definitions.clear()
        instances.clear()
        modules.forEach { definitions.putAll(it.definitions) }
    }

    fun <T : Any> get(clazz: KClass<T>): T {
        val (shared, definition) = definitions[clazz] ?: throw IllegalStateException("No definition for $clazz")
        @Suppress("UNCHECKED_CAST")
        return (if (shared) instances.getOrPut(clazz, definition) else definition()) as T
    }
}
