package app.json.encoding;

import java.io.IOException;

public interface ValueEncoderContext {
  ValueEncoderContext add(String value) throws IOException;

  ValueEncoderContext add(boolean value) throws IOException;
}
