/*
 * Encoder of last resort. Every value it receives throws EncodingException naming that value's
 * canonical class name.
 */
package app.json.encode;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

public final class FallbackEncoder implements ObjectEncoder {
    public static final FallbackEncoder instance = new FallbackEncoder();

    @Override
    public final void encode(Object value, Object ctx) {
        String desc = value.getClass().getCanonicalName();
        throw new EncodingException("Couldn't find encoder for type " + desc);
    }
}
