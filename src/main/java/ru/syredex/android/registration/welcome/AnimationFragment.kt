/*
 * Shows one welcome page as an animation loaded from an asset path. newInstance stores the path in
 * the fragment arguments, and onViewReady reads it back once the view binding exists.
 */
package ru.syredex.android.registration.welcome

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base.fragment.BaseBindingFragment
import app.ui.binding.FragmentWelcomeAnimationPagerBinding
import app.inject.orThrow

class AnimationFragment : BaseBindingFragment<FragmentWelcomeAnimationPagerBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentWelcomeAnimationPagerBinding.inflate(inflater, container, false)

    override fun onViewReady() {
        // The path is only ever supplied through newInstance, so creating this fragment any other
        // way leaves no argument to read.
        val assetPath = arguments?.getString(EXTRA_IMAGE_ASSET_PATH).orThrow()
        binding.animationView.setAnimation(assetPath)
    }

    companion object {
        private const val EXTRA_IMAGE_ASSET_PATH = "extra_image_asset_path"

        fun newInstance(assetPath: String) = AnimationFragment().apply {
            arguments = bundleOf(EXTRA_IMAGE_ASSET_PATH to assetPath)
        }
    }
}
