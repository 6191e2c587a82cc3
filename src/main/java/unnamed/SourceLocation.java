/*
 * Holds a source, line and column; toString joins them with colons, so "a.txt", 3, 7 gives
 * a.txt:3:7.
 */
package unnamed;

/**
 * Where in a source an error was found.
 */
public class SourceLocation {
    public final String source;
    public final int line;
    public final int column;

    public SourceLocation(String source, int line, int column) {
        this.source = source;
        this.line = line;
        this.column = column;
    }

    @Override
    public String toString() {
        return source + ":" + line + ":" + column;
    }
}
