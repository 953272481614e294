package viewholder;

/**
 * A chat row holder that lets go of what it bound when its row leaves the window.
 */
public interface DetachableViewHolder {

    void onDetached();
}
