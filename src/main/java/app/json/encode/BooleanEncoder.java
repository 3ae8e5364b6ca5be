package app.json.encode;

import java.io.IOException;

import app.json.encoding.ValueEncoder;
import app.json.encoding.ValueEncoderContext;

public final class BooleanEncoder implements ValueEncoder<Boolean> {
  public static final BooleanEncoder instance = new BooleanEncoder();

  @Override
  public void encode(Boolean value, Object ctx) throws IOException {
    ((ValueEncoderContext) ctx).add(value.booleanValue());
  }
}
