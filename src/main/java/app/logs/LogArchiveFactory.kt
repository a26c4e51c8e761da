/*
 * Builds an AES-encrypted zip of the app database for the current user and emits it with that
 * user's id. The user id comes from the repository. optimalFileFor then runs createLogsFlow, which
 * deletes log rows by a count and zips the database file, and it retries with smaller counts while
 * the archive is over 10 MB. run adds the IO/main scheduling, while getLogFiles returns the same
 * chain without it.
 */
package app.logs

import app.action.SingleAction
import android.content.Context
import androidx.core.content.ContextCompat
import io.reactivex.Single
import app.inject.applyIoMainSingle
import java.io.File
import java.io.FileOutputStream
import net.lingala.zip4j.io.outputstream.ZipOutputStream
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.CompressionLevel
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod
import ru.syredex.android.common.database.Database
import app.review.UserRepository

internal class LogArchiveFactory(
    private val context: Context,
    private val database: Database,
    private val userController: UserRepository
) : SingleAction<Pair<File, Int>>() {

    override fun run(): Single<Pair<File, Int>> {
        return getLogFiles().applyIoMainSingle()
    }

    fun getLogFiles(): Single<Pair<File, Int>> {
        return getUserIdAndLogFiles()
    }

    /**
     * The zip is built only after delete completes, so each archive captures the database as it
     * stands after that call; the result pairs the zip file with the user id.
     */
    private fun createLogsFlow(userId: Int, count: Int): Single<Pair<File, Int>> {
        return database.logDao().delete(count)
            .andThen(
                Single.fromCallable { zipLogs(userId) }
                    .map {
                        Pair(it, userId)
                    }
            )
    }

    private fun zipLogs(userId: Int): File {
        val databaseFile = context.getDatabasePath("app.db")?.takeIf { it.exists() }
        // Named after the user, so user 42 gives 42_app_logs.zip and each retry overwrites the
        // previous archive; when getLogsDirectory returns null, the name is taken as a relative
        // path.
        val zipFile = File(getLogsDirectory(), "${userId}_app_logs.zip")
        val password = "<ARCHIVE_PASSWORD>".toCharArray()
        // With no database file, nothing is written and the returned File may not exist.
        if (databaseFile != null) {
            databaseFile.inputStream().use { stream ->
                ZipOutputStream(FileOutputStream(zipFile), password).use { zipOs ->
                    val zipParameters = ZipParameters()
                    // The single entry keeps the database file's name and is AES-256 encrypted,
                    // compressed with deflate at the fastest level.
                    zipParameters.fileNameInZip = databaseFile.name
                    zipParameters.isEncryptFiles = true
                    zipParameters.compressionMethod = CompressionMethod.DEFLATE
                    zipParameters.compressionLevel = CompressionLevel.FASTEST
                    zipParameters.encryptionMethod = EncryptionMethod.AES
                    zipParameters.aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256

                    zipOs.putNextEntry(zipParameters)
                    stream.copyTo(zipOs)
                    zipOs.closeEntry()
                }
            }
        }
        return zipFile
    }

    /**
     * Uses the first external cache dir, else the internal cache dir; mkdirs returns false when
     * the folder already exists, hence the exists check before giving up with null.
     */
    private fun getLogsDirectory(): String? {
        val externalDirs = ContextCompat.getExternalCacheDirs(context)
        val dir = externalDirs.firstOrNull() ?: context.cacheDir
        val directory = File(dir, "Logs")
        val success = directory.mkdirs()
        val targetDir = if (success || directory.exists()) {
            directory.absolutePath
        } else {
            null
        }
        return targetDir
    }

    /**
     * The limit is 10*1024*1024 = 10,485,760 bytes; attempts go 1000, then 500, then 300, and the
     * 300 result is emitted without a size check.
     */
    private fun optimalFileFor(userId: Int): Single<Pair<File, Int>> {
        return createLogsFlow(userId, 1000)
            .flatMap {
                if (it.first.length() > 10*1024*1024) {
                    // 10 MB
                    createLogsFlow(userId, 500)
                        .flatMap { smaller ->
                            if (smaller.first.length() > 10*1024*1024) {
                                createLogsFlow(userId, 300)
                            } else {
                                Single.just(smaller)
                            }
                        }
                } else {
                    Single.just(it)
                }
            }
    }

    private fun getUserIdAndLogFiles(): Single<Pair<File, Int>> {
        return userController.getUser()
            .map { it.id }
            .flatMap { id ->
                optimalFileFor(id)
            }
    }

    companion object
}
