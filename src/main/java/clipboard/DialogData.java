/*
 * Holds a dialog's title and message, with Gson names for JSON mapping. The getters turn null into
 * an empty string, while toString shows the raw fields, so a null field prints as "null".
 */
package clipboard;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class DialogData {
    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    public DialogData(String title, String message) {
        this.title = title;
        this.message = message;
    }

    @Nullable
    public String getMessage() {
        return message == null ? "" : message;
    }

    @Nullable
    public String getTitle() {
        return title == null ? "" : title;
    }

    @Override
    public String toString() {
        return "DialogData{" +
                "title='" + title + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
