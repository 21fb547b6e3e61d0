/*
 * Offers a static error-logging entry point whose body discards every argument.
 */
package unnamed;

public final class ErrorLogger {
  // Intentionally does nothing.
  public static void logError(String errorMessage, String url, Throwable e) {
  }
}
