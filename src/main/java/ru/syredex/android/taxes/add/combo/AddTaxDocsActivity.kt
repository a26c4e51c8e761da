/*
 * Hosts the add-documents fragment. createIntent packs the registration flag, the document type's
 * string value and extra data into extras. onCreate reads them back, resolves the type and passes
 * arguments to the fragment. In registration mode, results from a matching request either continue
 * to the main screen or just close.
 */
package ru.syredex.android.taxes.add.combo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.inject.getLow16Bits
import ru.syredex.android.main.MainActivity
import ru.syredex.android.taxes.add.TaxDocType
import ru.rostaxes.android.R

class AddTaxDocsActivity : AppCompatActivity(R.layout.activity_add_tax_docs) {

  private var isRegistration: Boolean = false

  private fun handleResult(requestCode: Int, resultCode: Int) {
    // Only the low 16 bits of the request code are compared, and only in registration mode; any
    // other request or result code is ignored.
    if (isRegistration && requestCode.getLow16Bits() == 9438) {
      if (resultCode == 94381) {
        startActivity(MainActivity.createIntent(this))
        finish()
      }
      if (resultCode == 94380) finish()
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    handleResult(requestCode, resultCode)
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    isRegistration = intent.getBooleanExtra("extra_is_registration", false)
    // Skipped on recreation, when the fragment manager restores the fragment itself.
    if (savedInstanceState == null) {
      supportFragmentManager.commit {
        val typeValue = intent.getStringExtra("extra_add_type")
        val type = TaxDocType.findByValue(typeValue)
        val fragment = AddTaxDocsFragment.newInstance(type)
        // The flags are set only if newInstance gave the fragment a bundle; the arrow shows
        // exactly when not registering.
        fragment.arguments?.apply {
          putBoolean("argument_is_registration", isRegistration)
          putBoolean("argument_is_show_arrow", !isRegistration)
          putAll(intent.extras)
        }
        replace(R.id.flContainer, fragment)
      }
    }
  }

  companion object {

    fun createIntent(
      context: Context,
      additionalData: Bundle = bundleOf(),
      isRegistration: Boolean = false,
      type: TaxDocType? = null
    ): Intent {
      val intent = Intent(context, AddTaxDocsActivity::class.java)
      val extras = createArguments(additionalData, isRegistration, type)
      intent.putExtras(extras)
      return intent
    }

    /**
     * The type is stored as its string value; a null type gives a null extra, which findByValue
     * maps back to null.
     */
    fun createArguments(
      additionalData: Bundle = bundleOf(),
      isRegistration: Boolean = false,
      type: TaxDocType? = null
    ): Bundle = bundleOf(
      "extra_additional_data" to additionalData,
      "extra_is_registration" to isRegistration,
      "extra_add_type" to type?.value
    )
  }

}
