/*
 * Adds a nullable inn text column to fines, then rebuilds the hash table from scratch, so all its
 * old rows are lost. The new hash table has nullable transport_id, dl_id and inn_id columns, each
 * referencing its own table, plus one index per column. The steps must run in order: drop, create,
 * index.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration24To25 : Migration(24, 25) {

    /**
     * DROP TABLE has no IF EXISTS here, so this migration throws unless a hash table exists at
     * version 24.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        // поле ИНН в таблице штрафов
        db.execSQL(
            """
            ALTER TABLE fines ADD COLUMN inn TEXT;
        """.trimIndent()
        )

        // пересоздаём таблицу hash
        db.execSQL(
            """
            DROP TABLE hash;
        """.trimIndent()
        )

        // The foreign keys are checked only at commit. Deleting a referenced transport, dl or inn
        // row deletes the hash rows that point to it.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `hash` (
                    `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `transport_id` INTEGER,
                    `dl_id` INTEGER,
                    `inn_id` INTEGER,
                    `type` TEXT NOT NULL,
                    `version` TEXT,
                    FOREIGN KEY(`transport_id`) REFERENCES `transport`(`_id`) 
                    ON UPDATE NO ACTION 
                    ON DELETE CASCADE 
                    DEFERRABLE INITIALLY DEFERRED,
                    FOREIGN KEY(`inn_id`) REFERENCES `inn`(`_id`) 
                    ON UPDATE NO ACTION 
                    ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,
                    FOREIGN KEY(`dl_id`) REFERENCES `dl`(`_id`) 
                    ON UPDATE NO ACTION 
                    ON DELETE CASCADE 
                    DEFERRABLE INITIALLY DEFERRED
            )
        """.trimIndent()
        )

        // индексы таблицы hash
        db.execSQL(
            """
            CREATE INDEX IF NOT EXISTS  `index_hash_transport_id` ON `hash` (`transport_id`)
        """.trimIndent()
        )
        // Indexing each reference column lets the cascade deletes find matching hash rows without
        // scanning the whole table.
        db.execSQL(
            """
            CREATE INDEX IF NOT EXISTS  `index_hash_dl_id` ON `hash` (`dl_id`)
        """.trimIndent()
        )
        db.execSQL(
            """
            CREATE INDEX IF NOT EXISTS  `index_hash_inn_id` ON `hash` (`inn_id`)
        """.trimIndent()
        )

    }

}
