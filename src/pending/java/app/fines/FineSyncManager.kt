package app.fines

import app.contacts.dao.InnEntity
import app.hash.HashEntity
import app.order.dao.OrderEntity
import app.transport.TransportEntity
import app.transport.dao.TransportDbEntity
import app.vehicle.HashRecord
import dao.DriverLicense
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function5
import kotlin.jvm.internal.Ref
import ru.syredex.android.common.database.fine.FineEntity
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.network.response.TalveVikResponse
import ru.syredex.android.common.network.response.ProfileListResponse
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Profile
import ru.syredex.android.profile.entities.ProfileDocument
import ru.syredex.android.profile.entities.Transport

object ListToFlowMapper : Function1<List<CompletableSource>, CompletableSource> {
    override fun invoke(it: List<CompletableSource>) = transform(it)
    fun transform(it: List<CompletableSource>): CompletableSource = Completable.merge(it)
}

object IdListMapper : Function1<List<DriverLicense>, List<Any?>> {
    override fun invoke(it: List<DriverLicense>) = transform(it)
    fun transform(it: List<DriverLicense>) = it.map { it.id }
}

object SubIdListMapper : Function1<List<InnEntity>, List<Any?>> {
    override fun invoke(it: List<InnEntity>) = transform(it)
    fun transform(it: List<InnEntity>) = it.map { it.entityId }
}

object ItemTitleListMapper : Function1<List<OrderEntity>, List<Order>> {
    override fun invoke(it: List<OrderEntity>) = transform(it)
    fun transform(it: List<OrderEntity>) = it.map { it.toOrder() }
}

object IdFlagPairMapper : Function1<List<TransportEntity>, List<FineSyncManager.DocumentState>> {
    override fun invoke(it: List<TransportEntity>) = transform(it)
    fun transform(it: List<TransportEntity>) = it.map { FineSyncManager.DocumentState(it.id, it.isFinesLoaded) }
}

object KeyListMapper : Function1<List<TransportDbEntity>, List<Any?>> {
    override fun invoke(it: List<TransportDbEntity>) = transform(it)
    fun transform(it: List<TransportDbEntity>) = it.map { it.id }
}

object OrderByIdMapper : Function1<List<Order>, Map<Any?, Order>> {
    override fun invoke(it: List<Order>) = transform(it)
    /**
     * On duplicate ids the last order in the list wins.
     */
    fun transform(it: List<Order>) = it.associateBy { it.id }
}

object IdValuePairMapper : Function1<List<DriverLicense>, List<FineSyncManager.DocumentState>> {
    override fun invoke(it: List<DriverLicense>) = transform(it)
    fun transform(it: List<DriverLicense>) = it.map { FineSyncManager.DocumentState(it.id, it.value) }
}

/**
 * Переносит признак новизны и дату создания из локальных заказов в пришедшие с сервера.
 * Заказы, которых нет локально, помечаются новыми с текущим временем.
 */
class OrderMergeWithLocal(
        private val remoteOrders: List<Order>) : Function1<Map<Any?, Order>, List<Order>> {

    override fun invoke(localOrderMap: Map<Any?, Order>) = merge(localOrderMap)
    fun merge(localOrderMap: Map<Any?, Order>): List<Order> {
        // One timestamp is taken for the whole batch, so every new order in one call gets the same
        // creation date.
        val currentTime = System.currentTimeMillis()
        remoteOrders.forEach { order ->
            val oldOrder = localOrderMap[order.id]
            if (oldOrder != null) {
                order.isNewOrder = oldOrder.isNewOrder
                // The local creation date wins. If the local order has none, the order is dated
                // now.
                order.creationDate = oldOrder.creationDate ?: currentTime
            } else {
                order.isNewOrder = true
                order.creationDate = currentTime
            }
        }
        // The remote orders are changed in place and the same list is returned.
        return remoteOrders
    }
}

