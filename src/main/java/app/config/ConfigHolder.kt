/*
 * Keeps one shared instance whose Builder config is created lazily on first access. configure
 * applies a Configuration to that Builder, while reset clears only the manager.
 */
package app.config

class ConfigHolder {
    
    companion object {
        @JvmStatic
        @Volatile
        var instance = ConfigHolder()
            private set
    }

    private val configLazy = lazy { Builder() }
    val manager = ConfigManager()

    val config: Builder
        get() = configLazy.value

    fun reset() {
        manager.reset()
    }

    fun configure(configuration: Configuration) {
        config.applyConfiguration(configuration)
    }
}
