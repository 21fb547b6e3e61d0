package unnamed;

/**
 * Server addresses. Every service call posts to the one web-service endpoint; the callers name it
 * under several constant names.
 */
public final class ApiConstants {

    public static final String BASE_URL = "https://shop.example/admin/WebServices_V237.php";
    public static final String baseUrl = BASE_URL;
    public static final String SERVICE_URL = BASE_URL;
    public static final String serviceUrl = BASE_URL;
    public static final String apiUrl = BASE_URL;
    public static final String serverUrl = BASE_URL;
    public static final String WEB_SERVICE_URL = BASE_URL;
    public static final String webServiceUrl = BASE_URL;

    /** Checksum endpoint of the payment gateway. */
    public static final String CHECKSUM_URL = "https://api.shopping-app.example/Admin/PaytmChecksum/generateChecksum_V1.php";

    private ApiConstants() {
    }
}
