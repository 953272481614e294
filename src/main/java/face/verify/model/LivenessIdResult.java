/*
 * Wraps a single string field holding a liveness id.
 */
package face.verify.model;

public class LivenessIdResult {
    public String livenessId;
}
