/*
 * Three string keys, anchor_uid, skill_uid and toast, matched as exact text.
 */
package app.constants;

public class ExtraKeys {
    public static final String ANCHOR_UID = "anchor_uid";
    public static final String SKILL_UID = "skill_uid";
    public static final String TOAST = "toast";
}
