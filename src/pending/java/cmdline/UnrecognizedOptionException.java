package cmdline;

/**
 * Thrown when an option token is not recognized.
 */
public class UnrecognizedOptionException extends ParseException2
{

    /**
     * The offending token. It is set only by the two-argument constructor and stays null
     * otherwise.
     */
    private String option;
    /**
     * Construct a new <code>UnrecognizedOptionException</code>
     * with the specified detail message.
     *
     * @param message the detail message
     */
    public UnrecognizedOptionException(String message)
    {
        super(message);
    }

    public UnrecognizedOptionException(String message, String option) {
        this(message);
        this.option = option;
    }
}
