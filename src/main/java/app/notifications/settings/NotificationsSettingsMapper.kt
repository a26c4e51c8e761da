/*
 * Turns a settings response into the flat list the adapter renders. toListItems adds a common
 * section only when it has groups, led by SelectionChangedListener and a header from a string
 * resource. It then adds one section per car, led by SelectionChangedListener and the car label.
 * buildCommonItems and buildCarItems emit a TypeHeaderVO per group, then its items separated by
 * DividerItem, and mark each background TOP, MIDDLE or BOTTOM by position.
 */
package app.notifications.settings

import android.content.res.Resources
import app.notifications.DividerItem
import app.notifications.GlobalHeaderItem as HeaderItem
import app.notifications.NotificationItemVO as NotificationItem
import app.notifications.SpaceItem as SelectionChangedListener
import app.notifications.TypeHeaderVO
import app.notifications.settings.NotificationType as NotificationItemType
import feed.ListItem
import ru.syredex.android.galmelor.notifications.settings.entity.Car
import ru.syredex.android.galmelor.notifications.settings.entity.Category
import ru.syredex.android.galmelor.notifications.settings.entity.Common
import ru.syredex.android.galmelor.notifications.settings.entity.NotificationsSettingsResponse
import ru.rostaxes.android.R

fun NotificationsSettingsResponse.toListItems(resources: Resources): List<Any> {
    val result = mutableListOf<Any>()

    notifications.common.takeIf { it.isNotEmpty() }?.let { common ->
        result += SelectionChangedListener
        result += HeaderItem(resources.getString(R.string.notifications_category_common))
        result.addAll(buildCommonItems(common, categories))
    }

    notifications.cars.takeIf { it.isNotEmpty() }?.let { cars ->
        result.addAll(buildCarItems(cars, categories))
    }

    return result
}

/**
 * Take two groups holding two items and one item. The output is TypeHeaderVO(TOP), Divider,
 * Item(MIDDLE), Divider, Item(MIDDLE), Divider, TypeHeaderVO(MIDDLE), Divider, Item(BOTTOM).
 * BOTTOM goes only to the last item of the last group, so if that group has no data, no item gets
 * it.
 */
private fun buildCommonItems(
        commons: List<Common>,
        categories: List<Category>
): List<Any> {
    val result = mutableListOf<Any>()
    commons.forEachIndexed { index, common ->
        val isTopGroup = index == 0
        val background = if (isTopGroup) BackgroundType.TOP else BackgroundType.MIDDLE
        result += TypeHeaderVO(background, common.label, common.description)

        common.data.forEachIndexed { itemIndex, data ->
            val isBottomItem = itemIndex == common.data.lastIndex
            val isLastBackground = isBottomItem && index == commons.lastIndex
            val itemBackground = if (isLastBackground) BackgroundType.BOTTOM else BackgroundType.MIDDLE

            // A linear search runs for each item; a category key with no match gives an empty name
            // rather than failing.
            val categoryName = categories.firstOrNull { it.key == data.category }?.label ?: ""

            // A divider comes before every item. A group's last MIDDLE item also gets one after,
            // while the BOTTOM item does not.
            result += DividerItem
            // The item is disabled exactly when data.value is false.
            result += NotificationItem(itemBackground, categoryName, data.key, isDisabled = !data.value, type = NotificationItemType.COMMON)

            if (itemBackground === BackgroundType.MIDDLE && isBottomItem) {
                result += DividerItem
            }
        }
    }

    return result
}

/**
 * Unlike the common section, TOP and BOTTOM restart for each car, since both come from indexes
 * within car.settings; each item also carries the car id.
 */
private fun buildCarItems(
        cars: List<Car>,
        categories: List<Category>
): List<Any> {
    val result = mutableListOf<Any>()
    cars.forEach { car ->
        result += SelectionChangedListener
        result += HeaderItem(car.label)

        car.settings.forEachIndexed { index, setting ->
            val isTopGroup = index == 0
            val background = if (isTopGroup) BackgroundType.TOP else BackgroundType.MIDDLE
            result += TypeHeaderVO(background, setting.label, setting.description)

            setting.data.forEachIndexed { itemIndex, data ->
                val isBottomItem = itemIndex == setting.data.lastIndex
                val isLastBackground = isBottomItem && index == car.settings.lastIndex
                val itemBackground = if (isLastBackground) BackgroundType.BOTTOM else BackgroundType.MIDDLE
                val categoryName = categories.firstOrNull { it.key == data.category }?.label ?: ""

                result += DividerItem
                result += NotificationItem(itemBackground, categoryName, data.key, car.id, !data.value, NotificationItemType.CAR)
                // This is the same rule as in buildCommonItems: itemBackground is only ever MIDDLE
                // or BOTTOM, so not BOTTOM here means MIDDLE.
                if (itemBackground !== BackgroundType.BOTTOM && itemIndex == setting.data.lastIndex) {
                    result += DividerItem
                }
            }
        }
    }

    return result
}
