package app.json.encode;

import java.io.IOException;

import app.json.encoding.ValueEncoder;
import app.json.encoding.ValueEncoderContext;

public final class StringEncoder implements ValueEncoder<String> {
  public static final StringEncoder instance = new StringEncoder();

  @Override
  public void encode(String value, Object ctx) throws IOException {
    ((ValueEncoderContext) ctx).add(value);
  }
}
