// Part of the stand-in for the app's backend server: handlers for institutions and teachers (lists, details, prices).
package backend;

final class Teaching {

    private Teaching() {
    }

    static void install(final Backend b) {
    }
}
