package myn.addatude.protocol;

/**
 * Thrown when an AddATude message or location record breaks a protocol rule, or when a message
 * cannot be written.
 */
public class AddATudeException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Creates an exception with a message and an optional cause.
     *
     * @param message what went wrong
     * @param cause the underlying exception, or null if there is none
     */
    public AddATudeException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
