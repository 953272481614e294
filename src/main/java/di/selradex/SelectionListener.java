/*
 * Callback interface that receives the position of the selected item.
 */
package di.selradex;

public interface SelectionListener {
   //选中指定的
    void onSelected(int position);
}
