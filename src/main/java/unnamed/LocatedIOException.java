/*
 * An IOException that carries a SourceLocation and adds it, plus any subclass details, to its
 * message.
 */
package unnamed;

import java.io.IOException;

public class LocatedIOException extends IOException {
    public SourceLocation location;

    public LocatedIOException(final String message,
                              final SourceLocation location) {
        this(message, location, null);
    }

    public LocatedIOException(final String message,
                              final SourceLocation location,
                              final Throwable throwable) {
        super(message);
        // A null cause is skipped, so the cause stays uninitialized.
        if (throwable != null) {
            initCause(throwable);
        }
        this.location = location;
    }

    public SourceLocation getLocation() {
        return this.location;
    }


    @Override
    public String getMessage() {
        String msg = super.getMessage();
        // A null message reads as "N/A", so the location suffix still has text before it.
        if (msg == null) {
            msg = "N/A";
        }

        SourceLocation loc = getLocation();
        String msgDetails = getDetails();

        // Example: message "bad", no details and a location give "bad", a newline, then " at " and
        // the location's toString; with neither, the plain message is returned.
        if (loc != null || msgDetails != null) {

            StringBuilder sb = new StringBuilder(100);
            sb.append(msg);

            if (msgDetails != null) {
                // Details are appended straight after the message, with no separator.
                sb.append(msgDetails);
            }

            if (loc != null) {
                sb.append('\n');

                sb.append(" at ");
                sb.append(loc.toString());
            }

            msg = sb.toString();
        }

        return msg;
    }


    @Override
    public String toString() {
        // Built from getMessage, so the location and details appear here too.
        return getClass().getName() + ": " + getMessage();
    }


    /**
     * Returns null in this class, so only a subclass that overrides it adds text.
     */
    public String getDetails() {
        return null;
    }

}
