package app.json.encoding;

/**
 * The context an ObjectEncoder writes an object's fields to.
 */
public interface EncoderContext {
}
