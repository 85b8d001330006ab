/*
 * Gives the job tests a fixed starting point: the server's database is copied once per class and
 * restored before each test.
 */
package com.lorrovia.jihustore.staff;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.finance.Backend;

import org.junit.Before;
import org.junit.BeforeClass;

import java.util.ArrayList;

/** The job tests' base, each test starting from the stand-in's seeded state. */
public abstract class Seeded extends Backend {

    static JsonObject seed;

    @BeforeClass
    public static void keepSeed() {
        // Taken once per test class, before any test has changed the database.
        seed = server.db.deepCopy();
    }

    @Before
    public void reseed() {
        // Keys are copied into a list first, because removing them while iterating the live key
        // set would fail.
        for (String k : new ArrayList<>(server.db.keySet())) server.db.remove(k);
        // Deep copies, so a test's edits never reach the kept seed.
        for (String k : seed.keySet()) server.db.add(k, seed.get(k).deepCopy());
    }
}
