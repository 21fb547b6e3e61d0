package unnamed;

/**
 * Has a single abstract method, so it can be supplied as a lambda.
 */
public interface EventCallback {

    public void handleEvent(MessageBase message);

}
