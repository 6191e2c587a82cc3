/*
 * Checks, through a recording log sink, that Logger drops levels below what the sink admits and
 * appends the sink's stack trace to a formatted message. It also checks that LocatedIOException
 * builds its message from text, details and location in that order. The last test checks that
 * RecyclingInputStream reads its buffer window before the wrapped stream and gives the buffer back
 * to the pool exactly once.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StreamsAndLogTest {
    /**
     * Keeps only the last printed line, so each assertion sees the latest accepted call, and
     * admits a level when it is at or above lowest.
     */
    static class Sink implements Logger.LogSink {
        int lowest;
        String printed;

        public boolean isLoggable(String target, int level) { return level >= lowest; }
        public void println(int level, String logId, String message) { printed = level + " " + message; }
        public String stackTraceOf(Throwable throwable) { return "trace " + throwable.getMessage(); }
    }

    @Test
    public void loggerKeepsTheLowestLevelItsSinkAllows() {
        Sink sink = new Sink();
        sink.lowest = 4;
        Logger logger = new Logger(sink);
        // Level 3 is below lowest 4, so nothing reaches println and printed stays null.
        logger.log(3, null, "dropped");
        assertNull(sink.printed);
        // "kept %d%%" with 5 formats to "kept 5%", and the sink's trace follows after a newline.
        logger.log(6, new IOException("x"), "kept %d%%", 5);
        assertEquals("6 kept 5%\ntrace x", sink.printed);
        // With no arguments the text is expected verbatim; formatting "100%" would throw on the
        // lone percent sign.
        logger.log(4, null, "100%");
        assertEquals("4 100%", sink.printed);
        sink.lowest = 0;
        // Even with a sink admitting level 0, minLevel is expected to stop at 2.
        assertEquals(2, new Logger(sink).minLevel);
    }

    @Test
    public void locatedMessageAddsDetailsThenLocation() {
        SourceLocation at = new SourceLocation("feed.json", 3, 7);
        LocatedIOException plain = new LocatedIOException("bad", at);
        assertEquals("bad\n at feed.json:3:7", plain.getMessage());
        assertEquals("unnamed.LocatedIOException: bad\n at feed.json:3:7", plain.toString());
        LocatedIOException detailed = new LocatedIOException(null, at, new IOException("io")) {
            public String getDetails() { return " (token)"; }
        };
        // A null message shows as "N/A", then the details, then the location line.
        assertEquals("N/A (token)\n at feed.json:3:7", detailed.getMessage());
        assertEquals("io", detailed.getCause().getMessage());
        assertEquals("alone", new LocatedIOException("alone", null).getMessage());
    }

    @Test
    public void recyclingStreamReadsBufferThenSourceAndReleasesOnce() throws IOException {
        final List<byte[]> released = new ArrayList<>();
        BufferPool pool = new BufferPool() {
            public void release(byte[] buffer) { released.add(buffer); }
        };
        byte[] buffer = {9, 1, 2, (byte) 0xFF, 4, 9};
        RecyclingInputStream in = new RecyclingInputStream(pool, new ByteArrayInputStream(new byte[] {5, 6, 7, 8}), buffer, 1, 5);
        // The window runs from index 1 up to but not including 5, giving 1, 2, 0xFF and 4, and
        // available counts only those four.
        assertEquals(4, in.available());
        assertEquals(1, in.read());
        assertEquals(1, in.skip(1));
        assertEquals(255, in.read());
        byte[] b = new byte[4];
        // Only the one buffered byte left is returned, and emptying the window hands the buffer
        // back to the pool.
        assertEquals(1, in.read(b, 0, 4));
        assertEquals(4, b[0]);
        assertEquals(1, released.size());
        assertSame(buffer, released.get(0));
        assertEquals(5, in.read());
        // Skips source bytes 6 and 7, so the next read gives 8.
        assertEquals(2, in.skip(2));
        assertEquals(8, in.read());
        in.close();
        assertEquals(1, released.size());

        in = new RecyclingInputStream(pool, new ByteArrayInputStream(new byte[] {5, 6, 7}), new byte[] {1, 2, 3}, 0, 3);
        // The skip spans the three buffered bytes and source bytes 5 and 6, releasing the buffer
        // on the way.
        assertEquals(5, in.skip(5));
        assertEquals(2, released.size());
        assertEquals(7, in.read());
        in.close();
        assertEquals(2, released.size());
    }
}
