/*
 * Abstract source of a tab count and nullable per-position titles.
 */
package tabs2

abstract class TabListAdapter {
    abstract fun getCount(): Int

    abstract fun getTitle(position: Int): String?
}
