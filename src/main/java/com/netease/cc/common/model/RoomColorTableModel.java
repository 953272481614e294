/*
 * Carries a room colour scheme: a scheme name, a theme string and a nested Chat holding five
 * strings. Both classes are Parcelable. Each Parcel constructor reads fields in the exact order
 * its writeToParcel writes them, and any change to one side must be mirrored on the other.
 */
package com.netease.cc.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cc.utils.JsonModel;

public class RoomColorTableModel extends JsonModel implements Parcelable {
    public String scheme_name;
    public Chat chat;
    public String theme;

    /**
     * Order: scheme_name, chat, theme. Chat's class loader lets the nested parcelable be
     * instantiated on the receiving side.
     */
    public RoomColorTableModel(Parcel in) {
        scheme_name = in.readString();
        chat = in.readParcelable(Chat.class.getClassLoader());
        theme = in.readString();

    }

    public static final Creator<RoomColorTableModel> CREATOR = new Creator<RoomColorTableModel>() {
        @Override
        public RoomColorTableModel createFromParcel(Parcel in) {
            return new RoomColorTableModel(in);
        }

        @Override
        public RoomColorTableModel[] newArray(int size) {
            return new RoomColorTableModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // String fields appear in quotes; chat is rendered through Chat.toString, or as null.
        return "RoomColorTableModel{" +
                "scheme_name='" + scheme_name + '\'' +
                ", chat=" + chat +
                ", theme='" + theme + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.scheme_name);
        // writeParcelable records the class name before the contents and writes a null marker for
        // a null chat, which readParcelable turns back into null.
        dest.writeParcelable(this.chat, 0);
        dest.writeString(this.theme);
    }

    /**
     * Five string values read and written as a group; they travel with the outer model through
     * writeParcelable.
     */
    public static class Chat extends JsonModel implements Parcelable {
        public String normal;
        public String chat;
        public String gift;
        public String nick;
        public String important;

        @Override
        public String toString() {
            return "Chat{" +
                    "normal='" + normal + '\'' +
                    ", chat='" + chat + '\'' +
                    ", gift='" + gift + '\'' +
                    ", nick='" + nick + '\'' +
                    ", important='" + important + '\'' +
                    '}';
        }

        /**
         * Read order normal, chat, gift, nick, important must match writeToParcel below.
         */
        public Chat(Parcel in) {
            normal = in.readString();
            chat = in.readString();
            gift = in.readString();
            nick = in.readString();
            important = in.readString();
        }

        public static final Creator<Chat> CREATOR = new Creator<Chat>() {
            @Override
            public Chat createFromParcel(Parcel in) {
                return new Chat(in);
            }

            @Override
            public Chat[] newArray(int size) {
                return new Chat[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same field order as the Parcel constructor; reordering either side shifts every
            // following value into the wrong field.
            dest.writeString(this.normal);
            dest.writeString(this.chat);
            dest.writeString(this.gift);
            dest.writeString(this.nick);
            dest.writeString(this.important);
        }
    }
}
