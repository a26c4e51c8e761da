package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration31To32: Migration(31, 32) {
    /**
     * Adds sts_id, inn_id and license_id to fines and orders. Each is filled by matching the old
     * text column against the number of the source table. The old text columns are kept.
     */
    override fun migrate(connection: SupportSQLiteDatabase) {
        // 1. Добавляем новые колонки в таблицу fines
        connection.execSQL(
            """
            ALTER TABLE fines
            ADD COLUMN sts_id INTEGER;
            """.trimIndent()
        )
        connection.execSQL(
            """
            ALTER TABLE fines
            ADD COLUMN inn_id INTEGER;
            """.trimIndent()
        )
        // Each UPDATE below runs only after all three columns exist. A row whose text is NULL or
        // matches no number keeps NULL, because the EXISTS guard skips it.
        connection.execSQL(
            """
            ALTER TABLE fines
            ADD COLUMN license_id INTEGER;
            """.trimIndent()
        )

        // 2. Обновляем значения в fines на основе данных из sts
        connection.execSQL(
            """
            UPDATE fines 
            SET sts_id = (
                SELECT sts._id 
                FROM sts
                WHERE sts.number = fines.sts
            ) 
            WHERE EXISTS (SELECT * FROM sts WHERE sts.number = fines.sts);
            """.trimIndent()
        )

        // 3. Обновляем значения в fines на основе данных из dl
        connection.execSQL(
            """
            UPDATE fines 
            SET license_id = (
                SELECT dl._id 
                FROM dl
                WHERE dl.number = fines.license
            ) 
            WHERE EXISTS (SELECT * FROM dl WHERE dl.number = fines.license);
            """.trimIndent()
        )

        // 4. Обновляем значения в fines на основе данных из inn
        connection.execSQL(
            """
            UPDATE fines 
            SET inn_id = (
                SELECT inn._id 
                FROM inn
                WHERE inn.number = fines.inn
            ) 
            WHERE EXISTS (SELECT * FROM inn WHERE inn.number = fines.inn);
            """.trimIndent()
        )



        // 1. Добавляем новые колонки в таблицу orders
        connection.execSQL(
            """
            ALTER TABLE orders
            ADD COLUMN sts_id INTEGER;
            """.trimIndent()
        )
        connection.execSQL(
            """
            ALTER TABLE orders
            ADD COLUMN inn_id INTEGER;
            """.trimIndent()
        )
        // If two source rows share a number, the subquery takes whichever row comes first, so the
        // id is not fixed. For example, an order whose sts equals the number of sts row 5 gets
        // sts_id 5.
        connection.execSQL(
            """
            ALTER TABLE orders
            ADD COLUMN license_id INTEGER;
            """.trimIndent()
        )

        // 2. Обновляем значения в orders на основе данных из sts
        connection.execSQL(
            """
            UPDATE orders 
            SET sts_id = (
                SELECT sts._id 
                FROM sts
                WHERE sts.number = orders.sts
            ) 
            WHERE EXISTS (SELECT * FROM sts WHERE sts.number = orders.sts);
            """.trimIndent()
        )

        // 3. Обновляем значения в orders на основе данных из dl
        connection.execSQL(
            """
            UPDATE orders 
            SET license_id = (
                SELECT dl._id 
                FROM dl
                WHERE dl.number = orders.license
            ) 
            WHERE EXISTS (SELECT * FROM dl WHERE dl.number = orders.license);
            """.trimIndent()
        )

        // 4. Обновляем значения в orders на основе данных из inn
        connection.execSQL(
            """
            UPDATE orders 
            SET inn_id = (
                SELECT inn._id 
                FROM inn
                WHERE inn.number = orders.inn
            ) 
            WHERE EXISTS ( SELECT * FROM inn WHERE inn.number = orders.inn);
            """.trimIndent()
        )
    }
}
