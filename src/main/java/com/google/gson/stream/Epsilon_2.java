package com.google.gson.stream;

import java.io.IOException;

public final class Epsilon_2 extends IOException {
  private static final long serialVersionUID = 1L;

  public Epsilon_2(String message) {
    super(message);
  }

  public Epsilon_2(String message, Throwable cause) {
    super(message);
    initCause(cause);
  }

  /**
   * Leaves the message null and records only the cause through initCause.
   */
  public Epsilon_2(Throwable cause) {
    initCause(cause);
  }
}
