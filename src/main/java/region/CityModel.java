package region;

import text.TextSource;

/**
 * One city of a province: its code and its name, shown by the city picker.
 */
public class CityModel implements TextSource {

    public final String code;

    public final String name;

    public CityModel(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * A null name shows as an empty string.
     */
    @Override
    public String getText() {
        return name == null ? "" : name;
    }
}
