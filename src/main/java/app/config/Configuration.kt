package app.config

import java.util.concurrent.ConcurrentHashMap

/** One set of configuration values by key, applied to the holder's Builder. */
class Configuration(val values: Map<String, String> = emptyMap())

/** The configuration values in force; a later configuration overrides the keys it repeats. */
class Builder {
    private val values = ConcurrentHashMap<String, String>()

    fun applyConfiguration(configuration: Configuration) {
        values.putAll(configuration.values)
    }

    operator fun get(key: String): String? = values[key]
}

/** Values the app stores at run time on top of the configuration; reset() forgets them all. */
class ConfigManager {
    private val overrides = ConcurrentHashMap<String, String>()

    operator fun get(key: String): String? = overrides[key]

    operator fun set(key: String, value: String) {
        overrides[key] = value
    }

    fun reset() {
        overrides.clear()
    }
}
