/*
 * Builds the app-wide singletons for Dagger. One OkHttpClient and one Moshi instance feed two
 * Retrofit APIs and a Picasso image loader. The Room database, built with its migration chain, is
 * itself a dependency of the HTTP client, so Dagger creates the database first, then the client,
 * then the Retrofit services and Picasso. Every provider is @Singleton, so each object is built
 * once per component and shared by all its consumers.
 */
package app.di2

import android.app.DownloadManager
import android.content.Context
import android.content.res.Resources
import android.provider.Settings
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import api.AutoPaymentApi
import api.FinesApi
import api.TrustAllManager
import com.squareup.moshi.Moshi
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import dagger.Module
import dagger.Provides
import app.inject.FlavorProvider
import app.inject.GooglePayHelper
import app.main2.NetworkStateHolder
import app.db.migration.DocumentsSnilsMigration
import app.db.migration.FineDaysLeftMigration
import app.db.migration.FinesMigration
import app.db.migration.FinesRebuildMigration
import app.db.migration.HashTableMigration
import app.db.migration.Migration2To3
import app.db.migration.Migration3To4
import migration.Migration4To5
import migration.Migration5To6
import migration.Migration6To7
import app.db.migration.Migration22To23
import app.db.migration.Migration23To24
import app.db.migration.Migration24To25
import app.db.migration.Migration25To26
import app.db.migration.Migration26To27
import app.db.migration.Migration27To28
import app.db.migration.Migration28To29
import app.db.migration.Migration29To30
import app.db.migration.Migration30To31
import app.db.migration.Migration31To32
import app.db.migration.Migration32To33
import app.db.migration.Migration33To34
import app.db.migration.OrderNewFlagMigration
import app.db.migration.PolicyBeginDateMigration
import app.db.migration.TaxPartialPaymentMigration
import app.db.migration.TaxParentIdMigration
import app.db.migration.TaxPositionMigration
import app.db.migration.TaxYearDetailsMigration
import app.db.migration.TaxesFromArtsMigration
import app.db.migration.TaxesRebuildMigration
import app.db.migration.TaxesRecreateMigration
import app.db.migration.WidgetsTableMigration
import app.network.ApiErrorInterceptor
import app.network.CommonParamsInterceptor
import app.network.WaitRetryInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import app.cache.MemCache
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import ru.syredex.android.autopayment.entity.AutoPayment
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.database.migrations.Migration1To2
import ru.syredex.android.common.entities.Document
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.network.adapter.PopupAdapterFactory
import ru.syredex.android.common.network.adapter.PopupContentAdapterFactory
import ru.syredex.android.common.network.adapter.PopupItemAdapterFactory
import ru.syredex.android.common.network.adapter.WidgetAdapterFactory
import ru.syredex.android.common.network.interceptors.LoggingInterceptor
import ru.syredex.android.common.network.response.SydavanRegisterUserResponse
import ru.syredex.android.common.network.response.UserTransferStatusResponse
import ru.syredex.android.common.serializers.AnyBooleanAdapter
import ru.syredex.android.common.serializers.AnyStringAdapter
import ru.syredex.android.common.serializers.BigDecimalAdapter
import ru.syredex.android.common.serializers.CoordinatesAdapter
import ru.syredex.android.common.serializers.DateTimeAdapter
import ru.syredex.android.common.serializers.NullToEmptyStringAdapter
import ru.syredex.android.common.serializers.NullToLongAdapter
import ru.syredex.android.common.serializers.StringToLongAdapter
import ru.syredex.android.feed.widget.base.WidgetText
import ru.syredex.android.payment.entities.PaymentStatusResponse
import ru.syredex.android.payment.entities.PaymentTokenResponse
import ru.syredex.android.taxes.entities.TaxDetail
import ru.syredex.android.taxes.entities.TaxPayInfo
import ru.syredex.android.taxes.entities.TaxPaymentFlow
import app.session.SessionStore
import app.review.AppPreferences
import app.review.UserRepository
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

/**
 * Holds no state apart from a constant. Each provider is a plain factory method that Dagger calls
 * when the dependency is first needed.
 */
@Module
class AppModule {

    companion object {
        /**
         * Disk cache limit for image downloads only: 1024 × 1024 × 256 = 268,435,456 bytes, kept a
         * Long by the L suffix as the Cache constructor expects.
         */
        private const val CACHE_SIZE = 1024 * 1024 * 256L  // 256Mb
    }

