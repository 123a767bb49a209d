/*
 * Checked IOException for malformed JSON input; its constructors take a message, a cause, or both,
 * and attach the cause through initCause.
 */
package com.google.gson.stream;

import java.io.IOException;

public final class MalformedJsonException extends IOException {
  private static final long serialVersionUID = 1L;

  public MalformedJsonException(String message) {
    super(message);
  }

  public MalformedJsonException(String message, Throwable cause) {
    super(message);
    initCause(cause);
  }

  public MalformedJsonException(Throwable cause) {
    initCause(cause);
  }
}
