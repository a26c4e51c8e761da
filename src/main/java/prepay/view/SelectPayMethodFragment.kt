/*
 * Shows a bottom sheet that lists payment methods and acts as the view for a presenter, which gets
 * this fragment's arguments when it is created. Taps on list items go to the presenter. The
 * presenter sends back the loading state, the method list, a card-deletion prompt, a chosen method
 * or a close request. A chosen method goes to the parent fragment if that fragment implements
 * PaymentMethodListener. The binding and the adapter exist only between onViewCreated and
 * onDestroyView.
 */
package prepay.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DialogSelectPayMethodBinding
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import paymentmethods.PaymentMethodAdapter
import paymentmethods.PaymentMethodItem
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.common.app.App
import ru.syredex.android.prepay.PrepayPresenter
import ru.syredex.android.prepay.paymethod.SelectPayMethodPresenter
import ru.rostaxes.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class SelectPayMethodFragment : MvpBottomSheetDialogFragment(), PrepayView {

    /**
     * Set in onAttach. It stays null when there is no parent fragment or the parent does not
     * implement the interface, and then selections are silently dropped.
     */
    private var listener: PaymentMethodListener? = null

    private var _binding: DialogSelectPayMethodBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * then.
     */
    private val binding: DialogSelectPayMethodBinding get() = _binding!!

    /**
     * Built by the app component and given this fragment's arguments, which are the bundle packed
     * by newInstance.
     */
    private val presenter: SelectPayMethodPresenter by moxyPresenter {
        App.component().selectPayMethodPresenter().apply {
            setArguments(arguments)
        }
    }

    private lateinit var adapter: PaymentMethodAdapter

    private fun setupRecyclerView() = with(binding.rvItems) {
        // A click that carries no arguments is passed on as Bundle.EMPTY, so the presenter never
        // receives a null bundle.
        this@SelectPayMethodFragment.adapter = PaymentMethodAdapter { item, args -> presenter.onItemClick(item, args ?: Bundle.EMPTY) }

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        setHasFixedSize(true)
        setLayoutManager(layoutManager)
        setAdapter(this@SelectPayMethodFragment.adapter)
    }

    override fun showPayMethods(payMethods: List<PaymentMethodItem>) {
        // Relies on the adapter created in onViewCreated. The whole list is replaced and fully
        // redrawn.
        adapter.setItems(payMethods)
        adapter.notifyDataSetChanged()
    }

    override fun showLoading(loading: Boolean) {
        // The spinner and the list take turns, so exactly one of them is visible.
        binding.pbLoading.visibility = if (loading) View.VISIBLE else View.GONE
        binding.rvItems.visibility = if (loading) View.GONE else View.VISIBLE
    }

    override fun close() {
        dismiss()
    }

    override fun selectPaymentMethod(
        paymentMethod: PrepayPresenter.PaymentMethod,
        recurringCardId: String?,
    ) {
        listener?.onPaymentMethodSelected(paymentMethod, recurringCardId)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? PaymentMethodListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogSelectPayMethodBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()

        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    override fun showDeleteCardDialog(recurringTransactionId: String) {
        // Shows nothing when the fragment is detached, since the dialog needs a context.
        val context = context ?: return

        val dialog = MaterialAlertDialogBuilder(context)
            .setTitle(R.string.prepay_delete_card_title)
            .setMessage(R.string.prepay_delete_card_text)
            .setPositiveButton(R.string.app_ok) { _, _ ->
                presenter.deleteRecurringCard(recurringTransactionId)
            }
            .setNegativeButton(R.string.app_cancel, null)
            .create()
        // Only the buttons close the prompt: OK deletes the card through the presenter, and Cancel
        // just dismisses it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    interface PaymentMethodListener {
        fun onPaymentMethodSelected(paymentMethod: PrepayPresenter.PaymentMethod, recurringCardId: String?)
    }

    companion object {

        /**
         * Packs the three inputs under fixed string keys into the arguments that the presenter
         * receives at creation.
         */
        fun newInstance(
            paymentSystem: String,
            paymentsType: List<PaymentType>,
            recurringCards: List<*>,
        ): SelectPayMethodFragment {
            return SelectPayMethodFragment().apply {
                arguments = bundleOf(
                    "extra_payment_types" to paymentsType,
                    "extra_payment_system" to paymentSystem,
                    "extra_recurring_cards" to recurringCards
                )
            }
        }
    }
}
