/*
 * Carries one public int value, alongside two static type constants set to 1 and 2.
 */
package app.audio.event;

public class ValueHolder {

    public static int TYPE_FIRST = 1;
    public static int TYPE_SECOND = 2;
    public int value;
    public ValueHolder(int value){
        this.value = value;
    }
}
