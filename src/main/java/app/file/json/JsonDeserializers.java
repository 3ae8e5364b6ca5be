package app.file.json;

import android.util.JsonReader;

import java.io.IOException;

/**
 * The deserializers that read records from a JSON stream.
 */
public final class JsonDeserializers {
  private JsonDeserializers() {
  }

  public interface Deserializer {
    Object read(JsonReader reader) throws IOException;
  }
}
