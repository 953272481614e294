/*
 * Key names for three configuration entries: the base config plus the PK and newbie-guide entries
 * documented below.
 */
package app.config.keys;

public class SolneNiaKeys {
    public static final String AUDIO_HALL_CONFIG = "solnenia_config";


    /**
     * 听音恋爱PK配置
     */
    public static final String AUDIO_HALL_PK_CONFIG = "audio_hall_pk_config";

    /**
     * 听音恋爱小白指引配置
     */
    public static final String AUDIO_HALL_DATING_GUIDE_CONFIG = "audio_hall_dating_newbie_guide_config";

}
