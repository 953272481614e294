/*
 * A key with a label and a revision. Two keys are equal when their revisions and key strings
 * match, while the label is ignored. hashCode uses only the key, so keys that differ only in
 * revision share a hash without being equal. hashString gives that hash as a decimal string, and a
 * null key throws in hashCode.
 */
package app.monitor;

public class ItemKey {

    public String key = "";
    public String label = "";
    /**
     * Every instance starts at revision 1, so keys compare by key string alone unless a revision
     * is changed.
     */
    public int revision = 1;


    public ItemKey(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public String hashString() {
        return String.valueOf(this.hashCode());
    }


    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && getClass() == object.getClass()) {
            ItemKey itemKey = (ItemKey)object;
            if (this.revision != itemKey.revision) {
                return false;
            } else {
                return this.key.equals(itemKey.key);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }
}
