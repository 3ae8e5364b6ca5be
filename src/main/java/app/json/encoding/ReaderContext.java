package app.json.encoding;

/**
 * The state shared by the deserializers of one read.
 */
public final class ReaderContext {
}
