/*
 * Identity verification state: the real name in full and masked, the id number, and upgrade tips.
 */
package pay.chooser;

public class IdentityInfo {
    public boolean identified;
    public String trueName;
    public String identifyNo;
    public String trueNameMask;
    public boolean payAccount;
    public String upgradeTips;
    public String upgradeSpecialTips;
}
