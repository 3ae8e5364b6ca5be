package app.json.encoding;

import java.io.IOException;

/**
 * Writes a value as a JSON object through its encoder context.
 */
public interface ObjectEncoder<T> {
  void encode(T value, Object ctx) throws IOException;
}
