/*
 * Implements h with a single shared instance in a. Its a method casts the container to x and takes
 * the Set that b returns for e_2.class. It lazily creates the d_2 held in d_2.b, using
 * double-checked locking, and returns a c_2 that wraps both.
 */
package c.d.c.p;

import c.d.c.g.h;
import c.d.c.g.x;

import java.util.Set;

public final class b_2 implements h {
    public static final b_2 a = new b_2();

    @Override // c.d.c.g.h
    public Object a(c.d.c.g.e_2 container) {
        Set set = ((x) container).b(e_2.class);
        d_2 classSetRegistrar = d_2.b;
        if (classSetRegistrar == null) {
            synchronized (d_2.class) {
                classSetRegistrar = d_2.b;
                if (classSetRegistrar == null) {
                    classSetRegistrar = new d_2();
                    d_2.b = classSetRegistrar;
                }
            }
        }
        return new c_2(set, classSetRegistrar);
    }
}