    /**
     * Returns the same builder it was given, so it can sit inside the client's builder chain
     * through let.
     */
    private fun configureSsl(
        builder: OkHttpClient.Builder,
        flavorProvider: FlavorProvider
    ): OkHttpClient.Builder =
        builder.also {
            if (flavorProvider.isDebug) {
                val trustAllCerts = TrustAllManager()
                val sslContext = SSLContext.getInstance("SSL")
                sslContext.init(null, arrayOf<TrustManager>(trustAllCerts), null)
                val sslSocketFactory = sslContext.socketFactory

                it.sslSocketFactory(sslSocketFactory, trustAllCerts)
            }
        }

    /**
     * A JVM system property, when set, overrides the base URL; otherwise the built-in default is
     * used. Retrofit requires a base URL ending in a slash. The RxJava2 adapter lets
     * AutoPaymentApi methods return Rx types.
     */
    @Provides
    @Singleton
    fun providePaymentService(httpClient: OkHttpClient, moshi: Moshi) =
        Retrofit.Builder()
            .baseUrl(System.getProperty("app.payment.baseUrl") ?: "https://payment.service.example/")
            .client(httpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
            .build()
            .create(AutoPaymentApi::class.java)

    /**
     * Same setup as the payment service but with its own Retrofit instance, so converter or
     * call-adapter changes must be made in both.
     */
    @Provides
    @Singleton
    fun provideApiService(httpClient: OkHttpClient, moshi: Moshi) =
        Retrofit.Builder()
            .baseUrl(System.getProperty("app.api.baseUrl") ?: "https://api.service.example/105/api/")
            .client(httpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
            .build()
            .create(FinesApi::class.java)

    /**
     * Room keys each migration by its start and end version and chains them from the stored
     * version to the current one, so the order of these calls does not set the order they run in.
     * A gap in the chain stops Room from opening the database. TRUNCATE journal mode replaces
     * Room's default write-ahead logging with a rollback journal.
     */
    @Provides
    @Singleton
    fun provideDatabase(context: Context, moshi: Moshi, preferencesManager: AppPreferences) =
        Room.databaseBuilder(context, Database::class.java, "app.db")
            .addMigrations(Migration1To2(preferencesManager, moshi))
            .addMigrations(Migration2To3())
            .addMigrations(Migration3To4())
            .addMigrations(Migration4To5())
            .addMigrations(Migration5To6())
            .addMigrations(PolicyBeginDateMigration())
            .addMigrations(FinesMigration(preferencesManager))
            .addMigrations(HashTableMigration())
            .addMigrations(WidgetsTableMigration())
            .addMigrations(Migration6To7())
            .addMigrations(TaxesFromArtsMigration())
            .addMigrations(TaxYearDetailsMigration())
            .addMigrations(FineDaysLeftMigration())
            .addMigrations(FinesRebuildMigration())
            .addMigrations(TaxPartialPaymentMigration())
            .addMigrations(TaxesRecreateMigration())
            .addMigrations(TaxPositionMigration())
            .addMigrations(TaxParentIdMigration())
            .addMigrations(TaxesRebuildMigration())
            .addMigrations(OrderNewFlagMigration())
            .addMigrations(DocumentsSnilsMigration())
            .addMigrations(Migration22To23())
            .addMigrations(Migration23To24())
            .addMigrations(Migration24To25())
            .addMigrations(Migration25To26())
            .addMigrations(Migration26To27())
            .addMigrations(Migration27To28())
            .addMigrations(Migration28To29())
            .addMigrations(Migration29To30())
            .addMigrations(Migration30To31())
            .addMigrations(Migration31To32())
            .addMigrations(Migration32To33())
            .addMigrations(Migration33To34())
            .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
            .addCallback(object : RoomDatabase.Callback() {
                // Runs on every open of the database, not only after an upgrade, so migrateUser is
                // called again against an already migrated schema.
                override fun onOpen(db: SupportSQLiteDatabase) {
                    Migration1To2.migrateUser(db, preferencesManager, moshi)
                }
            })
            .build()

    /**
     * getSystemService returns an untyped object, so the cast is needed to expose the
     * DownloadManager API.
     */
    @Provides
    @Singleton
    fun provideDownloadManager(context: Context): DownloadManager =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * Application interceptors handle the request in the order added and the response in reverse.
     * ApiErrorInterceptor therefore sends first and sees the reply last, after the retry and
     * logging steps. The database-backed LoggingInterceptor sits closest to the network and sees
     * the request after every earlier interceptor has changed it. Timeouts are 15 s to connect and
     * 70 s to read.
     */
    @Provides
    @Singleton
    fun provideHttpClient(
        httpInterceptor: CommonParamsInterceptor,
        database: Database,
        moshi: Moshi,
        flavorProvider: FlavorProvider
    ): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(70, TimeUnit.SECONDS)
            .let { configureSsl(it, flavorProvider = flavorProvider) }
            .addInterceptor(ApiErrorInterceptor(moshi))
            .addInterceptor(httpInterceptor)
            .addInterceptor(WaitRetryInterceptor(moshi))
            .addInterceptor(
                com.ihsanbal.logging.LoggingInterceptor.Builder()
                    .setLevel(com.ihsanbal.logging.Level.NONE)
                    .log(4)
                    .build()
            )
            .addInterceptor(LoggingInterceptor(database, moshi))
            .build()

    /**
     * The ANDROID_ID lookup happens once because the interceptor is a singleton. A null result
     * becomes an empty string, so the interceptor always gets a non-null id.
     */
    @Provides
    @Singleton
    fun provideHttpInterceptor(context: Context, userController: UserRepository) =
        CommonParamsInterceptor(
            userController,
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        )

    /**
     * Dagger binds by return type, not method name, so this supplies the single MemCache. The same
     * holds for the NetworkStateHolder and SessionStore providers at the end.
     */
    @Provides
    @Singleton
    fun provideRequestFactory() = MemCache()

    /**
     * Moshi tries adapters in the order added, ahead of its built-in ones, and the first that
     * matches a type wins. An earlier adapter for the same type shadows a later one, so reordering
     * can change how fields parse.
     */
    @Provides
    @Singleton
    fun provideMoshi(): Moshi =
        Moshi.Builder()
            .add(BigDecimalAdapter)
            .add(NullToEmptyStringAdapter())
            .add(StringToLongAdapter())
            .add(NullToLongAdapter())
            .add(AnyStringAdapter())
            .add(WidgetAdapterFactory.createFactory())
            .add(PopupItemAdapterFactory.createFactory())
            .add(PopupAdapterFactory.createFactory())
            .add(PopupContentAdapterFactory.createFactory())
            .add(AnyBooleanAdapter())
            .add(DateTimeAdapter())
            .add(CoordinatesAdapter())
            .add(Policy.StatusAdapter())
            .add(PaymentStatusResponse.PaymentStatusAdapter())
            .add(PaymentTokenResponse.TokenAdapter())
            .add(UserTransferStatusResponse.UserTransferStatusAdapter())
            .add(AutoPayment.AutoPaymentAmountAdapter())
            .add(AutoPayment.StatusAdapter())
            .add(Tax.Status.Adapter())
            .add(Tax.Type.Adapter())
            .add(Tax.FoundByType.Adapter())
            .add(TaxDetail.Type.Adapter())
            .add(TaxPayInfo.PayStatus.Adapter())
            .add(TaxPaymentFlow.Name.Adapter())
            .add(Document.Type.Adapter())
            .add(WidgetText.FontStyle.Adapter())
            .add(Tax.Document.Type.Adapter())
            .add(SydavanRegisterUserResponse.SydavanError.FieldName.Adapter())
            .build()

    /**
     * Building is delegated to GooglePayHelper; as a singleton, the PaymentsClient is created once
     * with the Context that Dagger holds.
     */
    @Provides
    @Singleton
    fun provideGooglePaymentClient(
        context: Context,
        googlePaymentUtils: GooglePayHelper
    ): com.google.android.gms.wallet.PaymentsClient =
        googlePaymentUtils.createPaymentsClient(context)

    @Provides
    @Singleton
    fun providePicasso(context: Context, okHttpClient: OkHttpClient): Picasso {
        // newBuilder copies the shared client's settings, including its interceptors, and shares
        // its connection pool and dispatcher. Clearing the interceptor list removes every
        // application interceptor, so image requests skip the error, retry, common-params and
        // logging steps.
        val newClient = okHttpClient.newBuilder()
            .run {
                interceptors().clear()

                // Only this image client gets a disk cache, of CACHE_SIZE bytes under the app
                // cache directory; the API client stays uncached.
                cache(Cache(context.cacheDir, CACHE_SIZE))
                build()
            }

        val builder = Picasso.Builder(context)
            .downloader(OkHttp3Downloader(newClient))

        val instance = builder.build()

        // setSingletonInstance throws once a global instance exists, for example after
        // Picasso.get() has already run. In that case the global instance stays unchanged and
        // differs from the one Dagger hands out.
        try {
            Picasso.setSingletonInstance(instance)
        } catch (e: IllegalStateException) {
            //picasso already initialized, do nothing
        }

        return instance
    }

    @Provides
    @Singleton
    fun provideResources(context: Context): Resources = context.resources

    /**
     * Despite the method name, this supplies a NetworkStateHolder, and injection follows that
     * type.
     */
    @Provides
    @Singleton
    fun provideSessionStore() = NetworkStateHolder()

    /**
     * Despite the method name, this supplies a SessionStore; anything that injects SessionStore
     * receives this instance.
     */
    @Provides
    @Singleton
    fun provideCrashReporter() = SessionStore()
}
