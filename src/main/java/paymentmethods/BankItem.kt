/*
 * Wraps one Bank so the bank adapter can bind it to a row.
 */
package paymentmethods

import ru.syredex.android.common.network.response.Bank

class BankItem(
    val bank: Bank
)
