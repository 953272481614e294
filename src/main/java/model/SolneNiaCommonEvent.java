package model;

/**
 * One search report for SearchRequestHelper.reportSearchDetail: what was searched, where and
 * how. Unset strings go out empty and unset numbers as 0.
 */
public class SolneNiaCommonEvent {
    public String query = "";
    public int sceneType;
    public int imSearchType;
    public String mainTab = "";
    public String tabName = "";
    public int channelId;
    public String source = "";
}
