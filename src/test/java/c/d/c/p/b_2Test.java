/*
 * Calls b_2.a.a twice with one x built from a map of e_2's class to a one-element set. It checks
 * that the two c_2 results differ, that each holds that very set in a, and that both share one
 * non-null b.
 */
package c.d.c.p;

import c.d.c.g.x;

import org.junit.Test;

import java.util.Collections;
import java.util.Set;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

public class b_2Test {

    @Test
    public void publishersGetTheContainersVersionsAndShareOneRegistrar() {
        Set<e_2> versions = Collections.singleton(new e_2());
        x container = new x(Collections.singletonMap(e_2.class, versions));

        c_2 first = (c_2) b_2.a.a(container);
        c_2 second = (c_2) b_2.a.a(container);

        assertNotSame(first, second);
        assertSame(versions, first.a);
        assertNotNull(first.b);
        assertSame(first.b, second.b);
    }
}
