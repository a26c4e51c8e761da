package cmdline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;

/**
 * <p>
 * Abstract parser class.
 * </p>
 */
public abstract class Parser implements CommandLineParser
{
    /** The command-line instance. */
    protected CommandLine commandLine;
    
    /** The current options. */
    private Options options;
    /** 
     * The list of options that still need to be satisfied 
     * in order for the <code>parse()</code> method to succeed.
     */
    private List requiredOptions;

    /**
     * Parse the arguments according to the specified options.
     *
     * @param options The specified Options
     * @param arguments The command line arguments
     * @param stopAtNonOption
     * @return The parsed command line
     *
     * @throws ParseException2 if there are any problems encountered
     * while parsing the command line tokens.
     */
    @Override
    public CommandLine parse(Options options, String[] arguments, boolean stopAtNonOption)
    {
        // Passes null properties, so applyProperties returns at once and only the tokens in
        // arguments count.
        return parseOptions(options, arguments, null, stopAtNonOption);
    }

    /**
     * Throws a {@link MissingOptionException} if any of the
     * required options are not present.
     *
     * @exception MissingOptionException if any of the required Options
     * are not present.
     */
    protected void checkRequiredOptions()
    {
        // The MissingOptionException is rethrown through sneakyThrow, so it leaves this method
        // unchanged although no throws clause is declared.
        try
        {
            // if there are required options that have not been
            // processsed
            if (getRequiredOptions().isEmpty() == false)
            {
                throw new MissingOptionException(getRequiredOptions());
            }
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * @return the Options used to parse arguments.
     */
    protected Options getOptions()
    {
        return options;
    }

    /**
     * @return the List of the required options that haven't been
     * processsed.
     */
    protected List getRequiredOptions()
    {
        return requiredOptions;
    }

    /**
     * <p>
     * Parse the arguments according to the specified options and properties.
     * </p>
     * 
     * @param options
     *                   The specified Options
     * @param arguments
     *                   The command line arguments
     * @param properties
     *                   The user specified properties
     * @param stopAtNonOption
     *                   If <tt>true</tt> an unrecognized argument stops the parsing and the remaining arguments
     *                   are added to the {@link CommandLine}s args list.
     *                   If <tt>false</tt> an unrecognized argument triggers a ParseException2
     *
     * @return The parsed command line
     *
     * @throws ParseException2
     *             if there are any problems encountered while parsing the command line tokens.
     */
    public CommandLine parseOptions(Options options, String[] arguments, Properties properties, boolean stopAtNonOption)
    {
        // clear out the data in options in case it's been used before
        for (Iterator it = options.getOptions().iterator(); it.hasNext();)
        {
            // Values from an earlier parse with the same Options are cleared here. Without this, a
            // reused Options would carry old values into the new CommandLine.
            Option opt = (Option) it.next();
            opt.clearValues();
        }

        // Must run before flatten, because flatten reads getOptions(). It also rebuilds the list
        // of required options that are still unsatisfied.
        init(options);

        commandLine = new CommandLine();

        boolean eatTheRest = false;

        // A null argument array is parsed like an empty one. Required options still get checked at
        // the end.
        if (arguments == null)
            arguments = new String[0];
        
        // Arrays.asList gives a fixed-size list, so the iterator can step back with previous() but
        // cannot add or remove tokens.
        List tokenList = Arrays.asList(flatten(getOptions(), arguments, stopAtNonOption));

        ListIterator iterator = tokenList.listIterator();

        // process each flattened token
        while (iterator.hasNext())
        {
            String t = (String) iterator.next();

            // check for options-argument marker "--"
            if ("--".equals(t))
            {
                // Every token after "--" becomes a plain argument, even one that looks like an
                // option.
                eatTheRest = true;
            }
            // check for single "-"
            else if ("-".equals(t))
            {
                if (stopAtNonOption)
                {
                    eatTheRest = true;
                }
                else
                {
                    commandLine.addArg(t);
                }
            }
            // check for option prefix
            else
            {
                if (t.startsWith("-"))
                {
                    // With stopAtNonOption, an unknown "-x" ends option parsing and is kept as an
                    // argument. Without it, handleOption throws UnrecognizedOptionException for
                    // the token.
                    if (stopAtNonOption && !getOptions().hasOption(t))
                    {
                        eatTheRest = true;
                        commandLine.addArg(t);
                    }
                    else
                    {
                        handleOption(t, iterator);
                    }
                }
                else // process non-option
                {
                    commandLine.addArg(t);
                    if (stopAtNonOption)
                    {
                        eatTheRest = true;
                    }
                }
            }

            if (eatTheRest)
            {
                // This drains the iterator, so the outer loop ends after this pass. Every later
                // "--" is dropped, not just the first one.
                iterator.forEachRemaining(i->{
                    if (!"--".equals(i))
                        commandLine.addArg((String)i);
                });
            }
        }

        // Properties are applied after the tokens, so an option given on the command line is never
        // overridden by a property.
        applyProperties(properties);
        // Runs last, so a required option missing from the tokens fails the whole parse.
        checkRequiredOptions();
        return commandLine;
    }

    /**
     * Reads argument values for <code>opt</code> from <code>iterator</code>
     * until the next option token or a rejected value.
     */
    public void processOptionArgs(Option opt, ListIterator iterator)
            throws MissingArgumentException
    {
        // loop until an option is found
        while (iterator.hasNext())
        {
            String str = (String) iterator.next();

            // found an Option, not an argument
            if (getOptions().hasOption(str) && str.startsWith("-"))
            {
                // Steps back so the outer loop reads this option token next.
                iterator.previous();
                break;
            }

            // found a value
            try
            {
                // Surrounding quotes are stripped before the value is stored, so "a b" is stored
                // as a b.
                opt.addValueForProcessing(OptionUtils.unquote(str));
            }
            catch (RuntimeException exp)
            {
                // The rejected token is pushed back. The outer loop then handles it as an argument
                // or an option.
                iterator.previous();
                break;
            }
        }

        // Null values means nothing was accepted. For example, "-f" as the last token with a
        // mandatory argument fails here.
        if ((opt.getValues() == null) && ! opt.hasOptionalArg())
        {
            throw new MissingArgumentException(opt);
        }
    }

    /**
     * Flatten a single argument list
     * @param opts destination for parsed options
     * @param arguments input argument list
     * @param stopAtNonOption if true, all non-option arguments after the first non-option are ignored (and used as-is).
     * @return flatten argument list
     */
    protected abstract String[] flatten(Options opts, String[] arguments, boolean stopAtNonOption);

    /**
     * <p>
     * Handles the option <code>token</code>: adds a copy of the matching {@link Option} to the command line
     * and reads its argument values from <code>iterator</code> if it takes any.
     * </p>
     *
     * @param token
     *                 The option token.
     * @param iterator
     *                 The {@link ListIterator} over the flat argument list.
     */
    protected void handleOption(String token, ListIterator iterator)
    {
        try
        {
            if (!getOptions().hasOption(token))
            {
                throw new UnrecognizedOptionException("Unrecognized option: " + token, token);
            }

            // get the option represented by arg
            Option currentOption = (Option) getOptions().getOption(token).clone();
            currentOption.clearValues();

            if (currentOption.isRequired())
            {
                // Marks the option as satisfied. A repeated option finds nothing left to remove
                // and carries on.
                getRequiredOptions().remove(currentOption.getKey());
            }
        
            getOptions().addOption(currentOption);
        
            if (currentOption.hasArg())
            {
                processOptionArgs(currentOption, iterator);
            }

            // finally add the option to the command line
            commandLine.addOption(currentOption);
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * <p>
     * Sets the values of Options using the values in <code>properties</code>.
     * </p>
     *
     * @param properties
     *                     The value properties to be processed.
     */
    protected void applyProperties(Properties properties)
    {
        if (properties == null)
            return;

        for (Enumeration<?> e = properties.propertyNames(); e.hasMoreElements();)
        {
            String option = e.nextElement().toString();

            // Properties only fill in options that did not appear on the command line.
            if (!commandLine.hasOption(option))
            {
                Option opt = getOptions().getOption(option);
                String value = properties.getProperty(option);

                // if the option takes an argument value
                if (opt.hasArg())
                {
                    // A property value is used only when the option holds no value yet. A value
                    // the option rejects is dropped.
                    if ((opt.getValues() == null) || (opt.getValues().length == 0))
                    {
                        try
                        {
                            opt.addValueForProcessing(value);
                        }
                        catch (RuntimeException exp)
                        {
                            // a rejected value is ignored
                        }
                    }
                }
                else if (!("yes".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value) || "1".equalsIgnoreCase(value)))
                {
                    // if the value is not yes, true or 1 then don't add the
                    // option to the CommandLine
                    continue;
                }

                // Reached for argument options even when the property value was rejected.
                commandLine.addOption(opt);
            }
        }
    }

    /**
     * Sets the options to parse against and copies their list of required options.
     *
     * @param opts
     *                     The options to parse against.
     */
    protected void init(Options opts)
    {
        this.options = opts;
        // A copy, so removing satisfied options never changes the list held by opts.
        this.requiredOptions = new ArrayList(opts.getRequiredOptions());
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // T is erased, so the unchecked cast lets any Throwable escape undeclared. The
        // RuntimeException return type lets callers write "throw sneakyThrow(x)". The method never
        // actually returns.
        throw (T) thrown;
    }
}
