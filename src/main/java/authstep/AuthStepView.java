package authstep;

/**
 * The auth screen that hosts the step fragments: they move it to another step, and the video step
 * hands it the uploaded video to commit with the photos.
 */
public interface AuthStepView {

    void switchState(int index);

    void commit(String videoUrl);
}
