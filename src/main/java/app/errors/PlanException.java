/*
 * Checked exception that carries only a message passed to Exception.
 */
package app.errors;

public final class PlanException extends Exception {
    public PlanException(String message) {
        super(message);
    }
}
