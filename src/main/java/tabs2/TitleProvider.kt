/*
 * Supplies a nullable page title by position, as implemented by PayPagerAdapter.
 */
package tabs2

interface TitleProvider {

    fun getPageTitle(position: Int): CharSequence?

}
