package app.json.encode;

/**
 * Options for the date encoder; the ISO encoder takes none.
 */
public final class DateEncoderOptions {
}
