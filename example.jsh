// README example: encode a RESPONSE with two records, then decode it back.
import java.io.*;
import myn.addatude.protocol.*;

AddATudeLocationResponse response = new AddATudeLocationResponse(7, "Campus");
response.addLocationRecord(new LocationRecord(1, "-97.25", "31.55", "Library", "Quiet floor"));
response.addLocationRecord(new LocationRecord(2, "-97.11", "31.54", "Gym", "Main court"));

ByteArrayOutputStream bytes = new ByteArrayOutputStream();
response.encode(new MessageOutput(bytes));
System.out.print("Encoded: " + bytes.toString("ASCII"));

AddATudeLocationResponse decoded = (AddATudeLocationResponse) AddATudeMessage.decode(
        new MessageInput(new ByteArrayInputStream(bytes.toByteArray())));
System.out.println("Map name: " + decoded.getMapName());
for (LocationRecord r : decoded.getLocationRecordList()) {
    System.out.println("User " + r.getUserId() + " at " + r.getLocationName());
}
/exit
