package marker;

import markerbase.Marker;

/**
 * 标记接口
 */
public interface Marker2 extends Marker
{
}
