/*
 * Holds custom permission names as string constants, grouped in a nested permission class.
 */
package com.dorrevio.railtravel;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dorrevio.railtravel.permission.JPUSH_MESSAGE";
        public static final String railtravel = "com.dorrevio.railtravel";
    }
}
