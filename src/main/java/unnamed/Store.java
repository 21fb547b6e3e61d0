package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user properties measurement keeps, per app id and by name.
 */
public final class Store {

    private final Map<String, Map<String, ParcelData>> properties = new HashMap<>();

    public synchronized void put(String appId, ParcelData property) {
        Map<String, ParcelData> ofApp = properties.get(appId);
        if (ofApp == null) {
            ofApp = new HashMap<>();
            properties.put(appId, ofApp);
        }
        ofApp.put(property.name, property);
    }

    /** All user properties of the app. */
    public List<ParcelData> query(String appId) {
        return query(appId, null, null);
    }

    /** The app's user properties from origin (any when null) whose name starts with namePrefix (any when empty). */
    public synchronized List<ParcelData> query(String appId, String origin, String namePrefix) {
        List<ParcelData> found = new ArrayList<>();
        Map<String, ParcelData> ofApp = properties.get(appId);
        if (ofApp == null) {
            return found;
        }
        for (ParcelData property : ofApp.values()) {
            if ((origin == null || origin.equals(property.origin))
                    && (namePrefix == null || property.name.startsWith(namePrefix))) {
                found.add(property);
            }
        }
        return found;
    }
}
