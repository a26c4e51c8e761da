/*
 * Shows the about screen for paying by order from its layout, titles the toolbar and makes the
 * toolbar's navigation icon act as the back button.
 */
package ru.syredex.android.order.about

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import ru.rostaxes.android.R

class PayByOrderAboutActivity :
    AppCompatActivity(R.layout.activity_pay_by_order_about) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<Toolbar>(R.id.app_toolbar).apply {
            setNavigationOnClickListener { onBackPressed() }
            setTitle(R.string.pay_by_order_about_title)
        }
    }

}
