package myn.addatude.protocol;

import java.io.EOFException;
import java.util.Objects;

/**
 * An AddATude message. On the wire every message is one ASCII line:
 * "ADDATUDEv1 &lt;mapId&gt; &lt;operation&gt; &lt;body&gt;\r\n".
 */
public abstract class AddATudeMessage {

    private static final String VERSION = "ADDATUDEv1";

    private int mapId;

    /**
     * Creates a message for a map.
     *
     * @param mapId the map ID, 0 to Integer.MAX_VALUE
     * @throws AddATudeException if the map ID is out of range
     */
    protected AddATudeMessage(final int mapId) throws AddATudeException {
        setMapId(mapId);
    }

    /**
     * Reads one message.
     *
     * @param in the input to read from
     * @return the message read
     * @throws AddATudeException if the message breaks a protocol rule, or the input fails
     * @throws EOFException if the input ends before the message is complete
     */
    public static AddATudeMessage decode(final MessageInput in) throws AddATudeException, EOFException {
        final String version = in.readToken();
        if (!VERSION.equals(version)) {
            throw new AddATudeException("Unexpected version: " + version, null);
        }
        final int mapId = in.readNumber("map ID");
        final String operation = in.readToken();
        final AddATudeMessage message;
        switch (operation) {
            case AddATudeLocationRequest.OPERATION:
                message = new AddATudeLocationRequest(mapId);
                break;
            case AddATudeNewLocation.OPERATION:
                message = new AddATudeNewLocation(mapId, LocationRecord.decode(in));
                break;
            case AddATudeLocationResponse.OPERATION:
                message = AddATudeLocationResponse.decodeBody(mapId, in);
                break;
            case AddATudeError.OPERATION:
                message = new AddATudeError(mapId, in.readString("error message"));
                break;
            default:
                throw new AddATudeException("Unknown operation: " + operation, null);
        }
        in.readEnd();
        return message;
    }

    /**
     * Writes this message.
     *
     * @param out the output to write to
     * @throws AddATudeException if the output fails
     */
    public void encode(final MessageOutput out) throws AddATudeException {
        out.write(VERSION + " " + mapId + " " + getOperation() + " " + encodeBody() + "\r\n");
    }

    /**
     * Returns the body of this message as it goes on the wire.
     *
     * @return the text between the operation and the CRLF
     */
    abstract String encodeBody();

    /**
     * Returns the map ID.
     *
     * @return the map ID
     */
    public final int getMapId() {
        return mapId;
    }

    /**
     * Sets the map ID.
     *
     * @param mapId the map ID, 0 to Integer.MAX_VALUE
     * @throws AddATudeException if the map ID is out of range
     */
    public final void setMapId(final int mapId) throws AddATudeException {
        if (mapId < 0) {
            throw new AddATudeException("Map ID out of range: " + mapId, null);
        }
        this.mapId = mapId;
    }

    /**
     * Returns the operation of this message: ALL, NEW, RESPONSE or ERROR.
     *
     * @return the operation
     */
    public abstract String getOperation();

    @Override
    public boolean equals(final Object obj) {
        return obj != null && getClass() == obj.getClass() && mapId == ((AddATudeMessage) obj).mapId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mapId, getOperation());
    }

}
