// Stand-in for the media SDK's DiyGiftHelper (the SDK is not served by any registry): keeps the
// lines of a hand-drawn gift pattern. Points are laid along each stroke one pattern square apart,
// so that the gift icons drawn at them do not overlap; coordinates are normalized to 0..1 of the
// drawing board for sending and mapped back to pixels for showing.
package com.netease.cc.mp.sdk.diygift;

import com.netease.cc.mp.sdk.diygift.model.CCDiyPoint;

import java.util.ArrayList;
import java.util.List;

public final class DiyGiftHelper {

    /** Receives the number of drawn points and whether a line can be undone. */
    public interface Callback {
        void onPointNumberCallback(int num);

        void onCanCancelLineCallback(boolean canUndo);
    }

    /** The board is a grid of this many squares across and down. */
    private static final int COLUMNS = 10;
    private static final int ROWS = 12;

    private static float boardWidth;
    private static float boardHeight;
    private static Callback callback;
    private static CCDiyPoint[][] presetLines = new CCDiyPoint[0][];
    private static final List<List<CCDiyPoint>> userLines = new ArrayList<>();

    private DiyGiftHelper() {
    }

    public static void init(float width, float height, Callback cb) {
        boardWidth = width;
        boardHeight = height;
        callback = cb;
        userLines.clear();
        presetLines = new CCDiyPoint[0][];
        notifyChanged();
    }

    /** Side of one pattern square on a board of the given size. */
    public static float getPatternSquareLength(int width, int height) {
        return Math.min((float) width / COLUMNS, (float) height / ROWS);
    }

    /** Side of one pattern square on the board given to init. */
    public static float getPatternSquareLength() {
        return Math.min(boardWidth / COLUMNS, boardHeight / ROWS);
    }

    /** Replaces the preset lines (normalized) and drops the user's lines. */
    public static void preSetNormalizedLines(CCDiyPoint[]... lines) {
        presetLines = transformNormalizedToUI(lines, (int) boardWidth, (int) boardHeight);
        clearToPreSet();
    }

    /** The preset lines in pixels of the board. */
    public static CCDiyPoint[][] getUILines() {
        return presetLines;
    }

    /** Drops the user's lines and keeps the preset. */
    public static void clearToPreSet() {
        userLines.clear();
        notifyChanged();
    }

    /** Removes the latest user line; returns its index, or -1 when there is none. */
    public static int cancelLatestLine() {
        if (userLines.isEmpty()) {
            return -1;
        }
        int index = userLines.size() - 1;
        userLines.remove(index);
        notifyChanged();
        return index;
    }

    /** Opens line index at the point; returns the points added (the point itself). */
    public static CCDiyPoint[] startLine(CCDiyPoint point, int index) {
        while (userLines.size() <= index) {
            userLines.add(new ArrayList<>());
        }
        List<CCDiyPoint> line = userLines.get(index);
        line.clear();
        CCDiyPoint first = new CCDiyPoint(point.x, point.y);
        line.add(first);
        notifyChanged();
        return new CCDiyPoint[]{first};
    }

    /** Extends line index towards the point; returns the points added, one square apart. */
    public static CCDiyPoint[] addPointToLine(CCDiyPoint point, int index) {
        if (index < 0 || index >= userLines.size() || userLines.get(index).isEmpty()) {
            return new CCDiyPoint[0];
        }
        List<CCDiyPoint> line = userLines.get(index);
        float step = getPatternSquareLength();
        List<CCDiyPoint> added = new ArrayList<>();
        if (step > 0) {
            CCDiyPoint last = line.get(line.size() - 1);
            float dx = point.x - last.x;
            float dy = point.y - last.y;
            float distance = (float) Math.hypot(dx, dy);
            int count = (int) (distance / step);
            for (int i = 1; i <= count; i++) {
                float f = step * i / distance;
                added.add(new CCDiyPoint(last.x + dx * f, last.y + dy * f));
            }
            line.addAll(added);
        }
        if (!added.isEmpty()) {
            notifyChanged();
        }
        return added.toArray(new CCDiyPoint[0]);
    }

    /** Closes line index at the point; returns the points added on the way there. */
    public static CCDiyPoint[] endLine(CCDiyPoint point, int index) {
        return addPointToLine(point, index);
    }

    /** Board pixels to 0..1 of the board; null before init gave a size. */
    public static CCDiyPoint[][] transformUIToNormalized(CCDiyPoint[][] lines) {
        if (boardWidth <= 0 || boardHeight <= 0 || lines == null) {
            return null;
        }
        CCDiyPoint[][] result = new CCDiyPoint[lines.length][];
        for (int i = 0; i < lines.length; i++) {
            result[i] = new CCDiyPoint[lines[i].length];
            for (int j = 0; j < lines[i].length; j++) {
                result[i][j] = new CCDiyPoint(lines[i][j].x / boardWidth, lines[i][j].y / boardHeight);
            }
        }
        return result;
    }

    /** 0..1 of a board to pixels of a board of the given size. */
    public static CCDiyPoint[][] transformNormalizedToUI(CCDiyPoint[][] lines, int width, int height) {
        if (lines == null) {
            return new CCDiyPoint[0][];
        }
        CCDiyPoint[][] result = new CCDiyPoint[lines.length][];
        for (int i = 0; i < lines.length; i++) {
            result[i] = new CCDiyPoint[lines[i].length];
            for (int j = 0; j < lines[i].length; j++) {
                result[i][j] = new CCDiyPoint(lines[i][j].x * width, lines[i][j].y * height);
            }
        }
        return result;
    }

    private static void notifyChanged() {
        if (callback == null) {
            return;
        }
        int count = 0;
        for (List<CCDiyPoint> line : userLines) {
            count += line.size();
        }
        callback.onPointNumberCallback(count);
        callback.onCanCancelLineCallback(!userLines.isEmpty());
    }
}
