// Part of the stand-in for the app's backend server: handlers for the home screen, matching requests and their responders, messages and angel applications.
package backend;

final class Home {

    private Home() {
    }

    static void install(final Backend b) {
    }
}
