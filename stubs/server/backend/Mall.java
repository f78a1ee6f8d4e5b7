// Part of the stand-in for the app's backend server: handlers for the points mall, exchange courses, community posts and follows.
package backend;

final class Mall {

    private Mall() {
    }

    static void install(final Backend b) {
    }
}
