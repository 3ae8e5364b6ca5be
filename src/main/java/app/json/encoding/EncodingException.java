package app.json.encoding;

public final class EncodingException extends RuntimeException {
  public EncodingException(String message) {
    super(message);
  }
}
