/*
 * Fifteen named int identifiers, each equal to the hex number in its own name, for code that
 * matches protocol ids. The class holds no logic.
 */
package app.config4;

public class ProtocolConstants {
    public static final int ID_0X0001 = 0x0001;
    public static final int ID_0X0005 = 0x0005;
    public static final int ID_0X0007 = 0x0007;
    public static final int ID_0X0010 = 0x0010;
    public static final int ID_0X0018 = 0x0018;
    public static final int ID_0X0101 = 0x0101;
    public static final int ID_0X01A8 = 0x01a8;
    public static final int ID_0X01AB = 0x01AB;
    public static final int ID_0X0601 = 0x0601;
    public static final int ID_0X060C = 0x060C;
    public static final int ID_0X0805 = 0x0805;
    public static final int ID_0X0106 = 0x0106;
    public static final int ID_0X0303 = 0x0303;
    public static final int ID_0X001A = 0x001a;
    public static final int ID_0X060D = 0x060D;
}
