package app.filament;

/**
 * Build constants of the filamat module.
 */
public final class FilamatConfig {

    /**
     * Build type name.
     */
    public static final String VARIANT_RELEASE = "release";

    /**
     * Build flavor name.
     */
    public static final String VARIANT_FULL = "full";

    /**
     * Debug flag, always off.
     */
    public static final boolean DEBUG_ENABLED = false;

    /**
     * Filament material package identifier.
     */
    public static final String FILAMAT_PACKAGE = "com.google.android.filament.filamat";
}
