/*
 * Declares amount formatting and string lookups, with a static helper that forwards to format
 * after working out the currency flag.
 */
package app.di;

public interface AmountFormatter {
    abstract class AmountFormatterDefaults {
         /**
          * Bit 0 of reserved forces hasCurrency to true, so reserved 1 with false calls
          * format(amount, true). A non-null reserved2 throws instead.
          */
         public static String toAmount(AmountFormatter amountFormatter, long amount, boolean hasCurrency, int reserved, Object reserved2) {
            if (reserved2 != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toAmount");
            }
            return amountFormatter.format(amount, (reserved & 1) != 0 ? true : hasCurrency);
        }
    }

    String format(long amount, boolean hasCurrency);

    String formatArgs(int resId, Object formatArg);

    String getString(int resId);
}
