package c.d.c.g;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Firebase restricted container: hands out only the sets of the types that a
 * component declared.
 */
public final class x implements e_2 {
    private final Map<Class<?>, Set<?>> sets;

    public x(Map<Class<?>, Set<?>> sets) {
        this.sets = sets;
    }

    /** The set of all components of this type. */
    public Set b(Class<?> type) {
        Set<?> set = sets.get(type);
        if (set == null) {
            throw new IllegalArgumentException("Attempting to request an undeclared dependency Set<" + type + ">.");
        }
        return set;
    }
}
