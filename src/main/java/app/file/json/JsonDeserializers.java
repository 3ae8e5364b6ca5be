package app.file.json;

import android.util.JsonReader;

import java.io.IOException;

import app.json.encoding.ReaderContext;

/**
 * The deserializers that read records from a JSON stream, and the context they share.
 */
public final class JsonDeserializers {
  public static final ReaderContext readerContext = new ReaderContext();

  private JsonDeserializers() {
  }

  public interface Deserializer {
    Object read(JsonReader reader) throws IOException;
  }
}
