package unnamed;

/**
 * Each field is filled from the JSON key named in its JsonKey annotation.
 */
public class BoxInfo {
    @JsonKey("boxLine")
    public String boxLine;
    @JsonKey("boxIcon")
    public String boxIcon;
}
