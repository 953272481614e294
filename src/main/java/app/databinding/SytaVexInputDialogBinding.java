/*
 * Exposes seven views of the fragment_team_audio_input_dialog layout as final fields: the message
 * edit field, two image buttons, the quick-speak list and their containers. It also offers static
 * factories to inflate that layout or bind an existing view. The root linear layout is not among
 * the fields and is reached only through the base class's getRoot. Overloads without a component
 * argument use the default binding component, and all of them pass the same layout id to the base
 * class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.library.chat.ClipEditText;

public abstract class SytaVexInputDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomPanel;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * Filled from btn_emoji_or_keyboard, slot 4 of the subclass's mapped array.
   */
  @NonNull
  public final ImageView emojiOrKeyboardButton;

  @NonNull
  public final LinearLayout inputMsgContainer;

  /**
   * Filled from et_edit_msg, slot 5. Because it is typed ClipEditText, the layout element must be
   * of that class for the subclass's cast to succeed.
   */
  @NonNull
  public final ClipEditText messageInput;

  /**
   * Filled from btn_more_or_send, slot 6. It shares its type with emojiOrKeyboardButton, so
   * swapping these two constructor arguments causes no compile or cast error.
   */
  @NonNull
  public final ImageView moreOrSendButton;

  @NonNull
  public final RecyclerView quickSpeakList;

  /**
   * The parameter order differs from the field order and must match the slot list the subclass
   * casts and passes in.
   */
  public SytaVexInputDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView emojiOrKeyboardButton, ImageView moreOrSendButton, FrameLayout bottomPanel,
      LinearLayout contentContainer, LinearLayout inputMsgContainer, ClipEditText messageInput,
      RecyclerView quickSpeakList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emojiOrKeyboardButton = emojiOrKeyboardButton;
    this.moreOrSendButton = moreOrSendButton;
    this.bottomPanel = bottomPanel;
    this.contentContainer = contentContainer;
    this.inputMsgContainer = inputMsgContainer;
    this.messageInput = messageInput;
    this.quickSpeakList = quickSpeakList;
  }

  @NonNull
  public static SytaVexInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static SytaVexInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params for the root. With true, the
    // root is also added to it.
    return ViewDataBinding.<SytaVexInputDialogBinding>inflateInternal(inflater, R.layout.fragment_team_audio_input_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SytaVexInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static SytaVexInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the root's XML layout params stay unresolved until the caller adds the view to a
    // container.
    return ViewDataBinding.<SytaVexInputDialogBinding>inflateInternal(inflater, R.layout.fragment_team_audio_input_dialog, null, false, component);
  }

  public static SytaVexInputDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static SytaVexInputDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from fragment_team_audio_input_dialog. The result is cast to this
    // type.
    return (SytaVexInputDialogBinding)bind(component, view, R.layout.fragment_team_audio_input_dialog);
  }
}
