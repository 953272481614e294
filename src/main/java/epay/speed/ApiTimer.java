/*
 * Times one API call in wall-clock milliseconds: every field starts at -1 to mean unset, start()
 * stamps the start, and stop() stamps the end and derives the duration.
 */
package epay.speed;

public class ApiTimer {
    private String name;
    private long startTime;
    private long endTime;
    private long durationMs;
    private boolean required;

    public ApiTimer(String name, boolean required) {
        this.name = name;
        this.required = required;
        startTime = -1;
        endTime = -1;
        durationMs = -1;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return durationMs;
    }

    public boolean isRunning(){
        // Running means started and not yet stopped; after stop() endTime is positive, so this
        // turns false.
        return startTime>0 && endTime<0;
    }

    public boolean isRequired(){
        return required;
    }

    public void stop(){
        endTime = System.currentTimeMillis();
        durationMs = endTime - startTime;
    }

    public void start(){
        startTime = System.currentTimeMillis();
    }
}
