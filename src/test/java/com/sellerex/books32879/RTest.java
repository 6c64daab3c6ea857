/*
 * Walks each class nested in R by reflection and checks every static int field's id in turn, using
 * a map from type byte to owning class and a set of ids seen so far.
 */
package com.sellerex.books32879;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

/**
 * Checks the ids of R: package byte 0x7f, one type byte per nested class, no id twice.
 */
public class RTest {

    @Test
    public void idsFollowTheAaptLayout() throws IllegalAccessException {
        Map<Integer, String> typeOwners = new HashMap<>();
        Set<Integer> ids = new HashSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // Passing null reads a static field, and getInt fails on any field that is not an
                // int.
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                // Unsigned shift, so 0x7f020001 gives 0x7f rather than a sign-extended value.
                assertEquals(name + " package byte", 0x7f, id >>> 24);
                // putIfAbsent returns the class that claimed this type byte first, or null the
                // first time; 0x7f020001 yields type byte 0x02.
                String owner = typeOwners.putIfAbsent((id >> 16) & 0xff, type.getSimpleName());
                assertTrue(name + " shares its type byte with " + owner,
                        owner == null || owner.equals(type.getSimpleName()));
                assertTrue(name + " repeats an id", ids.add(id));
            }
        }
        // A nested class with no fields claims no type byte, so this count falls short.
        assertEquals("one type byte per class", R.class.getDeclaredClasses().length, typeOwners.size());
    }
}