object ValueListMapper : Function1<List<HashEntity>, List<Any?>> {
    override fun invoke(it: List<HashEntity>) = transform(it)
    fun transform(it: List<HashEntity>) = it.map { it.toDbEntity() }
}

/**
 * Возвращает штрафы из заказов; входной список не используется.
 */
class FineFromOrderFilter(
        private val orders: List<Order>) : Function1<List<*>, List<Fine>> {

    override fun invoke(it: List<*>) = filter(it)
    fun filter(it: List<*>): List<Fine> {
        // The input list is ignored. Fines come from the orders given to the constructor, and
        // orders without a fine are skipped.
        return orders.mapNotNull { it.fine }
    }
}

object IdTrueMapper : Function1<List<InnEntity>, List<FineSyncManager.DocumentState>> {
    override fun invoke(it: List<InnEntity>) = transform(it)
    /**
     * INN documents are always marked as loaded, unlike transports, which keep their own flag.
     */
    fun transform(it: List<InnEntity>) = it.map { FineSyncManager.DocumentState(it.entityId, true) }
}

object FineEntityMapper : Function1<List<FineEntity>, List<Any?>> {
    override fun invoke(it: List<FineEntity>) = transform(it)
    fun transform(it: List<FineEntity>) = it.map { it.statementDate }
}

object FineByIdMapper : Function1<List<Fine>, Map<Any?, Fine>> {
    override fun invoke(it: List<Fine>) = transform(it)
    /**
     * On duplicate ids the last fine in the list wins.
     */
    fun transform(it: List<Fine>) = it.associateBy { it.id }
}

/**
 * Переносит признак новизны и дату создания из локальных штрафов в пришедшие с сервера
 * и помечает все штрафы как штрафы заказа.
 */
class FineMergeWithLocal(
        private val remoteFines: List<Fine>) : Function1<Map<Any?, Fine>, List<Fine>> {

    override fun invoke(localFinesMap: Map<Any?, Fine>) = merge(localFinesMap)
    fun merge(localFinesMap: Map<Any?, Fine>): List<Fine> {
        // All new fines in one call share this timestamp.
        val currentTime = System.currentTimeMillis()
        remoteFines.forEach { fine ->
            val oldFine = localFinesMap[fine.id]
            if (oldFine != null) {
                fine.isNewFine = oldFine.isNewFine
                // Every merged fine is flagged as an order fine, whether or not it was known
                // locally.
                fine.orderFine = true
                fine.creationDate = oldFine.creationDate ?: currentTime
            } else {
                fine.isNewFine = true
                fine.orderFine = true
                fine.creationDate = currentTime
            }
        }
        return remoteFines
    }
}

object IdValueMapper : Function1<List<DriverLicense>, Map<Any?, Any?>> {
    override fun invoke(it: List<DriverLicense>) = transform(it)
    /**
     * On duplicate ids the value from the last license wins.
     */
    fun transform(it: List<DriverLicense>) = it.associate { it.id to it.value }
}

object FirstProfileExtractor
    : Function1<ProfileListResponse, Profile?> {

    override fun invoke(it: ProfileListResponse) = transform(it)
    // Null when the response holds no profiles. Only the first profile is used.
    fun transform(it: ProfileListResponse) = it.profiles.firstOrNull()
}

object KeyValueMapper : Function1<List<TransportEntity>, Map<Any?, Pair<Boolean, Any?>>> {
    override fun invoke(it: List<TransportEntity>) = transform(it)
    /**
     * Each transport id maps to its loaded flag paired with its fines count.
     */
    fun transform(it: List<TransportEntity>) =
            it.associate { it.id to (it.isFinesLoaded to it.finesCount) }
}

/**
 * Находит локальные идентификаторы, которых больше нет в профиле с сервера.
 */
