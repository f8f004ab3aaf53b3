/*
 * Checks AddATudeError on top of the map-ID, decode and equals checks inherited from
 * AddATudeMessageBoundsTest. initMessage and initSerialization build the message and its wire text
 * from the mutable expected-value fields, which a test overwrites before it calls initMessage or
 * the inherited decode. The static first and second messages, with their expected ASCII encodings,
 * check that two distinct instances encode and decode without disturbing each other. getEqual and
 * getNotEqual supply the base class's equality fixtures.
 */
package myn.addatude.protocol.donatest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.UnsupportedEncodingException;

import myn.addatude.protocol.AddATudeError;
import myn.addatude.protocol.AddATudeException;
import myn.addatude.protocol.AddATudeLocationRequest;
import myn.addatude.protocol.AddATudeMessage;
import myn.addatude.protocol.MessageInput;
import myn.addatude.protocol.MessageOutput;

import static org.junit.Assert.*;
import org.junit.Test;

public class AddATudeErrorBoundsTest extends AddATudeMessageBoundsTest {

    /**
     * Message body used by initMessage and initSerialization. JUnit 4 builds a new test instance
     * per test method, so a test that sets it to null or "" affects only itself.
     */
    protected String expErrorMessage = "Bad";
    /**
     * Kept as text apart from the message so a test can put a non-numeric length such as "A" on
     * the wire while the body stays valid.
     */
    protected String expErrorMessageLength = "3";
    private final static AddATudeError first;
    private final static byte[] firstEnc;
    private final static AddATudeError second;
    private final static byte[] secondEnc;

    @Override
    protected AddATudeError initMessage() throws AddATudeException {
        return new AddATudeError(Integer.parseInt(expMapId), expErrorMessage);
    }

    @Override
    protected String initSerialization() {
        // With expMapId "5" this yields "ADDATUDEv1 5 ERROR 3 Bad\r\n": length, a space, the
        // message, then CRLF.
        return super.initSerialization() + "ERROR " + expErrorMessageLength + " " + expErrorMessage + "\r\n";
    }


    static {

        try {
            first = new AddATudeError(3, "One");
            // The count 3 equals the length of "One", just as 4 matches "Four" below.
            firstEnc = "ADDATUDEv1 3 ERROR 3 One\r\n".getBytes("ASCII");
            second = new AddATudeError(4, "Four");
            secondEnc = "ADDATUDEv1 4 ERROR 4 Four\r\n".getBytes("ASCII");
        } catch (AddATudeException | UnsupportedEncodingException ex) {
            // A static initializer cannot throw checked exceptions, so any failure is wrapped and
            // makes loading the test class fail.
            throw new RuntimeException("Evil", ex);
        }

    }

    @Test(expected=AddATudeException.class)
    public void testNullErrorConstructor() throws AddATudeException {
        // Cleared before construction so that the constructor itself receives null.
        expErrorMessage = null;
        initMessage();
    }

    @Test(expected=AddATudeException.class)
    public void testNullErrorSet() throws AddATudeException {
        initMessage().setErrorMessage(null);
    }

    @Test
    public void testEmptyErrorConstructor() throws AddATudeException {
        expErrorMessage = "";
        AddATudeError e = initMessage();
        assertEquals(expErrorMessage, e.getErrorMessage());
    }

    @Test
    public void testEmptyErrorSet() throws AddATudeException {
        AddATudeError e = initMessage();
        // Reassigned only after construction, so only the setter sees the empty string.
        expErrorMessage = "";
        e.setErrorMessage(expErrorMessage);
        assertEquals(expErrorMessage, e.getErrorMessage());
    }

    @Test(expected=AddATudeException.class)
    public void testPoorlyFormattedLengthDecode() throws AddATudeException, UnsupportedEncodingException, EOFException {
        // decode then reads "ADDATUDEv1 5 ERROR A Bad\r\n".
        expErrorMessageLength = "A";
        decode();
    }

    @Test(expected=Exception.class)
    public void testNoTerminationDecode() throws UnsupportedEncodingException, EOFException, AddATudeException {

        // The declared length 2 covers "Go", after which a second header follows with no CRLF in
        // between. Because the test expects Exception, any thrown exception type passes.
        byte raw[] = "ADDATUDEv1 345 ERROR 2 GoADDATUDEv1 345 ALL \r\n".getBytes("ASCII");
        AddATudeMessage.decode(new MessageInput(new ByteArrayInputStream(raw)));

    }

    /**
     * Private overload, not an override: it runs the base id and operation checks, then compares
     * the message text.
     */
    private void testValue(AddATudeError x, int id, String op, String message) {
        
        super.testValue(x, id, op);
        assertEquals(message, x.getErrorMessage());

    }

    @Test
    public void testParallelConstruction() throws AddATudeException {

        // Built after the static messages, so the checks below show that creating another message
        // type leaves their values intact.
        AddATudeLocationRequest l = new AddATudeLocationRequest(5);

        testValue(first, 3, "ERROR", "One");
        testValue(second, 4, "ERROR", "Four");
        super.testValue(l, 5, "ALL");

    }

    @Test
    public void testParallelEncode() throws AddATudeException {

        ByteArrayOutputStream firstR = new ByteArrayOutputStream();
        ByteArrayOutputStream secondR = new ByteArrayOutputStream();
        MessageOutput o = new MessageOutput(firstR);
        MessageOutput o2 = new MessageOutput(secondR);

        // Encoded in the reverse order of the assertions, so any state carried from one encoder to
        // the next would show up as a byte mismatch.
        second.encode(o2);
        first.encode(o);

        assertArrayEquals(firstEnc, firstR.toByteArray());
        assertArrayEquals(secondEnc, secondR.toByteArray());

    }

    /**
     * Fails after 1000 ms if decode blocks waiting for more input.
     */
    @Test(timeout=1000)
    public void testParallelDecode() throws AddATudeException, EOFException {

        MessageInput i = new MessageInput(new ByteArrayInputStream(firstEnc));
        MessageInput i2 = new MessageInput(new ByteArrayInputStream(secondEnc));

        AddATudeError e = (AddATudeError) AddATudeMessage.decode(i);
        AddATudeError f = (AddATudeError) AddATudeMessage.decode(i2);

        testValue(e, 3, "ERROR", "One");
        testValue(f, 4, "ERROR", "Four");

    }

    @Override
    protected AddATudeError getEqual() {

        try {
            // getNotEqual differs from this only in the message text, so equals must compare the
            // message.
            return new AddATudeError(3, "One");
        } catch (AddATudeException ex) {
            throw new RuntimeException("Cannot create getEqual()", ex);
        }

    }

    @Override
    protected AddATudeError getNotEqual() {

        try {
            return new AddATudeError(3, "Two");
        } catch (AddATudeException ex) {
            throw new RuntimeException("Cannot create getEqual()", ex);
        }

    }
}
