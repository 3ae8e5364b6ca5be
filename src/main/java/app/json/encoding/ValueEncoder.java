package app.json.encoding;

import java.io.IOException;

/**
 * Writes a value as one JSON value through a ValueEncoderContext.
 */
public interface ValueEncoder<T> {
  void encode(T value, Object ctx) throws IOException;
}
