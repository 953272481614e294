/*
 * Maps a room mode and seat count to a seat-list layout and the ordered seat views inside it. Each
 * constant supplies a layout resource, returns its views from audio_seat_layout0 upward in index
 * order, and reports whether it fits a mode/seatNum pair. getSeatListInstance tests the constants
 * in declaration order and returns the first match, or null when none fits. Mode 3 therefore needs
 * exactly 9, 5 or 3 seats, while mode 4 matches whatever seatNum is.
 */
package com.netease.cc.sytavex.roomcontroller.seatlist;

import android.view.View;

import com.netease.cc.sytavex.R;

import java.util.ArrayList;
import java.util.List;

public enum SytaVexSeatListType {
    /**
     * Mode 3 with exactly 9 seats, returning nine views at indices 0..8.
     */
    NINE_PEOPLE_TYPE {
        @Override
        public int getLayoutId() {
            return R.layout.layout_team_audio_nine_person_seat_list;
        }

        @Override
        public List<View> getSeatListViews(View listView) {
            // The list order sets the seat order; a missing id would put a null at that position.
            List<View> stringList = new ArrayList<>();
            stringList.add(listView.findViewById(R.id.audio_seat_layout0));
            stringList.add(listView.findViewById(R.id.audio_seat_layout1));
            stringList.add(listView.findViewById(R.id.audio_seat_layout2));
            stringList.add(listView.findViewById(R.id.audio_seat_layout3));
            stringList.add(listView.findViewById(R.id.audio_seat_layout4));
            stringList.add(listView.findViewById(R.id.audio_seat_layout5));
            stringList.add(listView.findViewById(R.id.audio_seat_layout6));
            stringList.add(listView.findViewById(R.id.audio_seat_layout7));
            stringList.add(listView.findViewById(R.id.audio_seat_layout8));
            return stringList;
        }

        @Override
        public boolean isSupportThisMode(int mode, int seatNum) {
            return mode == 3 && seatNum == 9;
        }
    },
    /**
     * Mode 3 with exactly 5 seats, returning five views at indices 0..4.
     */
    NINE_FIVE_TYPE {
        @Override
        public int getLayoutId() {
            return R.layout.layout_team_audio_five_person_seat_list;
        }

        @Override
        public List<View> getSeatListViews(View listView) {
            List<View> stringList = new ArrayList<>();
            stringList.add(listView.findViewById(R.id.audio_seat_layout0));
            stringList.add(listView.findViewById(R.id.audio_seat_layout1));
            stringList.add(listView.findViewById(R.id.audio_seat_layout2));
            stringList.add(listView.findViewById(R.id.audio_seat_layout3));
            stringList.add(listView.findViewById(R.id.audio_seat_layout4));
            return stringList;
        }

        @Override
        public boolean isSupportThisMode(int mode, int seatNum) {
            return mode == 3 && seatNum == 5;
        }
    },
    /**
     * Mode 3 with exactly 3 seats, returning three views at indices 0..2.
     */
    NINE_THREE_TYPE {
        @Override
        public int getLayoutId() {
            return R.layout.layout_team_audio_three_person_seat_list;
        }

        @Override
        public List<View> getSeatListViews(View listView) {
            List<View> stringList = new ArrayList<>();
            stringList.add(listView.findViewById(R.id.audio_seat_layout0));
            stringList.add(listView.findViewById(R.id.audio_seat_layout1));
            stringList.add(listView.findViewById(R.id.audio_seat_layout2));
            return stringList;
        }

        @Override
        public boolean isSupportThisMode(int mode, int seatNum) {
            return mode == 3 && seatNum == 3;
        }
    },
    /**
     * Matches mode 4 for any seatNum and returns two views, the indices 0 and 1 that the dispatch
     * controller's reception binding writes to.
     */
    RECEPTION_TYPE {
        @Override
        public int getLayoutId() {
            return R.layout.layout_team_audio_reception_seat_list;
        }

        @Override
        public List<View> getSeatListViews(View listView) {
            List<View> stringList = new ArrayList<>();
            stringList.add(listView.findViewById(R.id.audio_seat_layout0));
            stringList.add(listView.findViewById(R.id.audio_seat_layout1));
            return stringList;
        }

        @Override
        public boolean isSupportThisMode(int mode, int seatNum) {
            return mode == 4;
        }
    };

    public abstract int getLayoutId();

    public abstract List<View> getSeatListViews(View listView);

    public abstract boolean isSupportThisMode(int mode, int seatNum);

    /**
     * For example, (3, 5) fails NINE_PEOPLE_TYPE and then matches NINE_FIVE_TYPE; (3, 4) or mode 1
     * finds no match and returns null, which callers must handle.
     */
    public static SytaVexSeatListType getSeatListInstance(int mode, int seatNum) {
        for (SytaVexSeatListType value : SytaVexSeatListType.values()) {
            if (value.isSupportThisMode(mode, seatNum)) {
                return value;
            }
        }
        return null;
    }
}
