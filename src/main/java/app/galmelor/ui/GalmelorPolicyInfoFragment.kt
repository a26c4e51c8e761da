/*
 * Shows one insurance policy (series, number and end date fields plus a horizontal photo list) as
 * a passive view that forwards every user action to the presenter and redraws only when the
 * presenter calls back through PolicyInfoView. Input travels from listeners set up in onViewBound,
 * through the presenter, and back into methods such as showPolicy, showAttachments and the error
 * setters. Fragment results link it to the screens around it: a "deleted_photo_request_code"
 * result triggers a reload, and finishing sends "deleted_policy_request_code" before popping the
 * back stack. Camera permission requests go through one launcher whose outcome is also reported to
 * the presenter.
 */
package app.galmelor.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.fragment.BaseBindingFragment
import app.base2.LoadingDialog
import app.ext.addDebouncedTextListener
import app.ext.createDatePicker
import app.ext.setErrorOrClear
import app.ext.setInputTextOrClear
import app.ext.setTextColorRes
import app.inject.getErrorMessage
import app.inject.getInputText
import app.inject.hideKeyboardFor
import app.inject.setTextWithoutHintAnimation
import app.inject.showToast
import app.inject.showToastMessage
import app.inject.tintDrawableRes
import app.ui.binding.GalmelorPolicyInfoBinding
import barcode.GetContentContract
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as RequestPermissionContract
import dialogs.AlertDialogBuilder
import moxy.ktx.MoxyKtxDelegate
import galmelor.dialogs.PolicyViewObject
import ru.syredex.android.common.app.App
import ru.syredex.android.galmelor.policy.info.GalmelorPolicyInfoPresenter
import ru.rostaxes.android.R

@Suppress("TooManyFunctions")
class GalmelorPolicyInfoFragment : BaseBindingFragment<GalmelorPolicyInfoBinding>(), PolicyInfoView {

  /**
   * The presenter is stored in mvpDelegate under the class name plus ".presenter"; the factory
   * hands readArguments the fragment's arguments, or Bundle.EMPTY when none were set, so it never
   * receives null.
   */
  private val presenter: GalmelorPolicyInfoPresenter by MoxyKtxDelegate(
    mvpDelegate,
    GalmelorPolicyInfoPresenter::class.java.name + ".presenter"
  ) {
    App.appComponent.getGalmelorPolicyInfoPresenter().apply { readArguments(arguments ?: Bundle.EMPTY) }
  }

