/*
 * Fluent builder: each setter returns the builder, so calls chain before build() creates the
 * DialogFragment.
 */
package miretro;

import androidx.fragment.app.DialogFragment;

/**
 * 统一的消息 Dialog Builder 接口
 */
public interface MessageDialogBuilder {

    MessageDialogBuilder setTitle(String title);

    MessageDialogBuilder setMsg(String message);

    MessageDialogBuilder topImage(int resId);

    /**
     * 构建 DialogFragment
     */
    DialogFragment build();
}
