package mask

import text.Text

/**
 * The format is normalized before it reaches Mask, so callers pass it in its unnormalized form.
 */
class MaskFormat(format: String, customNotations: List<String>) :
    Mask(MaskNormalizer.normalize(format), customNotations) {

    override fun match(text: Text): MatchResult {
        return super.match(text.value).build()
    }

    override fun createMaskedText(text: Text): MaskedText {
        return MaskedTextImpl(text)
    }

    companion object {

        private val cache = HashMap<Pair<String, List<String>>, MaskFormat>()

        /**
         * Keyed on the normalized format and the customNotations, so each notation list gets its
         * own instance.
         */
        fun getOrCreate(format: String, customNotations: List<String>): MaskFormat {
            return cache.getOrPut(MaskNormalizer.normalize(format) to customNotations) {
                MaskFormat(format, customNotations)
            }
        }
    }
}
