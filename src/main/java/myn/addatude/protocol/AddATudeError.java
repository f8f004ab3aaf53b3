package myn.addatude.protocol;

import java.util.Objects;

/**
 * An error (operation ERROR). Its body is "&lt;message length&gt; &lt;message&gt;".
 */
public class AddATudeError extends AddATudeMessage {

    /** The operation of an error. */
    static final String OPERATION = "ERROR";

    private String errorMessage;

    /**
     * Creates an error.
     *
     * @param mapId the map ID, 0 to Integer.MAX_VALUE
     * @param errorMessage the error message, not null
     * @throws AddATudeException if the map ID is out of range or the message is null
     */
    public AddATudeError(final int mapId, final String errorMessage) throws AddATudeException {
        super(mapId);
        setErrorMessage(errorMessage);
    }

    /**
     * Returns the error message.
     *
     * @return the error message
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Sets the error message.
     *
     * @param errorMessage the error message, not null
     * @throws AddATudeException if the message is null
     */
    public void setErrorMessage(final String errorMessage) throws AddATudeException {
        if (errorMessage == null) {
            throw new AddATudeException("Error message is null", null);
        }
        this.errorMessage = errorMessage;
    }

    @Override
    String encodeBody() {
        return MessageOutput.encodeString(errorMessage);
    }

    @Override
    public String getOperation() {
        return OPERATION;
    }

    @Override
    public boolean equals(final Object obj) {
        return super.equals(obj) && errorMessage.equals(((AddATudeError) obj).errorMessage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), errorMessage);
    }

}
