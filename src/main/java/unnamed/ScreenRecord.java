package unnamed;

/**
 * One screen the app showed: its name, class and id.
 */
public final class ScreenRecord {

    public final String screenName;
    public final String screenClass;
    public final long screenId;

    public ScreenRecord(String screenName, String screenClass, long screenId) {
        this.screenName = screenName;
        this.screenClass = screenClass;
        this.screenId = screenId;
    }
}
