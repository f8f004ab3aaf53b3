package myn.addatude.protocol;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The stream that AddATude messages are encoded to.
 */
public class MessageOutput {

    private final OutputStream out;

    /**
     * Wraps an output stream.
     *
     * @param out the stream that encoded messages are written to
     */
    public MessageOutput(final OutputStream out) {
        this.out = out;
    }

    /**
     * Returns text as it goes on the wire: its length, a space, then the text itself. This is the
     * form that MessageInput.readString reads.
     *
     * @param text the text to encode
     * @return the length-prefixed text
     */
    static String encodeString(final String text) {
        return text.length() + " " + text;
    }

    /**
     * Writes text as ASCII and flushes it.
     *
     * @param text the text to write
     * @throws AddATudeException if the stream fails
     */
    void write(final String text) throws AddATudeException {
        try {
            out.write(text.getBytes(StandardCharsets.US_ASCII));
            out.flush();
        } catch (IOException ex) {
            throw new AddATudeException("Unable to write message", ex);
        }
    }

}
