package calculator

import androidx.annotation.StringRes
import ru.rostaxes.android.R

/**
 * A case of the tax deduction calculator; [textRes] is the title of its tab.
 */
enum class ReturnCase(@StringRes val textRes: Int) {
    MORTGAGE(R.string.sydavan_return_case_mortgage),
    INSURANCE(R.string.sydavan_return_case_insurance),
    REAL_ESTATE(R.string.sydavan_return_case_real_estate),
    FITNESS(R.string.sydavan_return_case_fitness),
    EDUCATION(R.string.sydavan_return_case_education),
    MEDICAL(R.string.sydavan_return_case_medical),
    INVESTMENTS(R.string.sydavan_return_case_investments),
    NPF(R.string.sydavan_return_case_npf)
}
