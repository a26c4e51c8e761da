package storage

import android.content.Context
import java.io.File

/**
 * Конфигурация для хранилища данных на устройстве.
 */
object StorageDirs {

    /**
     * Общая функция для получения хранилища.
     */
    @JvmStatic
    fun getStorageDir(context: Context): File {
        // noBackupFilesDir is excluded from Android automatic backup; while useNoBackupDir returns
        // true, filesDir is never chosen.
        return if (useNoBackupDir()) {
            context.noBackupFilesDir
        } else {
            context.filesDir
        }
    }

    /**
     * Использовать ли каталог, исключённый из резервного копирования.
     */
    @JvmStatic
    fun useNoBackupDir(): Boolean {
        return true
    }
}
