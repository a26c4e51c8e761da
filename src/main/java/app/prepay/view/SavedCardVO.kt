package app.prepay.view

import androidx.annotation.DrawableRes

/**
 * VO для отображения сохраненной карты в выборе способа оплаты.
 *
 * @property iconResId Ид ресурса с иконкой
 * @property title Отображаемое имя карты
 * @property transactionId Id транзакции
 * @property isSelected Признак выбранности
 */
data class SavedCardVO(
    @DrawableRes val iconResId: Int,
    val title: String,
    val transactionId: Long,
    override var isSelected: Boolean = false,
) : PaymentMethodItem
