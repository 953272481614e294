/*
 * Extends SolneNiaCommonEvent with a task's display text, a status code, and a tag that defaults
 * to empty.
 */
package app.gif;

import app.chat.SolneNiaCommonEvent;

public class TaskInfo extends SolneNiaCommonEvent {

    public String title;
    public String subtitle;
    public int status;
    public String description;
    public String tag = "";
}
