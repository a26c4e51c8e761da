package ru.syredex.android.common.ui.activity

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import moxy.MvpAppCompatActivity

/**
 * Базовая Activity с ViewBinding и MVP.
 */
abstract class BaseBindingActivity : MvpAppCompatActivity() {
    protected lateinit var binding: ViewBinding

    /**
     * Метод, который вызывается после создания [ViewBinding]
     */
    protected open fun onViewCreated(savedInstanceState: Bundle?) = Unit

    /** Метод, в котором создается заинфлейченный [binding] */
    abstract fun createBinding(): ViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses may read binding only after super.onCreate returns. onViewCreated runs once
        // the root is already the content view.
        binding = createBinding()
        setContentView(binding.root)
        onViewCreated(savedInstanceState)
    }
}
