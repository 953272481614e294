/*
 * Mutable record with public fields. The constructor sets only priority and selected, so the
 * strings start null and the other booleans start false.
 */
package app.model.flags;

public class TaskRecord {
    public static final int PRIORITY_HIGH = 2;
    public Object extras;

    public int priority;
    public boolean selected;
    public String title;
    public boolean visible;
    public boolean enabled;
    public String subtitle;


    public TaskRecord(int priority, boolean selected) {
        this.priority = priority;
        this.selected = selected;
    }
}
