package myn.addatude.protocol;

import java.io.EOFException;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * A user's location. On the wire it reads "&lt;userId&gt; &lt;longitude&gt; &lt;latitude&gt;
 * &lt;name length&gt; &lt;name&gt;&lt;description length&gt; &lt;description&gt;".
 */
public class LocationRecord {

    private static final Pattern DECIMAL = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");

    private final int userId;
    private final String longitude;
    private final String latitude;
    private final String locationName;
    private final String locationDescription;

    /**
     * Creates a location record.
     *
     * @param userId the user ID, 0 to Integer.MAX_VALUE
     * @param longitude the longitude, a decimal number such as "-97.25"
     * @param latitude the latitude, a decimal number
     * @param locationName the location name, not null
     * @param locationDescription the location description, not null
     * @throws AddATudeException if any value breaks these rules
     */
    public LocationRecord(final int userId, final String longitude, final String latitude,
            final String locationName, final String locationDescription) throws AddATudeException {
        if (userId < 0) {
            throw new AddATudeException("User ID out of range: " + userId, null);
        }
        if (longitude == null || !DECIMAL.matcher(longitude).matches()) {
            throw new AddATudeException("Bad longitude: " + longitude, null);
        }
        if (latitude == null || !DECIMAL.matcher(latitude).matches()) {
            throw new AddATudeException("Bad latitude: " + latitude, null);
        }
        if (locationName == null || locationDescription == null) {
            throw new AddATudeException("Location name or description is null", null);
        }
        this.userId = userId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.locationName = locationName;
        this.locationDescription = locationDescription;
    }

    /**
     * Reads a location record.
     *
     * @param in the input to read from
     * @return the location record read
     * @throws AddATudeException if the record breaks a rule, or the input fails
     * @throws EOFException if the input ends
     */
    static LocationRecord decode(final MessageInput in) throws AddATudeException, EOFException {
        final int userId = in.readNumber("user ID");
        final String longitude = in.readToken();
        final String latitude = in.readToken();
        final String locationName = in.readString("location name");
        return new LocationRecord(userId, longitude, latitude, locationName, in.readString("location description"));
    }

    /**
     * Returns this record as it goes on the wire.
     *
     * @return the encoded record
     */
    String encode() {
        return userId + " " + longitude + " " + latitude + " " + MessageOutput.encodeString(locationName)
                + MessageOutput.encodeString(locationDescription);
    }

    /**
     * Returns the user ID.
     *
     * @return the user ID
     */
    public int getUserId() {
        return userId;
    }

    /**
     * Returns the longitude.
     *
     * @return the longitude
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     * Returns the latitude.
     *
     * @return the latitude
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * Returns the location name.
     *
     * @return the location name
     */
    public String getLocationName() {
        return locationName;
    }

    /**
     * Returns the location description.
     *
     * @return the location description
     */
    public String getLocationDescription() {
        return locationDescription;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof LocationRecord)) {
            return false;
        }
        final LocationRecord other = (LocationRecord) obj;
        return userId == other.userId && longitude.equals(other.longitude) && latitude.equals(other.latitude)
                && locationName.equals(other.locationName) && locationDescription.equals(other.locationDescription);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId, longitude, latitude, locationName, locationDescription);
    }

}
