package cmdline;

/**
 * <p>
 * Helper methods for handling option tokens.
 * </p>
 *
 */
abstract class OptionUtils
{
    /**
     * Remove the leading and trailing quotes from <code>str</code>. E.g. if <code>str</code> is '"one two"', then 'one two' is returned.
     * 
     * @param str
     *                 The string from which the leading and trailing quotes should be removed.
     * 
     *
     * @return The string without the leading and trailing quotes.
     */
     static String unquote(String str)
    {
        // Each end is checked separately: "abc becomes abc, and a lone " becomes the empty string.
        if (str.startsWith("\""))
        {
            str = str.substring(1, str.length());
        }

        if (str.endsWith("\""))
        {
            str = str.substring(0, str.length() - 1);
        }

        return str;
    }

    /**
     * Strip the leading "--" or "-" from <code>str</code>.
     * 
     * @param str
     *                      The String to strip the hyphens from.
     * 
     *
     * @return <code>str</code> without its leading hyphens, or <code>null</code> if <code>str</code> is <code>null</code>.
     */
    static String stripDashes(final String str)
    {
        if (str == null)
            return null;
        final int start;
        // "--" must be tested before "-", since every "--" token also starts with "-". ---x
        // becomes -x.
        if (str.startsWith("--"))
            start = 2;
        else if (str.startsWith("-"))
            start = 1;
        else
            return str;
        return str.substring(start, str.length());
    }
}
