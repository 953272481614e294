package pay.chooser;

/**
 * 标记接口
 */
public interface Marker2 {

}
