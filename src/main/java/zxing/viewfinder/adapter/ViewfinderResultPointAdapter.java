/*
 * Forwards each possible result point that ZXing reports during decoding to the ViewfinderView
 * given at construction.
 */
package zxing.viewfinder.adapter;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import com.mining.app.zxing.view.ViewfinderView;

public final class ViewfinderResultPointAdapter implements ResultPointCallback {

	/**
	 * Final and set once, so every point goes to the same view.
	 */
	private final ViewfinderView viewfinder;

	public ViewfinderResultPointAdapter(ViewfinderView viewfinder) {
		this.viewfinder = viewfinder;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		viewfinder.addPossibleResultPoint(point);
	}
}
