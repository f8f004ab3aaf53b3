/*
 * Checks that AddATudeException's two-argument constructor passes its message and its cause
 * through to getMessage and getCause.
 */
package myn.addatude.protocol.donatest;

import myn.addatude.protocol.AddATudeException;

import static org.junit.Assert.*;
import org.junit.Test;

public class AddATudeExceptionTest {

    @Test public void testAddATudeExceptionConstructor() {

        // A null cause must come back as null from getCause.
        AddATudeException e1 = new AddATudeException("msg", null);
        assertEquals(e1.getMessage(), "msg");
        assertEquals(null, e1.getCause());

    }

    @Test public void testAddATudeExceptionConstructorCause() {

        Exception e = new Exception();
        AddATudeException e1 = new AddATudeException("msg", e);
        assertEquals(e1.getMessage(), "msg");
        assertEquals(e, e1.getCause());

    }

}
