/*
 * Checks AddATudeNewLocation's constructor and setter against a null location record, and builds
 * its expected "NEW" wire text for the inherited map-ID and decode tests. The static fixtures and
 * the parallel construction, encode and decode tests in this class use AddATudeLocationRequest
 * messages with operation "ALL". getEqual and getNotEqual build new-location messages that differ
 * only in map ID.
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
import myn.addatude.protocol.AddATudeNewLocation;
import myn.addatude.protocol.LocationRecord;
import myn.addatude.protocol.MessageInput;
import myn.addatude.protocol.MessageOutput;

import static org.junit.Assert.*;
import org.junit.Test;

public class AddATudeNewLocationBoundsTest extends AddATudeMessageBoundsTest {

    /**
     * Not set at its declaration; the constructor below assigns it, after the base constructor has
     * already called getEqual.
     */
    protected LocationRecord expLocationRecord;
    private final static AddATudeLocationRequest first;
    private final static byte[] firstEnc;
    private final static AddATudeLocationRequest second;
    private final static byte[] secondEnc;

    public AddATudeNewLocationBoundsTest() {

        try {
            // User 5, longitude and latitude "0", with empty name and description, so both length
            // fields on the wire are 0.
            expLocationRecord = new LocationRecord(5, "0", "0", "", "");
        } catch (AddATudeException ex) {
            fail("Unable to construct location record");
        }

    }

    @Test(expected=AddATudeException.class)
    public void testNullLocationConstructor() throws AddATudeException {
        // Only initMessage is called here. initSerialization dereferences this field, so
        // decode-based tests need it non-null.
        expLocationRecord = null;
        initMessage();
    }

    @Test(expected=AddATudeException.class)
    public void testNullLocationSet() throws AddATudeException {
        initMessage().setLocationRecord(null);
    }

    @Override
    protected AddATudeNewLocation initMessage() throws AddATudeException {
        return new AddATudeNewLocation(Integer.parseInt(expMapId), expLocationRecord);
    }

    @Override
    protected String initSerialization() {
        // With the defaults this yields "ADDATUDEv1 5 NEW 5 0 0 0 0 \r\n": user, longitude,
        // latitude, then a length of 0 with an empty name, and a length of 0 with an empty
        // description.
        return super.initSerialization() + "NEW " + expLocationRecord.getUserId() + " " + expLocationRecord.getLongitude()
                + " " + expLocationRecord.getLatitude() + " " + expLocationRecord.getLocationName().length() + " " + expLocationRecord.getLocationName()
                + expLocationRecord.getLocationDescription().length() + " " + expLocationRecord.getLocationDescription()
                + "\r\n";
    }


    /**
     * Private pass-through to the base checks, typed for the request fixtures.
     */
    private void testValue(AddATudeLocationRequest x, int id, String op) {

        super.testValue(x, id, op);

    }


    static {

        try {
            first = new AddATudeLocationRequest(3);
            // The "ALL" operation is followed by a trailing space before CRLF.
            firstEnc = "ADDATUDEv1 3 ALL \r\n".getBytes("ASCII");

            second = new AddATudeLocationRequest(4);
            secondEnc = "ADDATUDEv1 4 ALL \r\n".getBytes("ASCII");

        } catch (AddATudeException | UnsupportedEncodingException ex) {
            // Any failure stops class loading; the original exception is not attached.
            throw new RuntimeException("Evil");
        }

    }

    @Test
    public void testParallelConstruction() throws AddATudeException {

        // A different message type, built after the static fixtures, whose values must not affect
        // theirs.
        final AddATudeError e = new AddATudeError(5, "Die");

        testValue(first, 3, "ALL");
        testValue(second, 4, "ALL");
        super.testValue(e, 5, "ERROR");

    }

    @Test
    public void testParallelEncode() throws AddATudeException, EOFException, UnsupportedEncodingException {

        ByteArrayOutputStream r = new ByteArrayOutputStream();
        MessageOutput o = new MessageOutput(r);
        ByteArrayOutputStream r2 = new ByteArrayOutputStream();
        MessageOutput o2 = new MessageOutput(r2);

        // Encoded in reverse order, so any state shared between encoders would show up as a byte
        // mismatch.
        second.encode(o2);
        first.encode(o);

        assertArrayEquals(firstEnc, r.toByteArray());
        assertArrayEquals(secondEnc, r2.toByteArray());

    }

    @Test
    public void testParallelDecode() throws AddATudeException, EOFException, UnsupportedEncodingException {

        MessageInput i = new MessageInput(new ByteArrayInputStream(firstEnc));
        MessageInput i2 = new MessageInput(new ByteArrayInputStream(secondEnc));

        // The casts fail the test if decode produces anything other than a location request.
        AddATudeLocationRequest e = (AddATudeLocationRequest) AddATudeMessage.decode(i);
        AddATudeLocationRequest f = (AddATudeLocationRequest) AddATudeMessage.decode(i2);

        testValue(e, 3, "ALL");
        testValue(f, 4, "ALL");

    }

        @Override
    protected AddATudeNewLocation getEqual() {

        try {
            // getNotEqual uses an identical record but map ID 4, so equals must compare the map
            // ID.
            return new AddATudeNewLocation(3, new LocationRecord(5, "3", "4", "X", "Y"));
        } catch (AddATudeException ex) {
            throw new RuntimeException("Cannot create getEqual()");
        }

    }

    @Override
    protected AddATudeNewLocation getNotEqual() {

        try {
            return new AddATudeNewLocation(4, new LocationRecord(5, "3", "4", "X", "Y"));
        } catch (AddATudeException ex) {
            throw new RuntimeException("Cannot create getEqual()");
        }

    }


}
