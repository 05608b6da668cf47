/*
 * Unchecked illegal-state exception carrying a caller-supplied message.
 */
package app.error;

public final class MessageStateException extends IllegalStateException {

  public MessageStateException(String message) {
    super(message);
  }
}
