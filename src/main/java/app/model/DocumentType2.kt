/*
 * Maps each document kind to an integer code; fromValue returns the entry with that code and
 * throws NoSuchElementException when none matches.
 */
package app.model

/**
 * Типы документов.
 */
enum class DocumentType2(val value: Int) {
    TRANSPORT(0),
    STS(1),
    DL(2),
    INN(3),
    PTS(4),
    DC(5),
    GALMELOR(6),
    ORGANIZATION(7),
    PASSPORT(8),
    SNILS(9),
    BANK_CARD(10),
    TRANSPORT_GALMELOR(11);

    companion object {
        fun fromValue(value: Int) = values().first { it.value == value }
    }
}
