/*
 * Encodes a Boolean by unboxing it into the context, so a null value throws; the stateless
 * instance can be shared.
 */
package app.json.encode;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

public final class BooleanEncoder implements ValueEncoder<Boolean> {
  public static final BooleanEncoder instance = new BooleanEncoder();

  @Override
  public void encode(Boolean value, ValueEncoderContext ctx) throws IOException {
    ctx.add(value.booleanValue());
  }
}
