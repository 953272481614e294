/*
 * Declares a packet buffer contract plus two helper classes. Implementations receive packets
 * through write together with a BufferState. They can be started, paused, flushed, cleared and
 * released, and they notify BufferListeners. Quad holds a four-value array filled from a stored
 * size in two layouts. BufferState gathers counters, timing and a batch of packets, which one
 * thread can add to while another swaps the batch out under the object's lock.
 */
package solnenia.buffer;

import streaming.AudioHallControlPanelEventHandler;
import streaming.AudioHallLongClickEvent;
import streaming.BalanceResolver;
import streaming.BlacklistRemoveListener;
import streaming.StreamPacket;
import streamutil.AudioHallSeatStateEvent;

public interface StreamBuffer {
    int MODE_FIRST = 0;
    int MODE_SECOND = 1;
    int MODE_THIRD = 2;

    void flush();

    void start();

    void clear();

    void setSink(AudioHallLongClickEvent extractor);

    void release();

    void write(StreamPacket streamPacket, BalanceResolver stateResolver, long pendingDuration, BufferState state);

    void setFlushing(boolean flushing);

    void setPaused(boolean paused);

    void addListener(BufferListener listener);

    interface BufferListener {
        void onBufferEvent(AudioHallControlPanelEventHandler packet);
    }

    class Quad {
        public final float[] values = new float[4];
        /**
         * setSize stores viewWidth in height and viewHeight in width. For example, after
         * setSize(1080, 1920), applyNormal gives values {1080, 1920, 0, 0} and applyFlipped gives
         * {0, 0, 1080, 1920}.
         */
        private int width, height;

        public void applyNormal() {
            setValues(height, width, 0, 0);
        }

        public void applyFlipped() {
            setValues(0, 0, height, width);
        }

        /**
         * Writes the four values in the order given, overwriting the shared array that callers
         * read directly.
         */
        public void setValues(float m00, float m01, float m10, float m11) {
            values[0] = m00;
            values[1] = m01;
            values[2] = m10;
            values[3] = m11;
        }

        public void setSize(int viewWidth, int viewHeight) {
            this.height = viewWidth;
            this.width = viewHeight;
        }
    }

    class BufferState {
        public static final int NO_VALUE = -1;
        public BlacklistRemoveListener stats = new BlacklistRemoveListener();
        public int bufferedCount;
        public int droppedCount;
        public boolean paused = false;
        public boolean locked;
        public int lastPending;
        public int typeOneCount;
        public int typeSixCount;
        public int typeFiveCount;
        public int typeFourCount;
        public int typeSevenCount;
        public int pending;
        public long startTime;
        public long endTime;
        public long lastTime;
        public long playTime;
        public long duration;
        public long offset;
        public AudioHallControlPanelEventHandler packet;
        private BalanceResolver packets = new AudioHallSeatStateEvent(4);
        private volatile boolean swapping = false;

        /**
         * Adds to the counter for types 1, 4, 5, 6 or 7 and returns the new total. Any other type
         * changes nothing and returns 0, the same value a zero total returns. For example,
         * addCounter(4, 3) with typeFourCount at 2 gives 5.
         */
        public int addCounter(int type, int addition) {
            switch (type) {
                case 1:
                    return typeOneCount += addition;
                case 4:
                    return typeFourCount += addition;
                case 5:
                    return typeFiveCount += addition;
                case 6:
                    return typeSixCount += addition;
                case 7:
                    return typeSevenCount += addition;
                default:
                    return 0;
            }
        }

        /**
         * Returns the new total; a negative addition lowers it.
         */
        public int addPending(int addition) {
            return pending += addition;
        }

        /**
         * While swapPackets has raised the flag, the packet is dropped instead of joining either
         * batch.
         */
        public void addPacket(AudioHallControlPanelEventHandler packet) {
            synchronized (this) {
                if (!swapping) {
                    packets.add(packet);
                }
            }
        }

        /**
         * Hands the current batch to the caller and puts a new AudioHallSeatStateEvent(4) in its
         * place under the lock, so a packet lands wholly in the old batch or the new one.
         */
        public BalanceResolver swapPackets() {
            BalanceResolver array;
            swapping = true;
            synchronized (this) {
                array = packets;
                packets = new AudioHallSeatStateEvent(4);
            }
            swapping = false;
            return array;
        }

        /**
         * Moves pending into lastPending before zeroing it. duration, offset, bufferedCount,
         * droppedCount, locked, stats and packet keep their values.
         */
        public void reset() {
            lastPending = pending;
            pending = 0;
            typeOneCount =
                    typeFourCount =
                            typeFiveCount =
                                    typeSixCount =
                                            typeSevenCount = 0;
            startTime = endTime = lastTime = playTime = 0;
            paused = false;
            synchronized (this) {
                packets.clear();
            }
        }

        /**
         * Copies counters, pending and times, but not packets, stats, packet, bufferedCount,
         * droppedCount or locked. A null source changes nothing.
         */
        public void copyFrom(BufferState state) {
            if (state == null) {
                return;
            }
            lastPending = state.lastPending;
            typeOneCount = state.typeOneCount;
            typeSixCount = state.typeSixCount;
            typeFiveCount = state.typeFiveCount;
            typeFourCount = state.typeFourCount;
            typeSevenCount = state.typeSevenCount;
            pending = state.pending;
            startTime = state.startTime;
            endTime = state.endTime;
            lastTime = state.lastTime;
            paused = state.paused;
            playTime = state.playTime;
            duration = state.duration;
            offset = state.offset;
        }
    }
}
