package myn.addatude.protocol;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The stream that AddATude messages are decoded from. It reads no further than the message being
 * decoded, so several messages sent in turn on one stream decode in turn.
 */
public class MessageInput {

    private final InputStream in;

    /**
     * Wraps an input stream.
     *
     * @param in the stream that encoded messages are read from
     */
    public MessageInput(final InputStream in) {
        this.in = in;
    }

    /**
     * Reads one ASCII character.
     *
     * @return the character read
     * @throws AddATudeException if the stream fails
     * @throws EOFException if the stream ends
     */
    private char readChar() throws AddATudeException, EOFException {
        final int c;
        try {
            c = in.read();
        } catch (IOException ex) {
            throw new AddATudeException("Unable to read message", ex);
        }
        if (c == -1) {
            throw new EOFException("Stream ended before the message was complete");
        }
        return (char) c;
    }

    /**
     * Reads a token and the single space that ends it.
     *
     * @return the token, without the space; empty if a space came first
     * @throws AddATudeException if the stream fails
     * @throws EOFException if the stream ends
     */
    String readToken() throws AddATudeException, EOFException {
        final StringBuilder token = new StringBuilder();
        for (char c = readChar(); c != ' '; c = readChar()) {
            token.append(c);
        }
        return token.toString();
    }

    /**
     * Reads a token holding a number from 0 to Integer.MAX_VALUE.
     *
     * @param field what the number is, for the error message
     * @return the number
     * @throws AddATudeException if the token is not such a number, or the stream fails
     * @throws EOFException if the stream ends
     */
    int readNumber(final String field) throws AddATudeException, EOFException {
        final String token = readToken();
        try {
            final int number = Integer.parseInt(token);
            if (number >= 0) {
                return number;
            }
        } catch (NumberFormatException ex) {
            throw new AddATudeException("Bad " + field + ": " + token, ex);
        }
        throw new AddATudeException("Bad " + field + ": " + token, null);
    }

    /**
     * Reads a length, a space and then that many characters.
     *
     * @param field what the text is, for the error message
     * @return the characters after the length
     * @throws AddATudeException if the length is not a number, or the stream fails
     * @throws EOFException if the stream ends
     */
    String readString(final String field) throws AddATudeException, EOFException {
        final int length = readNumber(field + " length");
        final StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(readChar());
        }
        return text.toString();
    }

    /**
     * Reads the CRLF that ends every message.
     *
     * @throws AddATudeException if anything else follows the message body, or the stream fails
     * @throws EOFException if the stream ends
     */
    void readEnd() throws AddATudeException, EOFException {
        if (readChar() != '\r' || readChar() != '\n') {
            throw new AddATudeException("Message not terminated by CRLF", null);
        }
    }

}
