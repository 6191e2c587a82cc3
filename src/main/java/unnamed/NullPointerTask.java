/*
 * Runnable that throws a NullPointerException whose message is the builder's content when run, not
 * at construction.
 */
package unnamed;

public final class NullPointerTask
    implements Runnable
{

    public final StringBuilder message;

    @Override
    public void run()
    {
        throw new NullPointerException(message.toString());
    }

    public NullPointerTask(StringBuilder message)
    {
        this.message = message;
    }
}
