/*
 * Holds one name and value string pair, marked for Mson mapping.
 */
package app.pay;

import com.asdgbc.mson.annotation.MsonClass;

@MsonClass
public class KeyValueBean {
    public String name;
    public String value;

}
