package app.event6;

/**
 * Posted by StaticResourceManager when a resource check brings patch resources; type holds their
 * file names, each followed by a space.
 */
public class ResourcesUpdateEvent {

    public String type;

    public ResourcesUpdateEvent(String type) {
        this.type = type;
    }
}
