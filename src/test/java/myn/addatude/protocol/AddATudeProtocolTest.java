/*
 * Round-trips messages through in-memory streams and checks what the decoder rejects. The encode
 * helper writes a message into a byte array and input wraps a hand-written ASCII line, so each
 * test controls the exact bytes. Equality of messages covers class, map ID and body fields, so a
 * round trip that compares equal proves every field survived.
 */
package myn.addatude.protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;
import org.junit.Test;

/**
 * Checks what the donatest tests leave open: NEW bytes, decoded record contents, the record rules
 * on decode, unknown operations, negative lengths, cut-off streams and messages sent in turn.
 */
public class AddATudeProtocolTest {

    private static MessageInput input(final String wire) {
        return new MessageInput(new ByteArrayInputStream(wire.getBytes(StandardCharsets.US_ASCII)));
    }

    private static String encode(final AddATudeMessage message) throws AddATudeException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        message.encode(new MessageOutput(bytes));
        return bytes.toString(StandardCharsets.US_ASCII);
    }

    @Test
    public void testNewLocationRoundTrip() throws Exception {
        final AddATudeNewLocation sent = new AddATudeNewLocation(2,
                new LocationRecord(9, "-97.25", "31.5", "Home base", "Go"));
        final String wire = encode(sent);
        // Each string is length-prefixed with no separator after its text: "Home base" has 9
        // characters, so the next length "2" follows "base" directly.
        assertEquals("ADDATUDEv1 2 NEW 9 -97.25 31.5 9 Home base2 Go\r\n", wire);
        assertEquals(sent, AddATudeMessage.decode(input(wire)));
    }

    @Test
    public void testResponseRecordsRoundTrip() throws Exception {
        final AddATudeLocationResponse sent = new AddATudeLocationResponse(4, "Map");
        sent.addLocationRecord(new LocationRecord(1, "3", "4", "A b", ""));
        sent.addLocationRecord(new LocationRecord(2, "5.5", "-6", "", "C"));
        final AddATudeLocationResponse got = (AddATudeLocationResponse) AddATudeMessage.decode(input(encode(sent)));
        assertEquals(sent.getLocationRecordList(), got.getLocationRecordList());
    }

    @Test
    public void testLocationRecordRules() {
        assertThrows(AddATudeException.class, () -> new LocationRecord(-1, "0", "0", "", ""));
        assertThrows(AddATudeException.class, () -> new LocationRecord(1, "east", "0", "", ""));
        // The user ID -1 is rejected by readNumber before any record is built, while "east" passes
        // readToken and fails the decimal pattern in the LocationRecord constructor.
        assertThrows(AddATudeException.class, () -> AddATudeMessage.decode(input("ADDATUDEv1 1 NEW -1 0 0 0 0 \r\n")));
        assertThrows(AddATudeException.class, () -> AddATudeMessage.decode(input("ADDATUDEv1 1 NEW 1 east 0 0 0 \r\n")));
    }

    @Test
    public void testMalformedAndCutOffInput() {
        assertThrows(AddATudeException.class, () -> AddATudeMessage.decode(input("ADDATUDEv1 1 MOVE \r\n")));
        // The error message length -1 is rejected by readNumber, the same check that guards map
        // and user IDs.
        assertThrows(AddATudeException.class, () -> AddATudeMessage.decode(input("ADDATUDEv1 1 ERROR -1 \r\n")));
        // The length promises 5 characters but only 2 follow, so readChar reaches the end of the
        // stream and throws EOFException.
        assertThrows(EOFException.class, () -> AddATudeMessage.decode(input("ADDATUDEv1 1 ERROR 5 Oo")));
    }

    @Test
    public void testMessagesInTurnOnOneStream() throws Exception {
        // Decoding stops right after each CRLF, so the second decode starts at the next version
        // token.
        final MessageInput in = input("ADDATUDEv1 1 ALL \r\nADDATUDEv1 2 ERROR 2 No\r\n");
        assertEquals(new AddATudeLocationRequest(1), AddATudeMessage.decode(in));
        assertEquals(new AddATudeError(2, "No"), AddATudeMessage.decode(in));
    }

}
