/*
 * Callback for a click on a list item, given its position.
 */
package app.list;

public interface ItemClickListener {
	void onItemClick(int position);
}
