/*
 * One red packet: id, name, amount string, deadline, message and mark flag.
 */
package pay.chooser;

public class RedPacket {
    public String hongbaoId;
    public String hongbaoName;
    public String hongbaoAmount;
    public String deadline;
    public String msg;
    public boolean isMark;
}
