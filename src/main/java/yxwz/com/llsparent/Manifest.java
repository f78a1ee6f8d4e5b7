/*
 * Holds the app-defined JPUSH_MESSAGE permission name as a constant.
 */
package yxwz.com.llsparent;

public final class Manifest {
    public static final class permission {

        public static final String JPUSH_MESSAGE = "yxwz.com.llsparent.permission.JPUSH_MESSAGE";

    }
}
