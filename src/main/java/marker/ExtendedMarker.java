package marker;

/**
 * 标记接口
 */
public interface ExtendedMarker extends Marker2 {
}
