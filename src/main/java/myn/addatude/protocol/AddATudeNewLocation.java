package myn.addatude.protocol;

import java.util.Objects;

/**
 * A new location for a map (operation NEW). Its body is one location record.
 */
public class AddATudeNewLocation extends AddATudeMessage {

    /** The operation of a new location. */
    static final String OPERATION = "NEW";

    private LocationRecord locationRecord;

    /**
     * Creates a new location.
     *
     * @param mapId the map ID, 0 to Integer.MAX_VALUE
     * @param locationRecord the location, not null
     * @throws AddATudeException if the map ID is out of range or the record is null
     */
    public AddATudeNewLocation(final int mapId, final LocationRecord locationRecord) throws AddATudeException {
        super(mapId);
        setLocationRecord(locationRecord);
    }

    /**
     * Returns the location record.
     *
     * @return the location record
     */
    public LocationRecord getLocationRecord() {
        return locationRecord;
    }

    /**
     * Sets the location record.
     *
     * @param locationRecord the location, not null
     * @throws AddATudeException if the record is null
     */
    public void setLocationRecord(final LocationRecord locationRecord) throws AddATudeException {
        if (locationRecord == null) {
            throw new AddATudeException("Location record is null", null);
        }
        this.locationRecord = locationRecord;
    }

    @Override
    String encodeBody() {
        return locationRecord.encode();
    }

    @Override
    public String getOperation() {
        return OPERATION;
    }

    @Override
    public boolean equals(final Object obj) {
        return super.equals(obj) && locationRecord.equals(((AddATudeNewLocation) obj).locationRecord);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), locationRecord);
    }

}
