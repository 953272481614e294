package app.realm2;

/**
 * Marker interface for model types.
 */
public interface Marker2 { }
