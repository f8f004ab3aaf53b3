package myn.addatude.protocol;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The locations of a map (operation RESPONSE). Its body is "&lt;map name length&gt; &lt;map
 * name&gt;&lt;record count&gt; &lt;records&gt;", the records back to back.
 */
public class AddATudeLocationResponse extends AddATudeMessage {

    /** The operation of a location response. */
    static final String OPERATION = "RESPONSE";

    private String mapName;
    private final List<LocationRecord> locationRecordList = new ArrayList<>();

    /**
     * Creates a location response with no records.
     *
     * @param mapId the map ID, 0 to Integer.MAX_VALUE
     * @param mapName the map name, not null
     * @throws AddATudeException if the map ID is out of range or the name is null
     */
    public AddATudeLocationResponse(final int mapId, final String mapName) throws AddATudeException {
        super(mapId);
        setMapName(mapName);
    }

    /**
     * Reads the body of a location response.
     *
     * @param mapId the map ID already read
     * @param in the input to read from
     * @return the location response read
     * @throws AddATudeException if the body breaks a protocol rule, or the input fails
     * @throws EOFException if the input ends
     */
    static AddATudeLocationResponse decodeBody(final int mapId, final MessageInput in)
            throws AddATudeException, EOFException {
        final AddATudeLocationResponse response = new AddATudeLocationResponse(mapId, in.readString("map name"));
        final int count = in.readNumber("record count");
        for (int i = 0; i < count; i++) {
            response.addLocationRecord(LocationRecord.decode(in));
        }
        return response;
    }

    /**
     * Returns the map name.
     *
     * @return the map name
     */
    public String getMapName() {
        return mapName;
    }

    /**
     * Sets the map name.
     *
     * @param mapName the map name, not null
     * @throws AddATudeException if the name is null
     */
    public void setMapName(final String mapName) throws AddATudeException {
        if (mapName == null) {
            throw new AddATudeException("Map name is null", null);
        }
        this.mapName = mapName;
    }

    /**
     * Adds a location record to the end of the list.
     *
     * @param locationRecord the record to add
     */
    public void addLocationRecord(final LocationRecord locationRecord) {
        locationRecordList.add(locationRecord);
    }

    /**
     * Returns the location records, in order.
     *
     * @return the location records
     */
    public List<LocationRecord> getLocationRecordList() {
        return locationRecordList;
    }

    @Override
    String encodeBody() {
        final StringBuilder body = new StringBuilder();
        body.append(MessageOutput.encodeString(mapName));
        body.append(locationRecordList.size()).append(' ');
        for (final LocationRecord locationRecord : locationRecordList) {
            body.append(locationRecord.encode());
        }
        return body.toString();
    }

    @Override
    public String getOperation() {
        return OPERATION;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        final AddATudeLocationResponse other = (AddATudeLocationResponse) obj;
        return mapName.equals(other.mapName) && locationRecordList.equals(other.locationRecordList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mapName, locationRecordList);
    }

}