  private val documentLauncher = registerForActivityResult(GetContentContract()) {}
  /**
   * On denial the rationale flag decides the route: true goes to onAttachClicked, and false (for
   * example after "don't ask again") goes to onPhotoClicked.
   */
  private val cameraPermissionLauncher = registerForActivityResult(RequestPermissionContract()) { granted ->
    if (granted) presenter.onPickImageClicked() else {
      val needRationale = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
      if (needRationale) presenter.onAttachClicked() else presenter.onPhotoClicked()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered in onCreate so the listener exists before any result can arrive; the payload is
    // ignored and the presenter simply reloads.
    setFragmentResultListener("deleted_photo_request_code") { _, _ -> presenter.onRefresh() }
  }

  override fun showNumberError(error: String) {
    binding.tilNumber.setErrorOrClear(error)
  }

  override fun showExpirationDateError(error: String) {
    binding.tilEndDate.setErrorOrClear(error)
  }


  override fun closeScreen() {
    parentFragmentManager.popBackStack()
  }

  override fun openImageChooser(intent: Intent) {
    // Request code 2 comes back through onActivityResult below, which passes it to the presenter
    // unchanged.
    startActivityForResult(intent, 2)
  }

  override fun openInsurerSite() {
    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
  }

  override fun showAttachment(photo: PhotoVO) {
    // Uses the activity's fragment manager, so the photo screen replaces the whole flContainer;
    // the four animations cover enter, exit, pop-enter and pop-exit, and a back press returns
    // here.
    activity?.supportFragmentManager?.commit {
      setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
      replace(R.id.flContainer, GalmelorPhotoFragment.newInstance(photo.file?.absolutePath, photo.previewUrl, photo.downloadUrl))
      addToBackStack(null)
    }
  }

  override fun finishScreen() {
    // The result carries no data; the key alone tells the listener that the policy is gone.
    setFragmentResult("deleted_policy_request_code", Bundle.EMPTY)
    closeScreen()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    presenter.onActivityResult(requestCode, resultCode, data)
  }

  override fun showErrorBundle(payload: Bundle) {
    // Does nothing when the fragment is detached, since building the message needs a context.
    val context = context ?: return
    showToastMessage(context, getErrorMessage(payload, context))
  }

  override fun showAttachChooser() {
    documentLauncher.launch(null)
  }

  /**
   * With as?, nothing happens if the adapter is not a PhotoAdapter, for example before
   * setupPhotoList has run.
   */
  override fun showAttachments(items: List<Any>) {
    (binding.rvPhotos.adapter as? PhotoAdapter)?.submitItems(items)
  }

  override fun showLoading() {
    // The child fragment manager ties the dialog to this fragment; hideLoading and showContent
    // dismiss it through the same manager.
    LoadingDialog.show(childFragmentManager)
  }

  override fun showDeleteConfirmation() {
    // Only the positive button deletes; the negative button passes a null listener and just closes
    // the dialog.
    context?.let { context ->
      AlertDialogBuilder(context)
        .title(R.string.profile_dialog_title)
        .message(getString(R.string.profile_policy_dialog_message))
        .positiveAction(R.string.app_yes) { _, _ -> presenter.deletePolicy() }
        .negativeAction(R.string.app_no, null)
        .build().show()
    }
  }

  fun hideSoftKeyboard() {
    val view = view ?: return
    val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
  }

  override fun openCamera() {
    // Allow calls onHelpClicked and deny calls onAttachClicked; with cancelable(false) and
    // setCanceledOnTouchOutside(false), these buttons are the only way to close the dialog.
    AlertDialogBuilder(requireActivity())
      .title(R.string.permission_camera_title)
      .message(R.string.permission_camera_photo_subtitle)
      .positiveAction(R.string.permission_action_allow) { dialog, _ ->
        presenter.onHelpClicked()
        dialog.dismiss()
      }
      .negativeAction(R.string.permission_action_deny) { dialog, _ ->
        presenter.onAttachClicked()
        dialog.dismiss()
      }.cancelable(false)
      .build().apply {
        setCanceledOnTouchOutside(false)
      }.show()
  }

  override fun openEditScreen() {
    val context = context ?: return
    // The menu is anchored to the series field and the method returns if that field has no
    // EditText; a null item title becomes an empty string, and returning true marks the click as
    // consumed.
    PopupMenu(context, binding.tilSeries.editText ?: return).apply {
      inflate(R.menu.menu_galmelor_series)
      setOnMenuItemClickListener { item ->
        val text = item.title ?: ""
        binding.tilSeries.setTextWithoutHintAnimation(text)
        presenter.onSeriesChanged(text.toString())
        true
      }
    }.show()
  }

  fun showStoragePermissionRationale() {
    showToast(requireActivity(), R.string.permission_storage_title)
  }

  override fun setSaveEnabled(visible: Boolean) {
    // This changes visibility, so the button is hidden rather than greyed out.
    binding.btnSave.isVisible = visible
  }

  override fun showSeriesError(error: String) {
    binding.tilSeries.setErrorOrClear(error)
  }

  override fun hideLoading() {
    LoadingDialog.dismiss(childFragmentManager)
  }

  /**
   * The camera permission dialog's allow button asks for the permission again.
   */
  override fun openHelp() {
    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
  }

  override fun showContent() {
    hideLoading()
  }

  override fun showError(bundle: Bundle) {
    showErrorBundle(bundle)
  }

  override fun clearNumberError() {
    binding.tilNumber.setErrorOrClear(null)
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GalmelorPolicyInfoBinding {
    return GalmelorPolicyInfoBinding.inflate(inflater, container, false)
  }

  /**
   * Runs after the binding exists, so every setup step can reach the views.
   */
  override fun View.onViewBound() {
    setupToolbar()
    setupPhotoList()
    setupClickListeners()
  }

  private fun setupToolbar() {
    with(binding.toolbar) {
      setNavigationOnClickListener { presenter.onCloseClicked() }
      setTitle(getString(R.string.galmelor))
      context?.let { navigationIcon?.tintDrawableRes(it, R.color.base_black) }
    }
  }

  private fun setupPhotoList() {
    binding.rvPhotos.run {
      // Taps on photos reach presenter.onItemClicked through the adapter callback.
      layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
      adapter = PhotoAdapter(presenter::onItemClicked)
    }
  }

  private fun setupClickListeners() {
    binding.run {
      ivDeletePolicy.setOnClickListener { presenter.onDeleteClicked() }
      tilSeries.editText?.setOnClickListener { presenter.onEditClicked() }
      tilNumber.addDebouncedTextListener { text -> presenter.onNumberChanged(text) }
      tilEndDate.editText?.setOnClickListener { presenter.onDetailsClicked() }
      // The submitted values are read from the fields at click time, so they match what is on
      // screen.
      btnSave.setOnClickListener {
        presenter.submitForm(
          series = tilSeries.getInputText(),
          number = tilNumber.getInputText(),
          expirationDate = tilEndDate.getInputText()
        )
      }
    }
  }

  override fun setExpirationDate(date: String) {
    binding.tilEndDate.setInputTextOrClear(date)
  }


  override fun openPolicyDetails() {
    // Every dismissal, whether after a confirm or a cancel, schedules the keyboard to hide.
    createDatePicker().apply {
      addOnPositiveButtonClickListener { date ->
        presenter.onExpirationDateChanged(date)
      }
      addOnDismissListener { hideKeyboardDelayed() }
    }.show(childFragmentManager, null)
  }

  // Hides the keyboard shortly after the date picker is gone
  private fun hideKeyboardDelayed() {
    // The 100 ms delay runs on the root view, and the context is checked again when the delay
    // ends, so nothing happens if the fragment has been detached by then.
    view?.let { rootView ->
      rootView.postDelayed({ context?.hideKeyboardFor(rootView) }, 100L)
    }
  }

  override fun showPolicy(policy: PolicyViewObject) {
    // One color serves all three fields: black when editable, grey when read-only.
    val color = if (policy.isEditable) R.color.base_black else R.color.base_gray
    with(binding) {
      // A null field keeps its current text, color and enabled state.
      policy.series?.let { series ->
        tilSeries.setTextWithoutHintAnimation(series)
        tilSeries.editText?.setTextColorRes(color)
        tilSeries.editText?.isEnabled = policy.isEditable
      }
      policy.number?.let { number ->
        tilNumber.setTextWithoutHintAnimation(number)
        tilNumber.editText?.setTextColorRes(color)
        tilNumber.editText?.isEnabled = policy.isEditable
      }
      policy.endDate?.let { endDate ->
        tilEndDate.setTextWithoutHintAnimation(endDate)
        tilEndDate.editText?.setTextColorRes(color)
        tilEndDate.editText?.isEnabled = policy.isEditable
      }
      // The status group is shown only for an original policy.
      groupStatus.isVisible = policy.isOriginal
    }
  }

  companion object {

    /**
     * These keys must match the ones the presenter reads in readArguments.
     */
    fun buildArguments(vehiclePlate: String, policyId: Long) = bundleOf(
      "argument_vehicle_plate" to vehiclePlate,
      "argument_policy_id" to policyId
    )

    fun newInstance(vehiclePlate: String, policyId: Long) = GalmelorPolicyInfoFragment().apply {
      arguments = buildArguments(vehiclePlate, policyId)
    }
  }
}
