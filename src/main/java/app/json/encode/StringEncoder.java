/*
 * Encodes a String by passing it to the context unchanged; the class has no state, so one instance
 * serves.
 */
package app.json.encode;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

public final class StringEncoder implements ValueEncoder<String> {
  public static final StringEncoder instance = new StringEncoder();

  @Override
  public void encode(String value, ValueEncoderContext ctx) throws IOException {
    ctx.add(value);
  }
}
