/*
 * Holds the custom C2D_MESSAGE permission name as a constant.
 */
package zenbetra.tankwar;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.acestudio.fighttingtank.permission.C2D_MESSAGE";
    }
}
