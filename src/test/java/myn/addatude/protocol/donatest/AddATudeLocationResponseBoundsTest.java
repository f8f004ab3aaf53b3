/*
 * Checks AddATudeLocationResponse on top of the shared map-ID, decode and equals checks in
 * AddATudeMessageBoundsTest. initMessage and initSerialization take the map ID, map name and the
 * name's length from mutable fields that each test may overwrite before it constructs or decodes.
 * Static responses holding one and two location records, with their exact ASCII encodings, show
 * that separate instances encode and decode apart. Decoded messages are checked only for id,
 * operation, map name and record count.
 */
package myn.addatude.protocol.donatest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.UnsupportedEncodingException;

import myn.addatude.protocol.AddATudeException;
import myn.addatude.protocol.AddATudeLocationRequest;
import myn.addatude.protocol.AddATudeLocationResponse;
import myn.addatude.protocol.AddATudeMessage;
import myn.addatude.protocol.LocationRecord;
import myn.addatude.protocol.MessageInput;
import myn.addatude.protocol.MessageOutput;

import static org.junit.Assert.*;
import org.junit.Test;

public class AddATudeLocationResponseBoundsTest extends AddATudeMessageBoundsTest {

    protected String expMapName = "Bad";
    /**
     * Text rather than a number, so a test can put a non-numeric length on the wire.
     */
    protected String expMapNameLength = "3";
    private final static AddATudeLocationResponse first;
    private final static byte[] firstEnc;
    private final static AddATudeLocationResponse second;
    private final static byte[] secondEnc;

    @Override
    protected AddATudeLocationResponse initMessage() throws AddATudeException {
        return new AddATudeLocationResponse(Integer.parseInt(expMapId), expMapName);
    }

    @Override
    protected String initSerialization() {
        // With the defaults this yields "ADDATUDEv1 5 RESPONSE 3 Bad0 \r\n". The record count 0
        // and its space follow the name directly, so the serialized response carries no records.
        return super.initSerialization() + "RESPONSE " + expMapNameLength + " " + expMapName + "0 " + "\r\n";
    }

    static {

        try {
            first = new AddATudeLocationResponse(3, "One");
            first.addLocationRecord(new LocationRecord(1, "3", "4", "5", "6"));
            // Trace: "RESPONSE 3 One", then record count "1 ", then user 1, longitude 3, latitude
            // 4, name length 1 and name "5", then description length 1 and description "6".
            firstEnc = "ADDATUDEv1 3 RESPONSE 3 One1 1 3 4 1 51 6\r\n".getBytes("ASCII");
            second = new AddATudeLocationResponse(4, "Four");
            second.addLocationRecord(new LocationRecord(1, "3", "4", "5", "6"));
            second.addLocationRecord(new LocationRecord(2, "3", "4", "5", "6"));
            // Count 2 is followed by the two records back to back; the second differs only in user
            // id 2.
            secondEnc = "ADDATUDEv1 4 RESPONSE 4 Four2 1 3 4 1 51 62 3 4 1 51 6\r\n".getBytes("ASCII");
        } catch (AddATudeException | UnsupportedEncodingException ex) {
            throw new RuntimeException("Evil", ex);
        }

    }

    @Test(expected=AddATudeException.class)
    public void testNullMapNameConstructor() throws AddATudeException {
        // Null is set before construction so that the constructor receives it.
        expMapName = null;
        initMessage();
    }

    @Test(expected=AddATudeException.class)
    public void testNullMapNameSet() throws AddATudeException {
        initMessage().setMapName(null);
    }

    @Test
    public void testEmptyMapNameConstructor() throws AddATudeException {
        expMapName = "";
        AddATudeLocationResponse e = initMessage();
        assertEquals(expMapName, e.getMapName());
    }

    @Test
    public void testEmptyMapNameSet() throws AddATudeException {
        AddATudeLocationResponse e = initMessage();
        e.setMapName("");
        assertEquals("", e.getMapName());
    }

    @Test(expected=AddATudeException.class)
    public void testPoorlyFormattedLengthDecode() throws AddATudeException, UnsupportedEncodingException, EOFException {
        // decode then reads "ADDATUDEv1 5 RESPONSE A Bad0 \r\n".
        expMapNameLength = "A";
        decode();
    }

    private void testValue(AddATudeLocationResponse x, int id, String op, String mapName, int records) {

        super.testValue(x, id, op);
        assertEquals(mapName, x.getMapName());
        // Only the size of the record list is compared, not the records' contents.
        assertEquals(records, x.getLocationRecordList().size());

    }

    @Test
    public void testParallelConstruction() throws AddATudeException {

        AddATudeLocationRequest l = new AddATudeLocationRequest(5);

        testValue(first, 3, "RESPONSE", "One", 1);
        testValue(second, 4, "RESPONSE", "Four", 2);
        super.testValue(l, 5, "ALL");

    }

    @Test
    public void testParallelEncode() throws AddATudeException, EOFException, UnsupportedEncodingException {

        ByteArrayOutputStream r = new ByteArrayOutputStream();
        MessageOutput o = new MessageOutput(r);
        ByteArrayOutputStream r2 = new ByteArrayOutputStream();
        MessageOutput o2 = new MessageOutput(r2);

        // Reverse order, so any state shared between encoders would corrupt the expected bytes.
        second.encode(o2);
        first.encode(o);

        assertArrayEquals(firstEnc, r.toByteArray());
        assertArrayEquals(secondEnc, r2.toByteArray());

    }

    @Test
    public void testParallelDecode() throws AddATudeException, EOFException, UnsupportedEncodingException {

        MessageInput i = new MessageInput(new ByteArrayInputStream(firstEnc));
        MessageInput i2 = new MessageInput(new ByteArrayInputStream(secondEnc));

        // The casts fail the test if decode returns another message type.
        AddATudeLocationResponse e = (AddATudeLocationResponse) AddATudeMessage.decode(i);
        AddATudeLocationResponse f = (AddATudeLocationResponse) AddATudeMessage.decode(i2);

        testValue(e, 3, "RESPONSE", "One", 1);
        testValue(f, 4, "RESPONSE", "Four", 2);

    }

    @Override
    protected AddATudeLocationResponse getEqual() {

        try {
            // Has no records; getNotEqual differs from it only in the map name, so equals must
            // compare the name.
            return new AddATudeLocationResponse(3, "Map1");
        } catch (AddATudeException ex) {
            // The abstract signature declares no checked exception, so construction failure is
            // rethrown unchecked. The base constructor calls this method, so such a failure stops
            // creation of the test instance.
            throw new RuntimeException("Cannot create getEqual()");
        }

    }

    @Override
    protected AddATudeLocationResponse getNotEqual() {

        try {
            return new AddATudeLocationResponse(3, "Map2");
        } catch (AddATudeException ex) {
            throw new RuntimeException("Cannot create getEqual()");
        }

    }
}
