/*
 * Shows one welcome page as a static drawable whose resource id travels in the fragment arguments
 * from newInstance to onViewReady.
 */
package ru.syredex.android.registration.welcome

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import app.base.fragment.BaseBindingFragment
import app.ui.binding.WelcomePagerBinding

class ImageFragment : BaseBindingFragment<WelcomePagerBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = WelcomePagerBinding.inflate(inflater, container, false)

    override fun onViewReady() {
        // Falls back to 0 when there are no arguments, and Bundle.getInt also returns 0 for a
        // missing key, so both cases pass resource id 0.
        val imageResId = arguments?.getInt(EXTRA_IMAGE_RES_ID) ?: 0
        binding.ivImage.setImageResource(imageResId)
    }

    companion object {
        private const val EXTRA_IMAGE_RES_ID = "extra_image_res_id"

        fun newInstance(@DrawableRes imageResId: Int) = ImageFragment().apply { arguments = bundleOf(EXTRA_IMAGE_RES_ID to imageResId) }
    }
}
