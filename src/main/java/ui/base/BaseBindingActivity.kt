/*
 * Inside onCreate, builds the subclass's binding, shows its root and then calls onSetupScreen, so
 * both the binding and its views exist by that point. binding is lateinit, so reading it any
 * earlier throws.
 */
package ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseBindingActivity : AppCompatActivity() {

    protected lateinit var binding: ViewBinding

    abstract fun createBinding(): ViewBinding

    protected abstract fun onSetupScreen(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        onSetupScreen(savedInstanceState)
    }

}