class ProfileDiffCalculator(
        private val profile: Profile) : Function5<Map<Long, Any?>, Map<Long, Any?>, Map<Long, Any?>, Map<Long, Any?>, Map<Long, Any?>, FineSyncManager.RemoveData> {

    override fun apply(
            t1: Map<Long, Any?>,
            t2: Map<Long, Any?>,
            t3: Map<Long, Any?>,
            t4: Map<Long, Any?>,
            t5: Map<Long, Any?>) = getRemoveData(t1, t2, t3, t4, t5)

    fun getRemoveData(
            localTransports: Map<Long, Any?>,
            localDriverLicenses: Map<Long, Any?>,
            localInns: Map<Long, Any?>,
            localPassports: Map<Long, Any?>,
            localOrganizations: Map<Long, Any?>): FineSyncManager.RemoveData {
        // Each "in" check scans these lists from the start, so the cost grows with local count
        // times remote count.
        val remoteTransports = profile.transports.map(Transport::transportId)
        val remoteDriverLicenses = profile.profileDocuments.flatMap(ProfileDocument::driverLicenses)
                .map(Dl::id)
        val remoteInns = profile.profileDocuments.flatMap(ProfileDocument::inns)
                .map(Inn::id)
        val remotePassports = profile.profileDocuments.flatMap(ProfileDocument::passports)
                .map(Passport::id)
        val remoteOrganizations = profile.organizations.map { it.id }
        // Any local id absent from the profile is scheduled for removal. For example, local keys
        // {1, 2, 3} against remote [2, 3] give [1]. An empty remote list removes every local id of
        // that kind.
        val transportIdRemove = localTransports.keys.filter { it !in remoteTransports }
        val driverLicenseIdRemove = localDriverLicenses.keys.filter { it !in remoteDriverLicenses }
        val innIdRemove = localInns.keys.filter { it !in remoteInns }
        val passportIdRemove = localPassports.keys.filter { it !in remotePassports }
        val organizationIdRemove = localOrganizations.keys.filter { it !in remoteOrganizations }
        return FineSyncManager.RemoveData(
                transportIdRemove, driverLicenseIdRemove, innIdRemove,
                passportIdRemove, organizationIdRemove)
    }
}

class ProfileSaveAction(
        private val profile: Profile) : Function1<FineSyncManager.RemoveData, SingleSource<*>> {

    override fun invoke(it: FineSyncManager.RemoveData) = run(it)
    /**
     * The removal data is ignored, and the stored profile is always emitted.
     */
    fun run(it: FineSyncManager.RemoveData): SingleSource<*> = Single.just(profile)
}

/**
 * Запоминает полученный идентификатор и вызывает сохранение по документу.
 */
class PaymentRequestStep(
        private val paymentIdRef: Ref.ObjectRef<Long?>,
        private val fineSync: FineSyncManager,
        private val documentState: FineSyncManager.DocumentState,
        private val documentType: HashRecord.DocumentType,
        private val note: String?
) : Function1<Long, SingleSource<*>> {
    override fun invoke(it: Long) = run(it)

    fun run(it: Long): SingleSource<*> {
        // The id is stored in the shared ref before saving, so later steps can read it even though
        // the save result does not carry it.
        paymentIdRef.element = it
        // A null note reaches the service as the four-letter text "null", because Kotlin's
        // toString on a null reference returns that string.
        return fineSync.paymentService.save(documentState.id, documentType.value, note.toString())
    }
}

object IdMapByKey : Function1<List<DriverLicense>, Map<Any?, DriverLicense>> {
    override fun invoke(it: List<DriverLicense>) = transform(it)
    /**
     * On duplicate ids the last license in the list wins.
     */
    fun transform(it: List<DriverLicense>) = it.associateBy { it.id }
}

class ResponseConstant(
        private val response: TalveVikResponse
) : Function1<Unit, TalveVikResponse> {
    override fun invoke(it: Unit) = respond(it)
    /**
     * Always returns the response given at construction, whatever the input.
     */
    fun respond(it: Unit) = response
}
