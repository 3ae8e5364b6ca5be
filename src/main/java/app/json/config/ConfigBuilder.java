package app.json.config;

/**
 * A configuration of encoders, built up and returned as T.
 */
public interface ConfigBuilder<T> {
}
