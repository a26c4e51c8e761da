/*
 * Maps a card number to a drawable. The number's leading digits pick a payment network through
 * prefix patterns, and that network picks its icon, with a generic card icon when nothing matches.
 * A separate lookup maps a bank name string to a bank logo.
 */
package app.inject

import ru.rostaxes.android.R

/**
 * Детектор платёжных систем
 */
object CardTypeDetector {

    /**
     * Patterns are tried in list order and the first match wins; each ends in .* so only the
     * prefix matters. For example, 2221… is MASTER_CARD, while 2200… fails that pattern and
     * becomes MIR.
     */
    private val patterns = listOf(
        CardType.VISA to """^4.*""".toRegex(),
        CardType.MASTER_CARD to """^(222[1-9]|22[3-9]|2[3-6]|271|270|2720|5[1-5]).*""".toRegex(),
        CardType.MAESTRO to """^(50|56|57|58|639|67).*""".toRegex(),
        CardType.MIR to """^(220[0-4]).*""".toRegex()
    )

    enum class CardType {
        UNDEFINED,
        VISA,
        MASTER_CARD,
        MIR,
        MAESTRO
    }

    /**
     * An empty or unmatched string gives UNDEFINED.
     */
    private fun detectType(cardNumber: String): CardType = patterns
        .find { (_, pattern) -> pattern.matches(cardNumber) }
        ?.first ?: CardType.UNDEFINED

    fun getCardIcon(card: String) : Int {
        return when(detectType(card)) {
            CardType.VISA -> R.drawable.ic_card_visa
            CardType.MASTER_CARD -> R.drawable.ic_card_master_card
            CardType.MAESTRO -> R.drawable.ic_card_maestro
            CardType.MIR -> R.drawable.ic_card_mir
            else -> R.drawable.ic_bank_card
        }
    }

    /**
     * Uses an exact, case-sensitive match against the enum values; any other name gives the
     * generic card icon.
     */
    fun getBankLogo(bankName: String) : Int {
        when(bankName) {
            Bank.TINKOFF.value -> return R.drawable.ic_tinkoff
            Bank.SBER.value -> return R.drawable.ic_sber
            Bank.VTB.value -> return R.drawable.ic_vtb
            Bank.ALFA.value -> return R.drawable.ic_alfa
            Bank.GAZPROM.value -> return R.drawable.ic_gazprom
            Bank.RSHB.value -> return R.drawable.ic_rshb
            Bank.OTKRITIE.value -> return R.drawable.ic_otkritie
            Bank.SOVCOMBANK.value -> return R.drawable.ic_sovcom
            Bank.TOCHKA.value -> return R.drawable.ic_tochka
            Bank.RAIFFEISEN.value -> return R.drawable.ic_raiff
            Bank.ROSBANK.value -> return R.drawable.ic_rosbank
        }
        return R.drawable.ic_bank_card
    }

    enum class Bank(val value: String) {
        TINKOFF("tinkoff"),     // Тинькофф
        SBER("sberbank"),       // Сбербанк
        VTB("vtb"),             // Банк ВТБ
        ALFA("alfabank"),       // Альфа-Банк
        GAZPROM("gazprombank"), // Газпромбанк
        RSHB("rshb"),           // Россельхозбанк
        OTKRITIE("openbank"),   // Открытие
        SOVCOMBANK("sovcombank"),// Совкомбанк
        TOCHKA("tochka"),       // Точка банк
        RAIFFEISEN("raiffeisen"),// Райфайзенбанк
        ROSBANK("rosbank")      // Росбанк
    }
}
