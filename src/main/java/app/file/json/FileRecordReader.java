/*
 * Builds a FileAttachment from a JSON object holding a filename string and Base64 text contents.
 * Keys are read in any order and unknown keys are skipped. Both fields are checked only after the
 * object is closed.
 */
package app.file.json;

import android.util.Base64;
import android.util.JsonReader;

import app.file.FileAttachment;

import java.io.IOException;
import java.util.Objects;

public final class FileRecordReader implements JsonDeserializers.Deserializer {
    /**
     * The reader keeps no state between calls, so this one shared instance can serve every read.
     */
    public static final FileRecordReader instance = new FileRecordReader();

    @Override
    public final Object read(JsonReader reader) throws IOException {
        String filename = null;
        byte[] contents = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "filename":
                    filename = Objects.requireNonNull(reader.nextString(), "Null filename");
                    break;
                case "contents":
                    // Decoding uses NO_WRAP. If a key repeats, the later value overwrites the
                    // earlier one.
                    contents = Objects.requireNonNull(Base64.decode(reader.nextString(), Base64.NO_WRAP), "Null contents");
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Each absent field adds a space and its name. With both absent the message reads "Missing
        // required properties: filename contents".
        String missing = "";
        if (filename == null) {
            missing += " filename";
        }
        if (contents == null) {
            missing += " contents";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new FileAttachment(filename, contents);
    }

}
