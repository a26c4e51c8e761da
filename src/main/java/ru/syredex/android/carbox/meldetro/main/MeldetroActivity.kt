package ru.syredex.android.carbox.meldetro.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commitNow
import androidx.navigation.fragment.NavHostFragment
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import ru.syredex.android.carbox.meldetro.TargetScreen
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.webview.FullscreenWebViewActivity
import ru.rostaxes.android.R

/**
 * Host of the fuel flow. The presenter tells it which screen the flow was started for: the phone
 * steps run in the nav_meldetro graph, the card/profile and order pages open as web pages.
 */
class MeldetroActivity : MvpAppCompatActivity(), MeldetroView {

    private val initData: MeldetroInitData by lazy {
        intent.getParcelableExtra(EXTRA_INIT_DATA) ?: MeldetroInitData(TargetScreen.PHONE_ONBOARDING)
    }

    private val presenter by moxyPresenter {
        App.appComponent().getMeldetroPresenter().apply { readTarget(initData.target) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
    }

    override fun openScreen(target: TargetScreen) {
        when (target) {
            TargetScreen.PHONE_ONBOARDING,
            TargetScreen.PHONE_REQUEST -> showPhoneFlow()
            TargetScreen.CARD_ONBOARDING,
            TargetScreen.PROFILE -> openPage(initData.profileUrl)
            TargetScreen.ORDER -> openPage(initData.link)
        }
    }

    private var closedByBack = false

    override fun closeScreen() {
        setResult(if (closedByBack) Activity.RESULT_CANCELED else Activity.RESULT_OK)
        finish()
    }

    @Deprecated("Back goes through the presenter, which closes the flow.")
    override fun onBackPressed() {
        closedByBack = true
        presenter.onBackClick()
    }

    /**
     * The phone steps start at the phone request screen of the nav_meldetro graph.
     */
    private fun showPhoneFlow() {
        val host = NavHostFragment()
        supportFragmentManager.commitNow { replace(R.id.flContainer, host) }
        val navController = host.navController
        val graph = navController.navInflater.inflate(R.navigation.nav_meldetro)
        graph.startDestination = R.id.phoneRequestFragment
        navController.graph = graph
    }

    /**
     * A page without an address closes the flow at once.
     */
    private fun openPage(url: String?) {
        if (!url.isNullOrBlank()) {
            startActivity(FullscreenWebViewActivity.createIntent(this, url, showBackArrow = true))
        }
        closeScreen()
    }

    companion object {

        private const val EXTRA_INIT_DATA = "extra_meldetro_init_data"

        fun createIntent(context: Context, data: MeldetroInitData): Intent =
            Intent(context, MeldetroActivity::class.java).putExtra(EXTRA_INIT_DATA, data)
    }
}
