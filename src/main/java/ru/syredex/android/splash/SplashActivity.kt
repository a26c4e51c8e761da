/*
 * Hosts the splash screen by inflating its layout on creation, and its companion builds an
 * explicit intent for starting this activity from any context.
 */
package ru.syredex.android.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.rostaxes.android.R

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    }

    companion object {

        fun createIntent(context: Context): Intent = Intent(context, SplashActivity::class.java)

    }

}
