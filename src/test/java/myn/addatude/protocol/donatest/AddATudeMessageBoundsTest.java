/*
 * Holds the tests shared by every message bounds test: map-ID limits through constructor, setter
 * and decode, malformed headers, and the equals and hashCode contract. Subclasses supply
 * initMessage, extend initSerialization past the common header, and provide getEqual and
 * getNotEqual. Tests change expMapId, or a subclass field, and then call initMessage or decode,
 * which rebuilds the wire text from those current values. The constructor fills the equality
 * fixtures once per test instance.
 */
package myn.addatude.protocol.donatest;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.UnsupportedEncodingException;

import myn.addatude.protocol.AddATudeException;
import myn.addatude.protocol.AddATudeMessage;
import myn.addatude.protocol.MessageInput;

import static org.junit.Assert.*;
import org.junit.Test;

public abstract class AddATudeMessageBoundsTest {

    private final static int MINMAPID = 0;
    private final static int MAXMAPID = Integer.MAX_VALUE;
    protected final static String CHARENC = "ASCII";
    /**
     * Kept as text so decode tests can place a non-numeric, blank or wider-than-int ID on the
     * wire. Subclasses turn it into a number with Integer.parseInt in initMessage.
     */
    protected String expMapId = "5";


    /**
     * x, y and z must be equal to one another but distinct objects; noteq must differ from them.
     */
    final protected  AddATudeMessage x, y, z, noteq;

    /**
     * The getEqual and getNotEqual overrides run here, before the subclass's field initializers
     * and constructor body. They must therefore rely on nothing but literals.
     */
    public AddATudeMessageBoundsTest() {

        x = getEqual();
        y = getEqual();
        z = getEqual();
        noteq = getNotEqual();


    }


    protected abstract AddATudeMessage initMessage() throws AddATudeException;

    protected String initSerialization() {
        // Common header with a trailing space; subclasses append the operation and its fields.
        return "ADDATUDEv1 " + expMapId + " ";
    }

    @Test(expected=AddATudeException.class)
    public void testLowMapIdConstructor() throws AddATudeException {
        // Gives -1, one below the lowest accepted ID of 0.
        expMapId = String.valueOf(MINMAPID - 1);
        initMessage();
    }

    @Test(expected=AddATudeException.class)
    public void testLowMapIdSetter() throws AddATudeException {
        initMessage().setMapId(MINMAPID-1);
    }

    @Test(expected=AddATudeException.class)
    public void testLowMapIdDecode() throws AddATudeException, EOFException, UnsupportedEncodingException {
        expMapId = String.valueOf(MINMAPID - 1);
        decode();
    }

    @Test(expected=AddATudeException.class)
    public void testHighMapIdDecode() throws AddATudeException, EOFException, UnsupportedEncodingException {
        // No int lies above MAXMAPID, so the out-of-range ID is given as wider text: MAXMAPID + 1.
        expMapId = String.valueOf(MAXMAPID + 1L);
        decode();
    }

    protected AddATudeMessage decode() throws EOFException, UnsupportedEncodingException, AddATudeException {
        // Serializes the subclass's current expected fields as ASCII and decodes them from an
        // in-memory stream.
        return AddATudeMessage.decode(new MessageInput(new ByteArrayInputStream(initSerialization().getBytes(CHARENC))));
    }

    @Test
    public void testBorderMapId() throws AddATudeException, EOFException, UnsupportedEncodingException {

        // Both ends of the range, 0 and Integer.MAX_VALUE, must pass through the constructor, the
        // setter and decode unchanged.
        expMapId = String.valueOf(MINMAPID);
        assertEquals(MINMAPID, initMessage().getMapId());
        AddATudeMessage x = initMessage();
        x.setMapId(MINMAPID);
        assertEquals(MINMAPID, x.getMapId());
        AddATudeMessage y = decode();
        assertEquals(MINMAPID, y.getMapId());
        expMapId = String.valueOf(MAXMAPID);
        assertEquals(MAXMAPID, initMessage().getMapId());
        // The decoded message is reused, so the setter is also tested on a message created by
        // decode.
        y.setMapId(MAXMAPID);
        assertEquals(MAXMAPID, y.getMapId());
        assertEquals(MAXMAPID, decode().getMapId());

    }

    @Test(expected=AddATudeException.class)
    public void testPoorlyFormattedMapIdDecode() throws AddATudeException, UnsupportedEncodingException, EOFException {
        expMapId = "A";
        decode();
    }

    @Test(expected=AddATudeException.class)
    public void testBlankMapIdDecode() throws AddATudeException, UnsupportedEncodingException, EOFException {
        // The header then reads "ADDATUDEv1  " with two spaces and no ID between them.
        expMapId = "";
        decode();
    }

    @Test(expected=AddATudeException.class)
    public void testBadVersionDecode() throws AddATudeException, EOFException, UnsupportedEncodingException {
        // Only the version token changes, so the version alone must cause the rejection.
        AddATudeMessage.decode(new MessageInput(new ByteArrayInputStream(initSerialization().replace("ADDATUDEv1", "ADDATUDEv2").getBytes(CHARENC))));
    }




    /**
     * Shared id and operation checks; subclasses add private overloads that compare their own
     * fields.
     */
    protected void testValue(AddATudeMessage x, int id, String op) {

        assertEquals(id, x.getMapId());
        assertEquals(op, x.getOperation());

    }


    /** Returns an AddATudeMessage which should be equal() to calls
     * to getEqual().
     *
     * @return A message which should be equal() to getEqual(), but neither
     * can be the same object as that as the other.
     */
    protected abstract AddATudeMessage getEqual();

    /** returns an AddATudeMessage not equal() to calls to getEqual()
     *
     * @return A message not equal() to any getEqual() produces
     */
    protected abstract AddATudeMessage getNotEqual();

    @Test public void testEqualsWrongType() {
        assertFalse(x.equals("thing"));
    }

    @Test public void testEqualsNull() {
        assertFalse(x.equals(null));
    }

    @Test public void testEqualsReflexive() {
        assertTrue(x.equals(x));
    }

    @Test public void testEqualsSymmetric() {
        assertTrue(x.equals(y));
        assertTrue(y.equals(x));
    }

    @Test public void testEqualsTransitive() {
        assertTrue(x.equals(y));
        assertTrue(y.equals(z));
        assertTrue(x.equals(z));
    }

    /**
     * Repeated calls must give the same answer, for the equal pair and for the unequal one.
     */
    @Test public void testEqualsConsistent() {
        assertTrue(x.equals(y));
        assertTrue(x.equals(y));
        assertFalse(noteq.equals(x));
        assertFalse(noteq.equals(x));
    }

    @Test public void testHashcodeConsistent() {
        assertEquals(x.hashCode(), x.hashCode());
    }
    
    @Test public void testHashcodeEqualsObjectsSameNumber() {
        // Equal objects must have equal hash codes.
        assertEquals(x.hashCode(), y.hashCode());
    }


}
