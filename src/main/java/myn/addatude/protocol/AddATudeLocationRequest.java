package myn.addatude.protocol;

/**
 * A request for all locations of a map (operation ALL). It has an empty body.
 */
public class AddATudeLocationRequest extends AddATudeMessage {

    /** The operation of a location request. */
    static final String OPERATION = "ALL";

    /**
     * Creates a location request.
     *
     * @param mapId the map ID, 0 to Integer.MAX_VALUE
     * @throws AddATudeException if the map ID is out of range
     */
    public AddATudeLocationRequest(final int mapId) throws AddATudeException {
        super(mapId);
    }

    @Override
    String encodeBody() {
        return "";
    }

    @Override
    public String getOperation() {
        return OPERATION;
    }

}
