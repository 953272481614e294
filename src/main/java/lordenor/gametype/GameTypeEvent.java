package lordenor.gametype;

public class GameTypeEvent {

    /** 直播间的类型 */
    public int gameType = -1;

    /**
     * Leaves gameType at -1, the same value as LordeNorDataManager.UNSET.
     */
    public GameTypeEvent() {

    }

    public GameTypeEvent(int gameType) {
        this.gameType = gameType;
    }
}
