package c.d.c.p;

import java.util.Set;

/**
 * Stand-in for the Firebase platform-info publisher: the library versions it publishes and the
 * registrar of the versions registered at run time.
 */
public final class c_2 {
    public final Set a;
    public final d_2 b;

    public c_2(Set libraryVersions, d_2 registrar) {
        this.a = libraryVersions;
        this.b = registrar;
    }
}
