/*
 * Keeps per-type encoder registrations in two maps, one for object encoders and one for value
 * encoders. Registering a type in either map removes it from the other, so each type sits in at
 * most one map and the later registration wins. The constructor pre-registers String, Boolean and
 * Date as value types. The fallback encoder and the serializeNulls flag are public and changeable
 * defaults.
 */
package app.json.encode;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.config.EncoderConfig;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class JsonEncoderConfig implements EncoderConfig<JsonEncoderConfig> {
    /**
     * A single shared date encoder; its constructor ignores the options argument.
     */
    public static final IsoDateEncoder dateEncoder = new IsoDateEncoder(null);
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
    public ObjectEncoder<Object> fallbackEncoder = FallbackEncoder.instance;
    public boolean serializeNulls = false;

    public JsonEncoderConfig() {
        valueEncoders.put(String.class, StringEncoder.instance);
        // These removals repeat the one-map-per-type rule that registerEncoder keeps.
        objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, BooleanEncoder.instance);
        objectEncoders.remove(Boolean.class);
        valueEncoders.put(Date.class, dateEncoder);
        objectEncoders.remove(Date.class);
    }

    @Override
    public <U> JsonEncoderConfig registerEncoder(Class<U> type, ObjectEncoder<? super U> encoder) {
        objectEncoders.put(type, encoder);
        valueEncoders.remove(type);
        return this;
    }

    @Override
    public <U> JsonEncoderConfig registerEncoder(Class<U> type, ValueEncoder<? super U> encoder) {
        valueEncoders.put(type, encoder);
        objectEncoders.remove(type);
        return this;
    }

    public static final class IsoDateEncoder implements ValueEncoder {
        /**
         * The 'Z' in the pattern is a literal. Together with the UTC zone set below, epoch 0
         * formats as "1970-01-01T00:00:00.000Z".
         */
        public static final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        static {
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        public IsoDateEncoder(DateEncoderOptions options) {
        }

        @Override
        public void encode(Object value, Object ctx) throws IOException {
            // A value that is not a Date fails here with ClassCastException.
            Date date = (Date) value;
            ((ValueEncoderContext) ctx).add(formatter.format(date));
        }
    }
}
