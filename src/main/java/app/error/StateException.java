/*
 * Message-less unchecked illegal-state exception, built only through its implicit constructor.
 */
package app.error;

public final class StateException extends IllegalStateException {
}
